package com.talsalix.travel.ui.wxapi;

import java.security.MessageDigest;

public class Md5Util {

	private Md5Util() {
	}

	public static final String toMd5Hex(byte[] bytes) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };  
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytes = md.digest();

			int j = bytes.length;

			char str[] = new char[j * 2];
			int k = 0;

			for (int i = 0; i < j; i++) {

				byte byte0 = bytes[i];

				// The mask drops the sign bits the shift keeps; byte 0xA3 gives 'a' then '3', so
				// the 16-byte digest gives 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception ignored) {

			return null;
		}
	}

}
