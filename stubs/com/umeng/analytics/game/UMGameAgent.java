// Stand-in for the Umeng game analytics agent. No analytics server can be had: each call is
// written to Android's log, tag UMGameAgent, as its name and its values.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent {
	private static void record(String call, Object... values) {
		StringBuilder line = new StringBuilder(call);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		Log.i("UMGameAgent", line.toString());
	}

	public static void init(Context context) {
		record("init");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		record("onEvent", eventId, values);
	}

	public static void startLevel(String level) {
		record("startLevel", level);
	}

	public static void failLevel(String level) {
		record("failLevel", level);
	}

	public static void finishLevel(String level) {
		record("finishLevel", level);
	}

	public static void setPlayerLevel(int level) {
		record("setPlayerLevel", level);
	}

	public static void buy(String item, int number, double price) {
		record("buy", item, number, price);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		record("pay", money, item, number, price, source);
	}
}
