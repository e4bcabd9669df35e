/*
 * Entry activity whose behavior is all inherited from the share SDK's Alipay handler activity.
 */
package com.alvivik.warship.google2.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
} // end of ShareEntryActivity
