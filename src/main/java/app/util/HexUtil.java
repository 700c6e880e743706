/*
 * Converts between hex strings and byte arrays: decode reads each pair of characters as the high
 * and low half of one byte, and encode writes each byte back as two characters from DIGITS.
 */
package app.util;

/**
 * Hex text to bytes and back, for RsaSigner's key and signature (lowercase, two digits a byte).
 */
public final class HexUtil {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private HexUtil() {
	}

	/**
	 * Rejects odd-length input. Character.digit also accepts uppercase, so "A5" and "a5" both give
	 * the byte 0xa5, which is stored as -91.
	 */
	public static byte[] decode(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd length");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + hex.substring(2 * i, 2 * i + 2));
			}
			bytes[i] = (byte) (hi << 4 | lo);
		}
		return bytes;
	}

	public static String encode(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = DIGITS[bytes[i] >> 4 & 0xf];
			chars[2 * i + 1] = DIGITS[bytes[i] & 0xf];
		}
		return new String(chars);
	}
}
