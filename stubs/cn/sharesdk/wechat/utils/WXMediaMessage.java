package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's WeChat message (no registry serves the SDK): the media object it
 * carries, or null.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
