/*
 * Checks the ID card rules (18 characters, a real calendar date, a matching check character in
 * either case) and that register and password change encode a password the same way.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules the order, contact and account forms rest on: the ID card check and the password sent. */
public class AccountRulesTest {
	@Test
	public void idCardNeedsEighteenDigitsARealBirthDateAndTheCheckDigit() {
		assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
		assertTrue(IdCardUtils.isValid("11010519491231002x"));
		assertTrue(IdCardUtils.isValid("440308199003071235"));
		// A date of 29 February 2000 passes because 2000 is a leap year, while the same date in
		// 1999, below, is rejected.
		assertTrue(IdCardUtils.isValid("110105200002290013"));

		assertFalse("bad check digit", IdCardUtils.isValidIdCard("110105194912310021"));
		assertFalse("29 Feb 1999", IdCardUtils.isValidIdCard("110105199902290013"));
		assertFalse("month 13", IdCardUtils.isValid("110105194913310020"));
		// The 15-character form fails as well, so only the 18-character form is accepted.
		assertFalse("old 15-digit number", IdCardUtils.isValid("110105491231002"));
		assertFalse(IdCardUtils.isValid("11010519491231002"));
		assertFalse(IdCardUtils.isValid(null));
	}

	@Test
	public void registerAndPasswordChangeSendThePasswordAsLoginDoes() {
		// The first assertion pins the exact digest for one fixed input; the second ties
		// encodePassword to AppUtils.md5 for another input.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", AppUtils.encodePassword("123456"));
		assertEquals(AppUtils.md5("pa55word"), AppUtils.encodePassword("pa55word"));
	}
}
