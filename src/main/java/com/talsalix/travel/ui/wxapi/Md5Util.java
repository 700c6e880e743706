/*
 * Turns a byte array into the lowercase hexadecimal text of its MD5 digest; any exception during
 * hashing yields null.
 */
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

			int length = bytes.length;

			char str[] = new char[length * 2];
			int index = 0;

			for (int i = 0; i < length; i++) {

				byte b = bytes[i];

				// High nibble first, then low; masking with 0xf drops the sign bits a negative
				// byte brings, so 0xAB gives "ab".
				str[index++] = hexDigits[b >>> 4 & 0xf];
				str[index++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception ignored) {

			return null;
		}
	}

}
