// Stand-in for the carrier billing SDK's agent. No billing service can be had, so every payment
// answers unpaid: failed, error code -1.
package com.app.pay;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.app.pay.payment.IPaymentResult;
import com.app.pay.payment.PaymentListener;

public class IappayAgent {
	private static Activity activity;

	public static void initialize(Activity activity, IappayListener listener) {
		IappayAgent.activity = activity;
		listener.onInitComplete(true);
	}

	public static void doPayment(Activity activity, String payPointId, String extra, PaymentListener listener) {
		listener.onPayResult(new IPaymentResult() {
			@Override
			public int getPayResult() {
				return 1;
			}

			@Override
			public int getErrorCode() {
				return -1;
			}
		});
	}

	public static void exit(Activity activity, ExitListener listener) {
		listener.onExit();
	}

	public static int getSoundState() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? 1 : 0;
	}
}
