/* Stand-in for the app's backend (see BackendServer): one request as an endpoint sees it. */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The query and form fields merged (form last), their names matched without regard to case, as
 * the app spells them in several ways. Empty names are dropped.
 */
public class Request {

	public final BackendServer server;
	public final String method;
	/** The path without its leading '/', e.g. City/V20101GetCityList.aspx */
	public final String path;
	public final String remoteAddress;
	private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	Request(BackendServer server, String method, URI uri, byte[] body, String remoteAddress) {
		this.server = server;
		this.method = method;
		this.path = uri.getPath().replaceFirst("^/+", "");
		this.remoteAddress = remoteAddress;
		addForm(uri.getRawQuery());
		if (!addMultipart(body)) {
			addForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** Files of a multipart/form-data body by field name (the text fields go to the params). */
	public final Map<String, byte[]> files = new TreeMap<String, byte[]>(String.CASE_INSENSITIVE_ORDER);

	/** Reads a multipart body ("--boundary" parts); false when the body is not one. */
	private boolean addMultipart(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int eol = text.indexOf("\r\n");
		if (!text.startsWith("--") || eol < 0) {
			return false;
		}
		String[] parts = text.split(java.util.regex.Pattern.quote("\r\n" + text.substring(0, eol)));
		parts[0] = parts[0].substring(eol);
		for (String part : parts) {
			int head = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) {
				continue;
			}
			byte[] value = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				files.put(name.group(1), value);
			} else {
				params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
		return true;
	}

	private void addForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (!key.isEmpty()) {
				params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The field's value, null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String v = params.get(name);
		return v == null ? fallback : v;
	}

	/** True when the field was sent with a non-blank value. */
	public boolean has(String name) {
		String v = params.get(name);
		return v != null && !v.trim().isEmpty();
	}

	/** The field as an int; fallback when absent, blank or not a number. */
	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** MemberID, "" when logged out. */
	public String memberId() {
		return param("MemberID", "").trim();
	}

	/**
	 * The JSON text of the JsonName field (device info, and on some endpoints the payload); an
	 * empty object when it is missing or not JSON.
	 */
	public JSONObject json() {
		try {
			return new JSONObject(param("JsonName", ""));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** Who is asking: the device's IMEI, else its MAC address, else the caller's address. */
	public String deviceKey() {
		JSONObject d = json();
		String imei = d.optString("IMEI");
		if (!imei.isEmpty() && !imei.equalsIgnoreCase("none")) {
			return imei;
		}
		String mac = d.optString("MacAddress");
		return mac.isEmpty() ? "ip:" + remoteAddress : mac;
	}
}
