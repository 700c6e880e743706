package net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request, kept in the order they were put. HttpClient sends them
 * URL-encoded in UTF-8: as the body of a POST, as the query string of a GET.
 */
public class RequestParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/** A null key or value is left out, as an absent field. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			fields.put(key, value);
		}
	}

	/** The fields as key=value pairs joined by '&', each part URL-encoded in UTF-8. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
