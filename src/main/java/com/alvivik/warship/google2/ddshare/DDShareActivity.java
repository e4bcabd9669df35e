/*
 * Entry activity whose behavior is all inherited from the share SDK's DingDing handler activity.
 */
package com.alvivik.warship.google2.ddshare;

import cn.sharesdk.dingding.utils.DingdingHandlerActivity;

public class DDShareActivity extends DingdingHandlerActivity {
} // end of DDShareActivity
