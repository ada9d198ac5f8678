// Stand-in for the PermissionGen library: only what GameHub calls.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Activity activity;
    private int code;
    private String[] perms = {};

    private PermissionGen(Activity a) {
        activity = a;
    }

    public static PermissionGen with(Activity a) {
        return new PermissionGen(a);
    }

    public PermissionGen addRequestCode(int code) {
        this.code = code;
        return this;
    }

    public PermissionGen permissions(String... perms) {
        this.perms = perms;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        // Unlike PermissionGen, this checks even below Android 6, where the library reports
        // success at once.
        for (String p : perms) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) invoke(activity, code, true);
        else activity.requestPermissions(missing.toArray(new String[0]), code);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean ok = true;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) ok = false;
        }
        invoke(activity, requestCode, ok);
    }

    private static void invoke(Activity activity, int code, boolean ok) {
        for (Method m : activity.getClass().getDeclaredMethods()) {
            PermissionSuccess s = m.getAnnotation(PermissionSuccess.class);
            PermissionFail f = m.getAnnotation(PermissionFail.class);
            if (ok ? s != null && s.requestCode() == code : f != null && f.requestCode() == code) {
                try {
                    m.setAccessible(true);
                    m.invoke(activity);
                } catch (Exception e) {
                    // PermissionGen prints a failing callback's exception and goes on; here it is
                    // rethrown.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
