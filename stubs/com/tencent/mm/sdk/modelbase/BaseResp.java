// Stand-in for the WeChat SDK's response: the kind of request it answers (5 = pay) and its result
// (0 = done, -1 = failed, -2 = cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public static final int TYPE_PAY = 5;

	public int errCode;
	public String openId;
	private final int type;

	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
