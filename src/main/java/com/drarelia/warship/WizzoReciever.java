/*
 * Broadcast receiver that hands every broadcast it gets to the SDK's WReceiver.
 */
package com.drarelia.warship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wappier.sdk.receivers.WReceiver;

public class WizzoReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new WReceiver is made for each broadcast and gets the same context and intent.
        new WReceiver().onReceive(context, intent);
    }

}
