// Stand-in for the XUpdate library: only what GameHub calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import java.io.File;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    IUpdateHttpService httpService;
    Application app;

    public static XUpdate get() {
        return INSTANCE;
    }

    // 检查更新的设置：这里只用到下载，故只接受不保存
    public XUpdate debug(boolean b) { return this; }

    public XUpdate isWifiOnly(boolean b) { return this; }

    public XUpdate isGet(boolean b) { return this; }

    public XUpdate isAutoMode(boolean b) { return this; }

    public XUpdate param(String key, Object value) { return this; }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener l) { return this; }

    public XUpdate supportSilentInstall(boolean b) { return this; }

    public XUpdate setIUpdateHttpService(IUpdateHttpService s) {
        httpService = s;
        return this;
    }

    public void init(Application app) {
        this.app = app;
    }

    public static Builder newBuild(Context c) {
        return new Builder();
    }

    public static class Builder {
        private String dir;

        public Builder apkCacheDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Downloader build() {
            return new Downloader(dir);
        }
    }

    public static class Downloader {
        private final String dir;

        Downloader(String dir) {
            this.dir = dir;
        }

        public void download(String url, OnFileDownloadListener l) {
            IUpdateHttpService s = INSTANCE.httpService;
            if (s == null) throw new IllegalStateException("No IUpdateHttpService set");
            String name = Uri.parse(url).getLastPathSegment();
            s.download(url, dir, name == null ? "update.apk" : name, new IUpdateHttpService.DownloadCallback() {
                public void onStart() {
                    l.onStart();
                }

                public void onProgress(float progress, long total) {
                    l.onProgress(progress, total);
                }

                public void onSuccess(File file) {
                    // The boolean from onCompleted is dropped here, whereas in XUpdate a true
                    // result makes the library go on to install the APK, so callers of this stub
                    // must start the install themselves.
                    l.onCompleted(file);
                }

                public void onError(Throwable throwable) {
                    l.onError(throwable);
                }
            });
        }
    }
}
