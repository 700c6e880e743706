/*
 * Signs text with an RSA private key given as hex and returns the SHA-1/RSA signature as hex, or
 * null when any step fails.
 */
package app.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名类
 */
public class RsaSigner {

	/* 签名算法 */
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	/* 加解密算法 */
	private static final String ALGORITHM = "RSA";

	/* 字符集编码 */
	private static final String CHARSET = "UTF-8";

	// 对数据做签名
	public static String sign(String plainText, String privateKeyHex) {
		try {
			// The hex must decode to a PKCS#8-encoded private key, and the text is signed as its
			// UTF-8 bytes.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					HexUtil.decode(privateKeyHex));
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			PrivateKey key = keyFactory.generatePrivate(keySpec);

			Signature signet = Signature.getInstance(SIGNATURE_ALGORITHM);
			signet.initSign(key);
			signet.update(plainText.getBytes(CHARSET));

			byte[] signed = signet.sign();
			return HexUtil.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers must handle a null result.
		return null;
	}

}
