// Stand-in for the 7moor customer-service chat SDK (not on Maven Central; the real one needs its
// chat server): a chat cannot be opened here, so initSdkChat shows a toast, on the main thread,
// naming the user the chat would have been opened for.
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class KfStartHelper {

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        final Context context = activity.getApplicationContext();
        final String text = "客服会话不可用: " + userName;
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
