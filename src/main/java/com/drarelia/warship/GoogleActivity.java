/*
 * Unity activity base that gives the game's scripts device queries, a runtime permission request,
 * scheduled notifications and a back-key exit dialog. onCreate registers the battery receiver that
 * the battery getters read, and stops any notification service left from earlier. Notifications
 * flow from StartNotify, which splits two joined strings, to StartServer, which hands parallel
 * text and delay arrays to NotifyService; StopServer and ClearNotify end them. Results that come
 * back asynchronously, such as permission outcomes, reach Unity through UnityCallback. The exit
 * dialog's texts live in three fields that setDailogFont replaces before the back key uses them.
 */
package com.drarelia.warship;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.List;

public abstract class GoogleActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate; GetBatteryLevel and IsCharging dereference it, so they need onCreate to
     * have run.
     */
    BatteryReceiver batteryReceiver;
    HomeReceiver homeReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once rather than waiting for the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
        System.out.println("905 testReal  .....");

        // Stops a NotifyService still running from a prior launch, so timers set then stop once
        // the activity is created again.
        StopServer();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * Static, so it is shared by every instance; checkPermissions requests this permission.
     */
    static String curPermission = Manifest.permission.CALL_PHONE;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Request code 0 is the one checkPermissions uses. A denial asks again with the same
            // permissions while Android may still show the dialog; after "never ask again", or an
            // interrupted request (empty arrays), Unity hears of the failure.
            case 0: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        ActivityCompat.requestPermissions(this, permissions, 0);
                    } else {
                        UnityCallback("permission fail");
                    }
                } else {
                    UnityCallback("permission success");
                }
                return;
            }

        } // switch
    }

    /**
     * Below API 23 permissions are granted at install, so success is reported at once; on newer
     * versions an already granted permission also reports at once, and otherwise the answer comes
     * later through onRequestPermissionsResult with request code 0.
     */
    public void checkPermissions(String permission) {
        String[] permissions = new String[]{
                curPermission
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, curPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 0);
            } else {
                UnityCallback("permission success");
            }
        } else {
            UnityCallback("permission success");
        }
    }

    /**
     * Returns null when the package lookup fails.
     */
    public Drawable getAppIcon() {
        PackageManager pm = getPackageManager();
        Drawable icon = null;
        try {
            icon = pm.getApplicationInfo(getPackageName(), 0).loadIcon(pm);
        } catch (NameNotFoundException e) {

            System.out.println("get app icon eerror");
        }
        return icon;
    }

    void AddReceiver(String txt) {
        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        long systemTime = SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot, so this is one minute after now whatever the wall
        // clock says, e.g. 500000 becomes 560000.
        long firstTime = systemTime + 60000;

        Intent intentAlarm = new Intent(this, AlarmReceiver.class);
        intentAlarm.putExtra("name", getAppName());
        intentAlarm.putExtra("txt", txt);
        // Request code 0 with flags 0: a later call with an equal intent reuses this
        // PendingIntent, so the extras of the first call may be kept.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intentAlarm, 0);

        // No alarm is set below API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
        }
    }

    /**
     * Creating and cancelling both build the same PendingIntent (same component, request code
     * 56570, no extras), which is what lets cancel match the alarm set earlier.
     */
    public void setReminder(boolean enable) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, 56570, intent, 0);
        if (enable) {
            int seconds=600;
            // Schedule the alarm
            Calendar calendar = Calendar.getInstance();
            // Uses wall-clock time, hence RTC_WAKEUP below: 600 seconds makes the alarm fire ten
            // minutes after the call.
            calendar.add(Calendar.SECOND, seconds);
            System.out.println("currest set repeate000  = " + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        } else {
            alarmManager.cancel(sender);
        }
    }

    /**
     * Compares the full class name against each running service and returns false when the list is
     * empty or null.
     */
    private boolean isServiceRunning(String serviceName) {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceName.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * txt and times go as parallel arrays; NotifyService pairs them by index, treating each time
     * as seconds of delay.
     */
    void StartServer(String[] txt, int[] times) {
        Intent intentService = new Intent();
        intentService.setClass(this, NotifyService.class);
        intentService.putExtra("notify_content", txt);
        intentService.putExtra("notify_time", times);
        intentService.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
        this.startService(intentService);
    }

    /**
     * Cancels every notification the app has posted, then stops the service so no timer posts
     * more.
     */
    public void ClearNotify() {
        System.out.println("clear all notify");
        NotificationManager nm = (NotificationManager) MainActivity.stContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        StopServer();
    }

    protected String quitTip = "are you quit this game?";
    protected String yesTip = "yes";
    protected String noTip = "no";

    /**
     * Separator between items in the strings StartNotify receives.
     */
    public String javaSplit="\u25CF";

    /**
     * An empty texts string does nothing, not even stopping a running service. For example texts
     * "A" and "B" joined by javaSplit, with times "60" and "120" joined the same way, give two
     * notifications at 60 and 120 seconds.
     */
    public void StartNotify(String texts, String times) {
        System.out.println("start server = " + texts + " == " + times);
        if (!texts.equals("")) {
            String[] txts = texts.split(javaSplit);

            String[] timesStrings = times.split(javaSplit);
            int[] timesInts = new int[timesStrings.length];
            // Integer.parseInt throws NumberFormatException on any item that is not a whole
            // number, so nothing is started then.
            for (int i = 0; i < timesInts.length; i++) {
                timesInts[i] = Integer.parseInt(timesStrings[i]);
            }
            StartServer(txts, timesInts);
        }
    }

    /**
     * Same component and action as StartServer; stopService triggers NotifyService.onDestroy,
     * which cancels its timers.
     */
    void StopServer() {
        Intent intentService = new Intent();
        intentService.setClass(this, NotifyService.class);
        intentService.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
        this.stopService(intentService);
    }

    /**
     * Reads the string resource named by the label's resource id; returns null when the package
     * lookup fails.
     */
    public String getAppName() {
        PackageManager pm = this.getPackageManager();
        String appName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            int appNameId = packageInfo.applicationInfo.labelRes;
            appName = this.getResources().getString(appNameId);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public String GetDeviceType() {
        return Build.MODEL;
    }

    public String GetPackageName() {
        return getApplicationContext().getPackageName();
    }

    public float GetBatteryLevel() {
        return batteryReceiver.GetBatteryLevel();
    }

    public boolean IsCharging() {
        return batteryReceiver.IsCharging();
    }

    public String GetCountry() {
        return getResources().getConfiguration().locale.getCountry();
    }

    public String GetLanguage() {
        return getResources().getConfiguration().locale.getLanguage();
    }

    public String GetVersion() {
        String curVersionName = "";

        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            // String concatenation turns a null versionName into the text "null"; on lookup
            // failure the empty string is returned.
            curVersionName += packageInfo.versionName;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return curVersionName;
    }

    /**
     * Sends content to the JAVACallback method of the Unity GameObject named ZKProxy.
     */
    public void UnityCallback(String content) {
        UnityPlayer.UnitySendMessage("ZKProxy", "JAVACallback", content);
    }

    /**
     * Sets the texts the back key passes to ShowExitDialog.
     */
    public void setDailogFont(String quit,String yes,String no){
        quitTip=quit;
        yesTip=yes;
        noTip=no;
    }

    //=========================================================
    //监视configuration的变化 监视横竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Both buttons share listener; the full-screen flag is set again after show so the window
     * stays full screen with the dialog up.
     */
    public void ShowExitDialog(String quit, String yes, String no) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(quit);
        alertDialog.setButton(yes, listener);
        alertDialog.setButton2(no, listener);
        alertDialog.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.out.println("show dailogn");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ShowExitDialog(quitTip, yesTip, noTip);
                // The back key never reaches super, so it opens the dialog instead of closing the
                // activity directly.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The positive button finishes the activity; every other button, including the negative one,
     * goes to Cancel.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                default:
                    Cancel();
                    break;
            }
        }
    };

    /**
     * Sets the full-screen flag again after the dialog is dismissed.
     */
    void Cancel() {
        System.out.println("cancel..");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
