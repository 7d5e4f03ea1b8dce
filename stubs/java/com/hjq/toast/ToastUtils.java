// Stand-in for the hjq ToastUtils library (not on Maven Central): shows a short
// android.widget.Toast with the application context, on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Context appContext;

    private ToastUtils() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    /** Needs init(Application) first; without it the text is only logged. */
    public static void show(final CharSequence text) {
        final Context context = appContext;
        if (context == null) {
            android.util.Log.w("ToastUtils", "init(Application) not called; toast dropped: " + text);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
