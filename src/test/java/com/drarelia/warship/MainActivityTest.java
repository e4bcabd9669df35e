/*
 * Robolectric tests for MainActivity, which is launched through the package's launch intent. They
 * check receiver registration, manifest info, battery readings, the CALL_PHONE permission loop,
 * the exit dialog and the Unity callback. Results come from Robolectric shadows and from the
 * message list that UnityPlayer keeps. That list only grows, so checks read its last entry or
 * clear it first.
 */
package com.drarelia.warship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This throws IndexOutOfBoundsException when nothing has been sent. Call it only after a
     * message is expected.
     */
    static String lastUnityMessage() {
        List<String> sent = UnityPlayer.sent;
        return sent.get(sent.size() - 1);
    }

    @Test
    public void launchRegistersBatteryReceiverAndStopsNotifyService() throws Exception {
        MainActivity activity = Start.launch();
        // onCreate stores the activity in stContext before calling up to its superclass, and
        // Notify and ClearNotify read it from there.
        assertSame(activity, MainActivity.stContext);
        ShadowApplication app = shadowOf(activity.getApplication());
        // The match is by identity with activity.batteryReceiver, not by type. The filter must
        // also carry ACTION_BATTERY_CHANGED.
        assertTrue(app.getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.broadcastReceiver == activity.batteryReceiver
                && wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));
        // Launching also stops NotifyService, which shows up as the next stopped service.
        assertEquals(NotifyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deviceInfoComesFromTheManifest() throws Exception {
        MainActivity activity = Start.launch();
        // The package name, label and version name must match the manifest the tests run with.
        assertEquals("com.alvivik.warship.google2", activity.GetPackageName());
        assertEquals("Warship", activity.getAppName());
        assertEquals("1.0", activity.GetVersion());
        assertNotNull(activity.getAppIcon());
    }

    static void battery(MainActivity activity, int level, int scale, int status) {
        // sendBroadcast only queues delivery on the main looper. Idling the looper runs onReceive
        // before the caller reads the values.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryFollowsTheLastBroadcast() throws Exception {
        MainActivity activity = Start.launch();
        // 50 of scale 100 gives 0.5, and a charging status sets the flag.
        battery(activity, 50, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(0.5f, activity.GetBatteryLevel(), 0f);
        assertTrue(activity.IsCharging());
        // 3 of scale 4 gives 0.75, and a discharging status clears the flag, so each broadcast
        // replaces the one before.
        battery(activity, 3, 4, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(0.75f, activity.GetBatteryLevel(), 0f);
        assertFalse(activity.IsCharging());
    }

    @Test
    public void callPhonePermissionIsAskedUntilGrantedOrRefusedForGood() throws Exception {
        MainActivity activity = Start.launch();
        // Without the permission granted, checkPermissions requests CALL_PHONE with request code
        // 0.
        activity.checkPermissions(Manifest.permission.CALL_PHONE);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        // Android ends the current request before it hands on the user's answer.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        // When the rationale can still be shown, a denial makes the activity ask again. The last
        // request therefore becomes a new object for the same permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing here leaves only this grant's outcome to be checked.
        UnityPlayer.sent.clear();
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        // A grant reports "permission success" to ZKProxy's JAVACallback.
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("ZKProxy/JAVACallback: permission success", lastUnityMessage());

        // After "never ask again", or an interrupted request, Unity hears of the failure and nothing is asked again.
        request = shadowOf(activity).getLastRequestedPermission();
        // A false rationale flag is what separates "never ask again" from a plain denial.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("ZKProxy/JAVACallback: permission fail", lastUnityMessage());
        UnityPlayer.sent.clear();
        // Empty permission and result arrays are the interrupted-request form, and they also yield
        // "permission fail".
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("ZKProxy/JAVACallback: permission fail", lastUnityMessage());
        // assertSame shows that neither failure led to a new request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UnityPlayer.sent.clear();
        // Once the permission is granted, checkPermissions reports success at once without
        // requesting anything.
        activity.checkPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("ZKProxy/JAVACallback: permission success", lastUnityMessage());
    }

    static AlertDialog back(MainActivity activity) {
        // The activity must return false for the back key while it opens the dialog. The newest
        // AlertDialog is handed back for inspection.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backOpensExitDialogWhoseYesFinishes() throws Exception {
        MainActivity activity = Start.launch();
        // The three arguments set the dialog's message, its positive button text and its negative
        // button text, in that order, as the assertions below show.
        activity.setDailogFont("Quit?", "Yes", "No");
        AlertDialog dialog = back(activity);
        assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's queued work before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Because No leaves the activity running, a second back press opens a fresh dialog.
        dialog = back(activity);
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unityCallbackGoesToZKProxy() throws Exception {
        // UnityCallback forwards its text unchanged to ZKProxy's JAVACallback.
        Start.launch().UnityCallback("hello");
        assertEquals("ZKProxy/JAVACallback: hello", lastUnityMessage());
    }
}
