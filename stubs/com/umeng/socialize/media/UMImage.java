// Stand-in for the Umeng social SDK: an image to share,
// from a file or from a resource of the app.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
	private final String source;

	public UMImage(Context context, File file) {
		source = file.getPath();
	}

	public UMImage(Context context, int resId) {
		source = context.getResources().getResourceName(resId);
	}

	@Override
	public String toString() {
		return source;
	}
}
