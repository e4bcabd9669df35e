package cn.sharesdk.yixin.utils;

import android.os.Bundle;

/**
 * Stand-in for the share SDK's Yixin message (no registry serves the SDK): the extras of the
 * Intent that Yixin opened the entry activity with.
 */
public class YXMessage {
    public final Bundle extras;

    public YXMessage(Bundle extras) {
        this.extras = extras;
    }
}
