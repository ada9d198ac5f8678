// Stand-in for the RichText library: only what GameHub calls.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RichText {
    private static final Map<Object, RichText> BOUND = new HashMap<>();
    static File cacheDir;
    private final String html;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
        BOUND.put(tag, this);
        return this;
    }

    public RichText showBorder(boolean b) {
        return this;
    }

    public RichText size(int w, int h) {
        return this;
    }

    public void into(TextView tv) {
        tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void clear(Object tag) {
        BOUND.remove(tag);
    }
}
