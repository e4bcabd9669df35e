package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's WeChat entry activity (no registry serves the SDK). WeChat opens it
 * with a String extra "wx_request": "get" hands the message to onGetMessageFromWXReq, "show" to
 * onShowMessageFromWXReq. A String extra "extInfo" makes the message's mediaObject a
 * WXAppExtendObject carrying it. Then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        String extInfo = getIntent().getStringExtra("extInfo");
        if (extInfo != null) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = extInfo;
            msg.mediaObject = obj;
        }
        String request = getIntent().getStringExtra("wx_request");
        if ("get".equals(request)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
