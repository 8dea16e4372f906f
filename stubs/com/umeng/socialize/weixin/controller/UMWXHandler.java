// Stand-in for the Umeng social SDK's WeChat handler:
// registers WeChat Moments with the share service.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class UMWXHandler {
	private boolean toCircle;

	/**
	 * Drops appId and appSecret; Umeng's handler needs them.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		if (toCircle) {
			UMSocialService.register(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
	}
}
