/*
 * Entry activity for Yixin share callbacks; incoming messages are accepted and dropped.
 */
package com.alvivik.warship.google2.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

	/**
	 * The empty body means no Yixin message has any effect.
	 */
	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
	}

} // end of YXEntryActivity
