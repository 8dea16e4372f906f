/*
 * Launches sw through the full create, start, resume and visible sequence, then drains the main
 * looper so tasks posted during start-up run before the method returns.
 */
package com.bratavik.starwar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start, not a test: Robolectric hosts the app. It launches sw as Android's launcher does, logcat on stdout. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(sw.class).create().start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
