/*
 * Entry activity for WeChat share callbacks that extends the SDK's handler. A request message
 * brings the app back via its launch intent. A show request carrying an app extension object shows
 * that object's extInfo in a toast.
 */
package com.alvivik.warship.google2.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// 使用微信启动APP时，返回应用程序，如果不需要，可去掉这段代码
			Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			// The launch intent from the package manager opens the app's launcher activity, so
			// control goes back to the game.
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// The instanceof test also rules out a null mediaObject, so the cast below cannot fail.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

} // end of WXEntryActivity
