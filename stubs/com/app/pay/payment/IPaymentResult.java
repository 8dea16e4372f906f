// Stand-in for the carrier billing SDK: a payment's outcome,
// 0 paid, 1 failed, 2 cancelled, with the error code of a failure.
package com.app.pay.payment;

public interface IPaymentResult {
	int getPayResult();

	int getErrorCode();
}
