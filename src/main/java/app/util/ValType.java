package app.util;

/**
 * Purpose of an SMS verification code, sent as "ValType" to User/Login/V20101GetMobileCode.aspx.
 */
public final class ValType {
	public static final String REGISTER = "1";
	public static final String FORGET_PWD = "2";
	public static final String BIND_MOBILE = "3";
	public static final String VERIFY_MOBILE = "4";

	private ValType() {
	}
}
