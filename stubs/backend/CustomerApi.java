/*
 * Stand-in for the app's backend (see BackendServer): a member's travellers (常用联系人), the table
 * "customers" (customerID, memberID, name, cardType, cardNo, sex, birth), seeded from
 * seed-profile.json. The profile area's ProfileApi serves these same paths (and Add/Edit): when
 * both are in the build, drop this class and its line in registerAreas.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CustomerApi {

	final Db db;

	CustomerApi(BackendServer s) {
		db = s.db;
		load(db, "seed-profile.json");
		s.on("User/Customer/V20101GetCustomerList.aspx", this::customerList);
		s.on("User/Customer/V20101DelCustomer.aspx", this::delCustomer);
	}

	/** Appends each array of the seed file to the table of that name. */
	static void load(Db db, String file) {
		try (InputStream in = CustomerApi.class.getResourceAsStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			for (Iterator<String> it = seed.keys(); it.hasNext();) {
				String table = it.next();
				JSONArray rows = seed.optJSONArray(table);
				for (int i = 0; rows != null && i < rows.length(); i++) {
					db.table(table).add(rows.optJSONObject(i));
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/" + file, e);
		}
	}

	/** The member's travellers; status 1 with a message when there are none. */
	Reply customerList(Request r) throws JSONException {
		if (r.memberId().isEmpty()) {
			return Reply.fail("请先登录");
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : db.table("customers")) {
			if (c.optString("memberID").equals(r.memberId())) {
				list.put(c);
			}
		}
		if (list.length() == 0) {
			return Reply.fail("您还没有常用联系人");
		}
		return Reply.ok("", new JSONObject().put("customerList", list));
	}

	Reply delCustomer(Request r) throws JSONException {
		JSONObject c = db.find("customers", "customerID", r.param("CustomerID", ""));
		if (c == null) {
			return Reply.fail("联系人不存在");
		}
		db.table("customers").remove(c);
		return Reply.ok("删除成功", null);
	}
}
