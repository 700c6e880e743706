/* Stand-in for the app's backend (see BackendServer): its data, seeded from seed.json. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named tables of JSON rows, in memory. A table that seed.json holds as an array starts with those
 * rows; any other name starts empty (what the app sends: users, orders, comments...). Single
 * values of the seed (e.g. "version") are read with {@link #settings(String)}. Lock on this object
 * when reading from another thread than the server's.
 */
public class Db {

	private final JSONObject seed;
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int lastId = 10000;

	Db() {
		try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed.json", e);
		}
	}

	/** The rows of a table, to read and change in place. */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			JSONArray arr = seed.optJSONArray(name);
			for (int i = 0; arr != null && i < arr.length(); i++) {
				rows.add(arr.optJSONObject(i));
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key has this value (compared as text), or null. */
	public JSONObject find(String table, String key, String value) {
		for (JSONObject row : table(table)) {
			if (row.optString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** A seed value that is one object, e.g. "version"; an empty object when absent. */
	public JSONObject settings(String name) {
		JSONObject o = seed.optJSONObject(name);
		return o == null ? new JSONObject() : o;
	}

	/** The time now as yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A fresh id for a stored row. */
	public synchronized String newId() {
		return String.valueOf(++lastId);
	}
}
