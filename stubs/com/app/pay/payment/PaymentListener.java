// Stand-in for the carrier billing SDK: told how a payment ended.
package com.app.pay.payment;

public interface PaymentListener {
	void onPayResult(IPaymentResult result);
}
