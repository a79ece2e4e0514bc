package com.solvelix;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Tests only (robolectric.properties): after a test sets paysNext, the next Alipay payment answers paid (resultStatus
 * 9000); every other payment is the stand-in's own, unpaid.
 */
@Implements(PayTask.class)
public class PaidAlipay {
	public static volatile boolean paysNext;

	@RealObject
	private PayTask real;

	@Implementation
	protected String pay(String orderInfo) {
		if (!paysNext)
			return reflector(PayTaskReflector.class, real).pay(orderInfo);
		paysNext = false;
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	@ForType(PayTask.class)
	interface PayTaskReflector {
		@Direct
		String pay(String orderInfo);
	}
}
