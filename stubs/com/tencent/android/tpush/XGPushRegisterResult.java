// Stand-in for Tencent XG push (com.tencent.xinge:xinge) XGPushRegisterResult: the outcome of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final String mToken;

	XGPushRegisterResult(String token) {
		mToken = token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult{token=" + mToken + "}";
	}
}
