# Stands in for the app's server (http://.../blog/), which can't be had: every reply
# is computed from the request and data.json. Usage: python3 server.py PORT [DATA_FILE]
import datetime, json, os, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'),
          encoding='utf-8') as f:
    D = json.load(f)
GAMES = sorted((dict(zip(D['gameFields'], r)) for r in D['games']), key=lambda g: g['id'])
SIGNED, LOCK = set(), threading.Lock()


class Bad(Exception):
    pass


def game(g):
    day = datetime.date.today() - datetime.timedelta(days=g['age'])
    return {'id': g['id'], 'title': g['title'], 'imageUrl': g['imageUrl'], 'type': g['type'],
            'description': g['description'], 'packageName': g['packageName'],
            'createTime': day.isoformat() + 'T10:00:00', 'tagList': [{'tagName': t} for t in g['tags']],
            'categoryId': g['categoryId']}


def games(keep):
    return [game(g) for g in GAMES if keep(g)]


def by_type(t):
    return lambda g: g['age'] == 0 if t == -1 else g['hot'] if t == 0 else g['categoryId'] == t


def field(b, k, kind, empty_ok=True, lo=None):
    v = b.get(k)
    if type(v) is not kind or not empty_ok and not v or lo is not None and v < lo:
        raise Bad('missing or invalid ' + k)
    return v


def opt(b, k, kind):
    return None if b.get(k) is None else field(b, k, kind)


def page(items, b):
    n, s = field(b, 'pageNum', int, lo=1), field(b, 'pageSize', int, lo=1)
    return items[(n - 1) * s:n * s]


def ok(data=None, key='data'):
    return {'code': 200, 'msg': 'ok', key: data}


def index(_):
    out = []
    for c in D['categories']:
        gs = games(by_type(c['id']))
        out.append({'type': c['name'], 'typeId': c['id'], 'total': len(gs), 'updateCount': 0, 'gameEntities': gs[:10]})
    for name, t in (('热门推荐', 0), ('今日上新', -1)):
        gs = games(by_type(t))
        out.append({'type': name, 'typeId': t, 'total': len(gs), 'updateCount': 0, 'gameEntities': gs})
    return ok(out)


def article_list(b):
    t, title, hot = opt(b, 'typeId', int), opt(b, 'title', str), b.get('hot', False)
    if type(hot) is not bool:
        raise Bad('missing or invalid hot')
    sel = games(lambda g: (t is None or by_type(t)(g)) and (not title or title in g['title']) and (not hot or g['hot']))
    return ok({'result': page(sel, b), 'updateCount': len(games(by_type(-1)))})


def list_android(b):
    b = field(b, 'body', dict)
    title = field(b, 'title', str)
    return ok({'result': page(games(lambda g: title in g['title']), b)}, 'message')


def sign(b):
    with LOCK:
        SIGNED.add(field(b, 'appsn', str, False))
        return ok({'count': len(SIGNED)})


def check(b):
    v, a = field(b, 'versionCode', int), D['app']
    return ok({'check': a['versionCode'] > v, 'fileId': a['fileId'], 'version': a['version'],
               'appDescription': a['appDescription']})


POST = {
    'article/index': index,
    'article/list': article_list,
    'article/list_android': list_android,
    'notice/list': lambda b: ok({'result': page(D['notices'], field(b, 'body', dict))}, 'message'),
    'app/checkVersion': check,
    'yj/list': lambda b: ok({'result': page(D['yj'], b), 'total': len(D['yj'])}),
    'app/sign': sign,
}


def png(name):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    rgb = struct.pack('>I', zlib.crc32(name.encode()))[1:]
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress((b'\0' + rgb * 16) * 16)) + chunk(b'IEND', b''))


def apk(tag):
    return (b'PK' + ('%s;' % tag).encode() * 16384)[:65536]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, body, ctype='application/json; charset=utf-8', status=200):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def not_found(self):
        self.send({'code': 404, 'msg': 'not found'}, status=404)

    def path_(self):
        p = unquote(urlsplit(self.path).path)
        return p[6:] if p.startswith('/blog/') else None

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        fn = POST.get(self.path_())
        if not fn:
            return self.not_found()
        try:
            b = None if fn is index else json.loads(raw)
        except ValueError:
            return self.send({'code': 400, 'msg': 'invalid JSON'})
        try:
            if fn is not index and not isinstance(b, dict):
                raise Bad('body must be a JSON object')
            self.send(fn(b))
        except Bad as e:
            self.send({'code': 400, 'msg': str(e)})

    def do_GET(self):
        p = self.path_() or ''
        head, _, arg = p.rpartition('/')
        if p == 'yj/message':
            self.send(ok(next((e for e in D['yj'] if e['id'] == D['message']), None)))
        elif head == 'yj/info':
            e = next((e for e in D['yj'] if str(e['id']) == arg), None)
            self.send(ok(e) if e else {'code': 404, 'msg': 'not found', 'data': None})
        elif head == 'file/icon' and arg:
            self.send(png(arg), 'image/png')
        elif head == 'file/download' and any(str(g['id']) == arg for g in GAMES):
            self.send(apk('game' + arg), 'application/vnd.android.package-archive')
        elif p == 'app/update':
            self.send(apk('gamehub'), 'application/vnd.android.package-archive')
        else:
            self.not_found()


if __name__ == '__main__':
    port = int(sys.argv[1])
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('serving on http://127.0.0.1:%d/blog/' % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
