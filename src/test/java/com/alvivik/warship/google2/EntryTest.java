/*
 * Robolectric tests for the share entry activities and for WeChat login. Each entry is started
 * with a crafted Intent. The test then checks what it launches, what it toasts, what it sends to
 * Unity and whether it finishes.
 */
package com.alvivik.warship.google2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvivik.warship.google2.apshare.ShareEntryActivity;
import com.alvivik.warship.google2.ddshare.DDShareActivity;
import com.alvivik.warship.google2.wxapi.WXEntryActivity;
import com.alvivik.warship.google2.wxapi.WechatSDK;
import com.alvivik.warship.google2.yxapi.YXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * setClassName points the Intent at the entry class, as a system launch would. setup runs
     * create, start and resume before the activity is returned.
     */
    static <T extends Activity> T open(Class<T> entry, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), entry.getName());
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void wechatLoginWithoutWechatIsCancelled() {
        WechatSDK sdk = new WechatSDK();
        sdk.init(RuntimeEnvironment.getApplication(), "wx0123456789abcdef", "Login", "OnLogin");
        sdk.login();
        List<String> sent = UnityPlayer.sent;
        // Only the newest Unity message is checked. With no WeChat app present, login reports
        // -2;cancel to the game object and method given to init.
        assertEquals("Login/OnLogin: -2;cancel", sent.get(sent.size() - 1));
    }

    @Test
    public void wechatEntryRelaunchesTheGameOrToastsExtInfo() {
        WXEntryActivity get = open(WXEntryActivity.class, new Intent().putExtra("wx_request", "get"));
        // A "get" request makes the entry start the game's MainActivity. getNextStartedActivity
        // takes that launch from Robolectric's started-activity queue.
        assertEquals("com.drarelia.warship.MainActivity", shadowOf(get).getNextStartedActivity().getComponent().getClassName());

        open(WXEntryActivity.class, new Intent().putExtra("wx_request", "show"));
        // A "show" request without extInfo must not toast anything.
        assertNull(ShadowToast.getLatestToast());
        WXEntryActivity show = open(WXEntryActivity.class, new Intent().putExtra("wx_request", "show").putExtra("extInfo", "hello"));
        // With extInfo set, the entry toasts its text unchanged.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
    }

    @Test
    public void yixinAlipayAndDingTalkEntriesOpenAndClose() {
        // Each of these entries is expected to finish in onCreate, whatever extras it gets.
        assertTrue(open(YXEntryActivity.class, new Intent().putExtra("text", "hi")).isFinishing());
        assertTrue(open(ShareEntryActivity.class, new Intent()).isFinishing());
        assertTrue(open(DDShareActivity.class, new Intent()).isFinishing());
    }
}
