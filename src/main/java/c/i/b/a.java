/*
 * Runnable around ActivityCompat.requestPermissions. It stores the permission array, activity and
 * request code, and makes the request only when run() is called, so the caller decides when it
 * happens.
 */
package c.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Requests the permissions when run; the path before API 23.
 */
public class a implements Runnable {
    public String[] permissions;
    public Activity activity;
    public int requestCode;

    public a(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
