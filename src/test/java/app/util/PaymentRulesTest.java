/*
 * Checks how the Alipay answer string is split into status, memo and result, and that an order
 * string signed with a hex-encoded private key verifies against its public key.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

/** Rules the Alipay payment rests on: the order string's signature and reading Alipay's answer. */
public class PaymentRulesTest {
	@Test
	public void alipayResultReadsStatusMemoAndResult() {
		// Each field's value sits between braces, and the result keeps its inner quotes and '&'
		// exactly as sent.
		AlipayResult paid = new AlipayResult(
				"resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
		assertEquals("9000", paid.resultStatus);
		assertEquals("", paid.memo);
		assertEquals("partner=\"2088\"&success=\"true\"", paid.result);

		AlipayResult cancelled = new AlipayResult("resultStatus={6001};memo={用户中途取消;请重试};result={}");
		assertEquals("6001", cancelled.resultStatus);
		// A semicolon inside the braces stays part of the memo and does not end the field.
		assertEquals("用户中途取消;请重试", cancelled.memo);

		// An empty answer and a null one both leave the status null and throw nothing.
		assertNull(new AlipayResult("").resultStatus);
		assertNull(new AlipayResult(null).resultStatus);
	}

	@Test
	public void orderStringIsSignedWithTheHexPrivateKeyTheServerSends() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// The test makes a fresh key pair on each run, so no key is stored; the private key
		// reaches sign as hex text, as the server sends it.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String order = "partner=\"2088\"&out_trade_no=\"A1\"&subject=\"门票\"&total_fee=\"0.01\"";

		String sign = RsaSigner.sign(order, HexUtil.encode(pair.getPrivate().getEncoded()));

		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(order.getBytes("UTF-8"));
		// The signature comes back as hex and is checked with SHA1WithRSA over the UTF-8 bytes of
		// the order, so a mismatch in algorithm or charset fails here.
		assertTrue(verifier.verify(HexUtil.decode(sign)));
		// A key that is not hex gives null and throws nothing.
		assertNull("a key that is not hex", RsaSigner.sign(order, "not-a-key"));
	}
}
