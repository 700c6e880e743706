package app.util;

/**
 * The text Alipay's PayTask.pay returns, resultStatus={9000};memo={...};result={...}, split into its
 * three values ("9000" paid, "8000" being confirmed, anything else not paid). A part that is
 * missing stays null.
 */
public class AlipayResult {
	public String resultStatus;
	public String memo;
	public String result;

	public AlipayResult(String raw) {
		if (raw == null) {
			return;
		}
		resultStatus = valueOf(raw, "resultStatus");
		memo = valueOf(raw, "memo");
		result = valueOf(raw, "result");
	}

	/** The text between key={ and the next "};" (or the last "}"), so a memo may hold ';'. */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix) + 1;
		if (start == 0 && !raw.startsWith(prefix)) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}
}
