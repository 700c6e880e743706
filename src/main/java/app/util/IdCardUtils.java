package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID card number (GB 11643-1999): 17 digits, the birth date yyyyMMdd at
 * positions 7-14 (a real date from 1900 on, not in the future), and the check digit (0-9 or X) from the
 * weighted sum modulo 11. The old 15-digit numbers are not accepted: those cards stopped being
 * valid in 2013, before the orders this app submits.
 */
public final class IdCardUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	private IdCardUtils() {
	}

	public static boolean isValidIdCard(String idCard) {
		if (idCard == null || !idCard.matches("\\d{6}(19|20)\\d{9}[\\dXx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birth = format.parse(idCard.substring(6, 14));
			if (birth.after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
	}

	public static boolean isValid(String idCard) {
		return isValidIdCard(idCard);
	}
}
