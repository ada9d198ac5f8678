// Stand-in for the RichText library: only what GameHub calls. It shows the HTML through Android's Html and
// loads no images, so it keeps no cache and nothing bound to a tag.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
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
    }
}
