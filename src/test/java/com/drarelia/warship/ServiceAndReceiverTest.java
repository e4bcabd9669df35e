/*
 * Robolectric tests for binding HelperService locally and for the install-referrer broadcast
 * reaching WReceiver. The broadcast is checked through the line WReceiver prints.
 */
package com.drarelia.warship;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndReceiverTest {

    @Test
    public void boundHelperServiceGivesItself() {
        ServiceController<HelperService> controller = Robolectric.buildService(HelperService.class).create();
        // onBind returns a LocalBinder. Its getService must hand back the very service instance,
        // so a bound client calls the service directly.
        HelperService.LocalBinder binder = (HelperService.LocalBinder) controller.get().onBind(new Intent());
        assertSame(controller.get(), binder.getService());
    }

    @Test
    public void installReferrerReachesWReceiver() throws Throwable {
        String printed = Start.printed(() -> {
            // The broadcast is delivered on the main looper, so it is idled inside printed.
            // WReceiver's log line is captured before System.out is restored.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
            shadowOf(Looper.getMainLooper()).idle();
        });
        // WReceiver prints the action and the referrer extra, so both must appear in that one
        // line.
        assertTrue(printed.contains("WReceiver com.android.vending.INSTALL_REFERRER referrer=utm_source=test"));
    }
}
