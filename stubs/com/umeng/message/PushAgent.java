// Stand-in for the Umeng push agent. No push server can be had: each call is written to
// Android's log, tag PushAgent, with its value.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		Log.i(TAG, "enable");
	}

	public void setNotificaitonOnForeground(boolean show) {
		Log.i(TAG, "setNotificaitonOnForeground " + show);
	}

	public void onAppStart() {
		Log.i(TAG, "onAppStart");
	}
}
