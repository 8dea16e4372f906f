// Stand-in for the Umeng social SDK: the platforms to share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only WEIXIN_CIRCLE here; the Umeng SDK's enum lists many platforms.
	 */
	WEIXIN_CIRCLE
}
