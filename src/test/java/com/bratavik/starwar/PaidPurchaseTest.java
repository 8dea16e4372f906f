/*
 * Checks a paid purchase end to end: a Robolectric shadow makes doPayment report success, then the
 * test drives sw.onIAPEvent and reads back the game callback, the analytics pay call and the
 * toast.
 */
package com.bratavik.starwar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.pay.IappayAgent;
import com.app.pay.payment.IPaymentResult;
import com.app.pay.payment.PaymentListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Runs in a JVM of its own (surefire reuseForks=false): its shadow needs a sandbox of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.app.pay", shadows = PaidPurchaseTest.PaidAgent.class)
public class PaidPurchaseTest {
	/** The billing stand-in answers unpaid; here alone it answers paid. */
	@Implements(IappayAgent.class)
	public static class PaidAgent {
		/**
		 * Replaces IappayAgent.doPayment, which Robolectric allows only because com.app.pay is in
		 * instrumentedPackages; the listener is answered at once, on the caller's thread.
		 */
		@Implementation
		protected static void doPayment(Activity activity, String payPointId, String extra, PaymentListener listener) {
			listener.onPayResult(new IPaymentResult() {
				@Override
				public int getPayResult() {
					// 0 is the paid code, and the game is expected to receive it as onIAPSucceed
					// 0.
					return 0;
				}

				@Override
				public int getErrorCode() {
					return 0;
				}
			});
		}
	}

	@Test
	public void paidPurchaseTellsGameAndAnalytics() {
		sw activity = Robolectric.buildActivity(sw.class).setup().get();
		sw.onIAPEvent("gem", "order1", "player1", "600", "point1", null);
		// The callbacks arrive through the main looper, so run it 100 ms ahead before asserting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("onIAPSucceed 0", ShadowLog.getLogsForTag("cocos2dlua").get(0).msg);
		// Index 2 because setup() has already logged init and onResume; the 600 passed in arrives
		// as money 6.0.
		assertEquals("pay 6.0 unknown 1 0.0 1", ShadowLog.getLogsForTag("UMGameAgent").get(2).msg);
		assertEquals(activity.getString(R.string.paysuccess), ShadowToast.getTextOfLatestToast());
	}
}
