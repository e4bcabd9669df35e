/*
 * Alarm target that only logs; it receives the broadcasts scheduled by setReminder and AddReceiver
 * in GoogleActivity.
 */
package com.drarelia.warship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("99999get alarm recievier....");
    }
}
