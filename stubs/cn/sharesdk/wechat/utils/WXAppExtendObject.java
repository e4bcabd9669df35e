package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's app-extend media object (no registry serves the SDK).
 */
public class WXAppExtendObject {
    public String extInfo;
}
