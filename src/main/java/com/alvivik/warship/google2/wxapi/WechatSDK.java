/*
 * Connects a Unity game to WeChat login: init registers the app and stores which Unity object and
 * method get results, and login then either reports "-2;cancel" to Unity when WeChat is absent or
 * sends an authorization request.
 */
package com.alvivik.warship.google2.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WechatSDK
{
    public static String APP_ID = "";
    public static String GameObjectName = "WechatSDK";
	public static String FunctionName = "OnWechatLogin";

	private IWXAPI msgApi = null;

	/**
	 * Must run before login, which dereferences msgApi.
	 */
	public void init(Context context, String appId, String GameObName, String FuncName)
	{
        APP_ID = appId;
        GameObjectName = GameObName;
		FunctionName = FuncName;
		msgApi = WXAPIFactory.createWXAPI(context, appId);
		msgApi.registerApp(APP_ID);
	}

	public void login()
	{
		if (!msgApi.isWXAppInstalled())
		{
			UnityPlayer.UnitySendMessage(GameObjectName, FunctionName, "-2;cancel");
		}
		else
		{
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk";
			// Sends no message to Unity on this path.
			msgApi.sendReq(req);
		}
	}
}
