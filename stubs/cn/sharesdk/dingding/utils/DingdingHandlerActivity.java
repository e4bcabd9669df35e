package cn.sharesdk.dingding.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's DingTalk entry activity (no registry serves the SDK): it has no
 * message to hand on here and finishes.
 */
public class DingdingHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
