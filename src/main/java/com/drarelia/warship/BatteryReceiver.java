/*
 * Turns each battery-changed broadcast into a fraction of its scale and a charging flag. Both are
 * kept in fields that the getters read back, so callers see the latest broadcast.
 */
package com.drarelia.warship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the last ACTION_BATTERY_CHANGED broadcast's level and charging state.
 */
class BatteryReceiver extends BroadcastReceiver {

    float level;
    boolean charging;

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Dividing by a float scale gives a fraction: level 3 of scale 4 is 0.75. A missing scale
        // counts as 100 and a missing level as 0.
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery counts as charging. Discharging, not-charging and unknown statuses all
        // give false.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        System.out.println("battery level = " + level + " charging = " + charging);
    }

    public float GetBatteryLevel() {
        return level;
    }

    public boolean IsCharging() {
        return charging;
    }
}
