// Stand-in for the Umeng social SDK: what is shared to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMImage;

/**
 * Stores the shared title, text, image and link; only toString reads them back.
 */
public class CircleShareContent {
	private String title;
	private String text;
	private UMImage image;
	private String targetUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return "title=" + title + " content=" + text + " image=" + image + " url=" + targetUrl;
	}
}
