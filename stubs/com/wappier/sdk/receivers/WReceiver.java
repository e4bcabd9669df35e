package com.wappier.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the referrer receiver of an ad and loyalty SDK that no registry serves: it only
 * prints the action and the "referrer" extra of the broadcast it is handed.
 */
public class WReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("WReceiver " + intent.getAction() + " referrer=" + intent.getStringExtra("referrer"));
    }
}
