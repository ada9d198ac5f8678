// Stand-in for the XUpdate library: only what GameHub calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.FileProvider;
import java.io.File;

public class _XUpdate {
    public static String getApkCacheDir() {
        Context app = XUpdate.get().app;
        File dir = app.getExternalCacheDir();
        return (dir != null ? dir : app.getCacheDir()) + "/xupdate";
    }

    public static void startInstallApk(Context c, File apk) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(FileProvider.getUriForFile(c, c.getPackageName() + ".updateFileProvider", apk), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(i);
    }
}
