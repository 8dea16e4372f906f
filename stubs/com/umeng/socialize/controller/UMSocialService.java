// Stand-in for the Umeng social SDK's share service: postShare logs (tag UMSocialService) what it
// would send, then answers 200, or -101 for a platform not set up, or -102 for nothing to share.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class UMSocialService {
	private static final Set<SHARE_MEDIA> registered = EnumSet.noneOf(SHARE_MEDIA.class);
	private final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);
	private Object content;

	public static void register(SHARE_MEDIA platform) {
		registered.add(platform);
	}

	public UMSocialService getConfig() {
		return this;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.addAll(Arrays.asList(platforms));
	}

	public void setShareMedia(Object content) {
		this.content = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Log.i("UMSocialService", "postShare " + platform + " " + content);
		int code = !platforms.contains(platform) || !registered.contains(platform) ? -101 : content == null ? -102 : 200;
		listener.onComplete(platform, code, new SocializeEntity());
	}
}
