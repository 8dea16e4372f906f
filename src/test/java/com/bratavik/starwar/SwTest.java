/*
 * Checks sw's bridges from the game to Android and the SDKs: each test calls a static sw method as
 * the game would, runs the main looper where needed, then asserts on the log lines the SDK classes
 * write, on toasts, or on device state set through shadows.
 */
package com.bratavik.starwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwTest {
	/**
	 * setup() runs create, start, post-create, resume and visible, so init and onResume are logged
	 * before any test body runs.
	 */
	private final ActivityController<sw> controller = Robolectric.buildActivity(sw.class).setup();
	private final sw activity = controller.get();

	private static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/**
	 * Runs tasks queued on the main thread, including any delayed by up to 100 ms.
	 */
	private static void waitForHandler() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void startKeepsScreenOnAndShowsGameView() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view sits directly under the content view, with no wrapper around it.
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
	}

	@Test
	public void sdkLoginCallsGameBack() {
		sw.doSdkLogin();
		waitForHandler();
		assertEquals(List.of("onLoginSucceed"), log("cocos2dlua"));
	}

	@Test
	public void toastShowsTextButNotNull() {
		// A null message must show no toast, not a blank one.
		sw.toastShowInfo(null);
		waitForHandler();
		assertEquals(0, ShadowToast.shownToastCount());
		sw.toastShowInfo("hello");
		waitForHandler();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceIdIsImeiOnlyWhenLuhnValid() {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Passes Luhn: doubling every second digit from the right and summing the digits of any
		// result over 9 gives 30, the other digits give 30, and the total of 60 is a multiple of
		// 10.
		shadowOf(phone).setDeviceId("490154203237518");
		assertEquals("490154203237518", sw.getDeviceUniqueID());
		// The check digit is one lower, so the total is 59 and the empty string comes back.
		shadowOf(phone).setDeviceId("490154203237517");
		assertEquals("", sw.getDeviceUniqueID());
		shadowOf(phone).setDeviceId(null);
		assertEquals("", sw.getDeviceUniqueID());
	}

	@Test
	public void unpaidPurchaseTellsGameAndShowsError() {
		sw.onIAPEvent("gem", "order1", "player1", "600", "point1", "gems");
		waitForHandler();
		// The unpaid result 1 reaches the game unchanged.
		assertEquals(List.of("onIAPSucceed 1"), log("cocos2dlua"));
		assertEquals(activity.getString(R.string.errorcode1) + "," + activity.getString(R.string.payfailed),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameEndsProcess() {
		sw.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void musicFollowsRingerMode() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertEquals(1, sw.isMusicEnabled());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(0, sw.isMusicEnabled());
	}

	@Test
	public void trackInfoReportsByType() {
		sw.trackInfo("ERROR", "boom");
		sw.trackInfo("playerLevel", "12");
		sw.trackInfo("finishStage", "3");
		sw.trackInfo("jobAndEquipmentStatus", "sword");
		sw.trackInfo("weather", "rain");
		sw.trackInfo(null, "lost");
		List<String> calls = log("UMGameAgent");
		// Take the last five because init and onResume came first; the null type adds no line,
		// since the final entry is the weather one.
		assertEquals(List.of("onEvent ErrorInfo {info=boom}", "setPlayerLevel 12", "finishLevel 3",
				"buy sword 1 0.0", "onEvent Unknown {info=rain}"), calls.subList(calls.size() - 5, calls.size()));
	}

	@Test
	public void lifecycleReachesAnalyticsAndPush() {
		controller.pause().stop().destroy();
		// pause() gives onPause, and stop() or destroy() gives onKillProcess.
		assertEquals(List.of("init", "onResume", "onPause", "onKillProcess"), log("UMGameAgent"));
		assertEquals(List.of("enable", "setNotificaitonOnForeground false", "onAppStart"), log("PushAgent"));
	}

	@Test
	public void shareCallsGameBackByType() throws Exception {
		sw.openShareBoard("downloadshare");
		waitForHandler();
		// The icon resource shows as its resource name, which is how UMImage prints it.
		assertTrue(log("UMSocialService").get(0).contains("image=com.bratavik.starwar:drawable/icon url=http"));
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
		File screenshot = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "screenshot.jpg");
		// The file must not exist yet; bossshare then shares this file from the engine's writable
		// path.
		assertTrue(screenshot.createNewFile());
		sw.openShareBoard("bossshare");
		waitForHandler();
		assertTrue(log("UMSocialService").get(1).contains("image=" + screenshot.getPath()));
		// The share codes follow call order: 2 for downloadshare, then 1 for bossshare.
		assertEquals(List.of("onShareSucceed 2", "onShareSucceed 1"), log("cocos2dlua"));
	}
}
