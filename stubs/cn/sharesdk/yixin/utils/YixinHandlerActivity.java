package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's Yixin entry activity (no registry serves the SDK): hands a
 * YXMessage of its Intent's extras to onReceiveMessageFromYX, then finishes.
 */
public abstract class YixinHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onReceiveMessageFromYX(new YXMessage(getIntent().getExtras()));
        finish();
    }

    public abstract void onReceiveMessageFromYX(YXMessage msg);
}
