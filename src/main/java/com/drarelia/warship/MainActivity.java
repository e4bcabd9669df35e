package com.drarelia.warship;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher activity that Unity runs in.
 */
public class MainActivity extends GoogleActivity {

    /**
     * The running activity, read by ClearNotify and Notify.
     */
    static MainActivity stContext;

    static int notifyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        stContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts a notification of its own with des as its text; NotifyTask calls it on its Timer's thread.
     */
    static synchronized void Notify(String des) {
        System.out.println("notify = " + des);
        NotificationManager nm = (NotificationManager) stContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(stContext)
                .setContentTitle(stContext.getAppName())
                .setContentText(des)
                .setSmallIcon(stContext.getApplicationInfo().icon)
                .setAutoCancel(true)
                .build();
        nm.notify(notifyId++, notification);
    }
}
