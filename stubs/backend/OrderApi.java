/*
 * Stand-in for the app's backend (see BackendServer): ordering and paying. Option lists and the
 * day calendar of a product, ticket/hotel/package order submit (checked and priced from the seed's
 * option prices: price on weekdays, weekendPrice on Saturday and Sunday, less a coupon the member
 * holds), the three pay vendors' prepay calls and the WeChat query/close calls. Orders are stored
 * in the table "orders" in the one row shape that OrdersApi describes; nothing here marks an order
 * paid, as no vendor ever reports a payment here. The coupon list is MineApi's, over the same
 * store as the discount here: {@link #coupons(Db, String)}.
 */
package backend;

import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderApi {

	static final int PAGE_SIZE = 10;
	static final int CALENDAR_DAYS = 60;

	private final Db db;
	private String alipayKey;

	OrderApi(BackendServer s) {
		db = s.db;
		s.on("Detail/V1301GetOptionList.aspx", this::optionList);
		s.on("Detail/V20101GetOptionList.aspx", this::optionList);
		s.on("Calendar/V20101GetSingleDate.aspx", this::singleDate);
		s.on("User/Order/Submit/V1301TicketOrder.aspx", this::ticketOrder);
		s.on("User/Order/Submit/V1301HotelOrder.aspx", this::hotelOrder);
		s.on("User/Order/Submit/V1301GroupOrder.aspx", this::groupOrder);
		s.on("Pay/Alipay/V1301PrePay.aspx", this::alipayPrePay);
		s.on("Pay/WeiXin/V1301GetPreOrder.aspx", this::weixinPreOrder);
		s.on("Pay/UnionPay/V1301Purchase.aspx", this::unionPurchase);
		s.on("Pay/WeiXin/V1301QueryOrder.aspx", this::weixinQuery);
		s.on("Pay/WeiXin/V20101CloseOrder.aspx", this::weixinClose);
	}

	// ---- prices and dates ----

	/** The app's form of a day, unpadded (2027-1-2), as its calendars key and send their days; padded days read too. */
	static final DateTimeFormatter APP_DAY = DateTimeFormatter.ofPattern("uuuu-M-d");

	static LocalDate date(String text) {
		try {
			return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), APP_DAY);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** The option's price on that day. */
	static BigDecimal price(JSONObject option, LocalDate day) {
		DayOfWeek w = day.getDayOfWeek();
		boolean weekend = w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY;
		return new BigDecimal(option.optString(weekend ? "weekendPrice" : "price", option.optString("price", "0")));
	}

	/**
	 * The price of a package (its groupItems) as the app charges it: each part's option priced on
	 * that day (weekday price when day is null) × qty, times discount / 100 when it has one; null
	 * for a product that is no package.
	 */
	static BigDecimal packagePrice(Db db, JSONObject p, LocalDate day) {
		JSONArray items = p.optJSONArray("groupItems");
		if (items == null) {
			return null;
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			JSONObject sub = db.find("products", "productID", item.optString("productID"));
			JSONObject o = sub == null ? null : option(sub, item.optString("optionID"));
			if (o != null) {
				BigDecimal each = day == null ? new BigDecimal(o.optString("price", "0")) : price(o, day);
				sum = sum.add(each.multiply(new BigDecimal(Math.max(1, item.optInt("qty")))));
			}
		}
		int discount = p.optInt("discount");
		return discount > 0 ? sum.multiply(new BigDecimal(discount)).divide(new BigDecimal(100)) : sum;
	}

	static String money(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}

	static JSONObject option(JSONObject product, String optionId) {
		JSONArray options = product.optJSONArray("options");
		for (int i = 0; options != null && i < options.length(); i++) {
			if (options.optJSONObject(i).optString("optionID").equals(optionId)) {
				return options.optJSONObject(i);
			}
		}
		return null;
	}

	/** The rooms/tickets of this option already ordered for that day. */
	int booked(String productId, String optionId, LocalDate day) {
		int n = 0;
		for (JSONObject o : db.table("orders")) {
			if (o.optInt("status") == 3) {
				continue;
			}
			int days = Math.max(1, o.optInt("nights", 1));
			JSONArray opts = o.optJSONArray("options");
			for (int i = 0; opts != null && i < opts.length(); i++) {
				JSONObject it = opts.optJSONObject(i);
				LocalDate from = date(it.optString("travelDate", o.optString("travelDate")));
				if (it.optString("productId", o.optString("productId")).equals(productId) && it.optString("optionId").equals(optionId)
						&& from != null && !day.isBefore(from) && day.isBefore(from.plusDays(days))) {
					n += it.optInt("buyQty");
				}
			}
		}
		return n;
	}

	int stockLeft(JSONObject product, JSONObject option, LocalDate day) {
		return Math.max(0, option.optInt("stock") - booked(product.optString("productID"), option.optString("optionID"), day));
	}

	// ---- options and calendar ----

	/** The product's options priced for SelectDate (today when not sent). */
	Reply optionList(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		if (p == null) {
			return Reply.fail("产品不存在");
		}
		LocalDate day = r.has("SelectDate") ? date(r.param("SelectDate")) : LocalDate.now();
		if (day == null || day.isBefore(LocalDate.now())) {
			return Reply.fail("请选择正确的出游日期");
		}
		JSONArray list = new JSONArray();
		JSONArray options = p.optJSONArray("options");
		for (int i = 0; options != null && i < options.length(); i++) {
			JSONObject o = options.optJSONObject(i);
			int left = stockLeft(p, o, day);
			list.put(new JSONObject().put("optionID", o.optInt("optionID")).put("optionName", o.optString("optionName"))
					.put("miniPrice", left > 0 ? money(price(o, day)) : "0").put("optionDes", o.optString("optionDes"))
					.put("stock", left).put("desc", o.optString("optionDes")));
		}
		return Reply.ok("", new JSONObject().put("productID", p.optString("productID"))
				.put("catalogID", p.optInt("catalogID")).put("needCardNo", p.optBoolean("needCardNo"))
				.put("selectDate", day.format(APP_DAY)).put("optionList", list));
	}

	/** The option's next CALENDAR_DAYS days: price, stock left, festival, sale status 1 / sold out 0. */
	Reply singleDate(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		JSONObject o = p == null ? null : option(p, r.param("OptionID", ""));
		if (o == null) {
			return Reply.fail("产品不存在");
		}
		JSONArray days = new JSONArray();
		LocalDate today = LocalDate.now();
		for (int i = 0; i < CALENDAR_DAYS; i++) {
			LocalDate d = today.plusDays(i);
			String festival = "";
			for (JSONObject f : db.table("festivals")) {
				if (d.toString().endsWith(f.optString("monthDay"))) {
					festival = f.optString("name");
				}
			}
			int left = stockLeft(p, o, d);
			days.put(new JSONObject().put("date", d.format(APP_DAY)).put("isFestival", festival.isEmpty() ? "0" : "1")
					.put("festival", festival).put("salePrice", money(price(o, d))).put("stock", String.valueOf(left))
					.put("status", left > 0 ? "1" : "0"));
		}
		JSONObject reply = new JSONObject().put("status", 0).put("message", "").put("errorcode", "").put("code", "")
				.put("result", new JSONObject().put("calendarList", days));
		return Reply.json(reply);
	}

	// ---- coupons ----

	/**
	 * The coupons a member holds (memberCoupons rows, each with its terms from the coupons of
	 * seed.json: couponCode, title, type, amount, minFee, catalogID, startDate, endDate) under the
	 * held row's couponID; none when logged out.
	 */
	static List<JSONObject> coupons(Db db, String memberId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject held : db.table("memberCoupons")) {
			JSONObject c = memberId.isEmpty() || !held.optString("memberID").equals(memberId) ? null
					: db.find("coupons", "couponCode", held.optString("couponCode"));
			if (c != null) {
				list.add(new JSONObject(c.toString()).put("couponID", held.optString("couponID")));
			}
		}
		return list;
	}

	/** A usable coupon: not expired, for this catalog (or any), and fee at least its minimum. */
	static boolean usable(JSONObject c, int catalogId, BigDecimal fee) {
		LocalDate end = date(c.optString("endDate"));
		return (end == null || !end.isBefore(LocalDate.now()))
				&& (!c.has("catalogID") || c.optInt("catalogID") == catalogId)
				&& fee.compareTo(new BigDecimal(c.optString("minFee", "0"))) >= 0;
	}

	// ---- order submit ----

	/** The discount of favouType 1 (minus per unit) or 2 (coupon code); null when the code is not usable. */
	BigDecimal discount(int favouType, String code, String memberId, JSONObject p, int units, BigDecimal total)
			throws JSONException {
		if (favouType == 1) {
			return new BigDecimal(p.optInt("minusAmount")).multiply(new BigDecimal(units));
		}
		if (favouType == 2) {
			for (JSONObject c : coupons(db, memberId)) {
				if (c.optString("couponCode").equals(code) && usable(c, p.optInt("catalogID"), total)) {
					return new BigDecimal(c.optInt("amount"));
				}
			}
			return null;
		}
		return BigDecimal.ZERO;
	}

	/** The contact checks every submit shares; null when they pass. */
	static String checkContact(String contact, String mobile, String cardNo, boolean needCardNo) {
		if (contact.trim().isEmpty()) {
			return "请填写联系人";
		}
		if (!mobile.trim().matches("1\\d{10}")) {
			return "请填写正确的手机号码";
		}
		if (needCardNo && !cardNo.trim().matches("\\d{17}[\\dXx]")) {
			return "请填写正确的身份证号码";
		}
		return null;
	}

	synchronized String newOrderNo() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db.newId();
	}

	/** Stores the order and answers its number, title, fee and catalog. */
	Reply store(JSONObject p, JSONObject order) throws JSONException {
		order.put("orderNo", newOrderNo()).put("productId", p.optString("productID")).put("title", p.optString("title"))
				.put("catalogId", p.optInt("catalogID")).put("createTime", Db.now()).put("status", 1).put("commentStatus", 0);
		db.table("orders").add(order);
		return Reply.ok("订单提交成功", new JSONObject().put("orderNo", order.optString("orderNo"))
				.put("title", order.optString("title")).put("paidFee", order.optString("paidFee"))
				.put("catalogID", order.optInt("catalogId")));
	}

	String catalogName(int catalogId) {
		JSONObject c = db.find("catalogs", "catalogID", String.valueOf(catalogId));
		return c == null ? "" : c.optString("catalogName");
	}

	static boolean sameFee(String sent, BigDecimal expected) {
		try {
			return new BigDecimal(sent.trim()).subtract(expected).abs().compareTo(new BigDecimal("0.01")) < 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Ticket/scenic/voucher order: JsonName carries the order; one day, several options. */
	Reply ticketOrder(Request r) throws JSONException {
		JSONObject j = r.json();
		JSONObject p = db.find("products", "productID", j.optString("ProductID"));
		if (p == null) {
			return Reply.fail("产品不存在");
		}
		String bad = checkContact(j.optString("Contact"), j.optString("Mobile"), j.optString("CardNo"), p.optBoolean("needCardNo"));
		if (bad != null) {
			return Reply.fail(bad);
		}
		LocalDate day = date(j.optString("SelectDate"));
		if (day == null || day.isBefore(LocalDate.now())) {
			return Reply.fail("请选择正确的出游日期");
		}
		JSONArray items = j.optJSONArray("OptiontList");
		JSONArray stored = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		int units = 0;
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject it = items.optJSONObject(i);
			JSONObject o = option(p, it.optString("OptionID"));
			int qty = it.optInt("BuyQty");
			if (o == null || qty <= 0) {
				return Reply.fail("请选择正确的购买项目");
			}
			if (qty > stockLeft(p, o, day)) {
				return Reply.fail(o.optString("optionName") + "库存不足");
			}
			total = total.add(price(o, day).multiply(new BigDecimal(qty)));
			units += qty;
			stored.put(new JSONObject().put("optionId", o.optInt("optionID")).put("productId", p.optString("productID"))
					.put("optionName", o.optString("optionName")).put("buyQty", qty).put("travelDate", day.toString()));
		}
		if (units == 0) {
			return Reply.fail("请选择正确的购买项目");
		}
		return submit(r, p, j.optString("MemberID", r.memberId()), j.optInt("favouType"), j.optString("code"), units, total,
				j.optString("PaidFee"), new JSONObject().put("contact", j.optString("Contact")).put("mobile", j.optString("Mobile"))
						.put("cardNo", j.optString("CardNo")).put("travelDate", day.toString()).put("nights", 1)
						.put("buyQty", units).put("options", stored));
	}

	/** The discount and fee checks of every submit, then store. */
	Reply submit(Request r, JSONObject p, String memberId, int favouType, String code, int units, BigDecimal total,
			String paidFee, JSONObject order) throws JSONException {
		BigDecimal discount = discount(favouType, code, memberId, p, units, total);
		if (discount == null) {
			return Reply.fail("现金券不可用");
		}
		BigDecimal expected = total.subtract(discount).max(BigDecimal.ZERO);
		if (!sameFee(paidFee, expected)) {
			return Reply.fail("订单金额有误，请重新下单");
		}
		order.put("memberId", memberId).put("favouType", favouType).put("code", code)
				.put("totalFee", money(total)).put("paidFee", money(expected));
		return store(p, order);
	}

	/** Hotel order: plain form; UseDayCount nights from TravelDate, BuyQty rooms of one option. */
	Reply hotelOrder(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		JSONObject o = p == null ? null : option(p, r.param("OptionID", ""));
		if (o == null) {
			return Reply.fail("产品不存在");
		}
		String bad = checkContact(r.param("Contact", ""), r.param("Mobile", ""), r.param("CardNo", ""), p.optBoolean("needCardNo"));
		if (bad != null) {
			return Reply.fail(bad);
		}
		LocalDate in = date(r.param("TravelDate"));
		int nights = r.intParam("UseDayCount", 0);
		int rooms = r.intParam("BuyQty", 0);
		if (in == null || in.isBefore(LocalDate.now()) || nights <= 0) {
			return Reply.fail("请选择正确的入住日期");
		}
		if (rooms <= 0) {
			return Reply.fail("请选择房间数");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < nights; i++) {
			if (rooms > stockLeft(p, o, in.plusDays(i))) {
				return Reply.fail(in.plusDays(i) + " 房间已满");
			}
			total = total.add(price(o, in.plusDays(i)));
		}
		total = total.multiply(new BigDecimal(rooms));
		return submit(r, p, r.memberId(), r.intParam("favouType", 0), r.param("code", ""), rooms, total, r.param("PaidFee", ""),
				new JSONObject().put("contact", r.param("Contact")).put("mobile", r.param("Mobile")).put("cardNo", r.param("CardNo", ""))
						.put("travelDate", in.toString())
						.put("nights", nights).put("buyQty", rooms)
						.put("options", new JSONArray().put(new JSONObject().put("optionId", o.optInt("optionID"))
								.put("productId", p.optString("productID")).put("optionName", o.optString("optionName"))
								.put("buyQty", rooms).put("travelDate", in.toString()))));
	}

	/**
	 * Package order: JsonName carries the parts (ProID, OptionID, SelectDate, BuyQty). The fee may be
	 * the parts' list total or less (the package's own discount is priced by the detail screen), never
	 * more and never nothing.
	 */
	Reply groupOrder(Request r) throws JSONException {
		JSONObject j = r.json();
		JSONObject p = db.find("products", "productID", j.optString("MainProID"));
		if (p == null || p.optInt("isCombined") != 1) {
			return Reply.fail("产品不存在");
		}
		String bad = checkContact(j.optString("Contact"), j.optString("Mobile"), j.optString("CardNo"), p.optBoolean("needCardNo"));
		if (bad != null) {
			return Reply.fail(bad);
		}
		JSONArray items = j.optJSONArray("OptiontList");
		JSONArray stored = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		LocalDate first = null;
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject it = items.optJSONObject(i);
			JSONObject part = db.find("products", "productID", it.optString("ProID"));
			JSONObject o = part == null ? null : option(part, it.optString("OptionID"));
			LocalDate day = it.has("SelectDate") ? date(it.optString("SelectDate")) : LocalDate.now();
			int qty = it.optInt("BuyQty");
			if (o == null || qty <= 0 || day == null || day.isBefore(LocalDate.now())) {
				return Reply.fail("请选择正确的套餐项目");
			}
			total = total.add(price(o, day).multiply(new BigDecimal(qty)));
			first = first == null || day.isBefore(first) ? day : first;
			stored.put(new JSONObject().put("optionId", o.optInt("optionID")).put("productId", part.optString("productID"))
					.put("optionName", o.optString("optionName")).put("buyQty", qty).put("travelDate", day.toString()));
		}
		if (first == null) {
			return Reply.fail("请选择正确的套餐项目");
		}
		BigDecimal fee;
		try {
			fee = new BigDecimal(j.optString("PaidFee").trim());
		} catch (RuntimeException e) {
			fee = BigDecimal.ZERO;
		}
		if (fee.signum() <= 0 || fee.compareTo(total) > 0) {
			return Reply.fail("订单金额有误，请重新下单");
		}
		return store(p, new JSONObject().put("memberId", j.optString("MemberID", r.memberId())).put("contact", j.optString("Contact"))
				.put("mobile", j.optString("Mobile")).put("cardNo", j.optString("CardNo")).put("travelDate", first.toString())
				.put("buyQty", 1).put("nights", Math.max(1, p.optInt("costNights"))).put("options", stored)
				.put("favouType", j.optInt("favouType")).put("code", j.optString("code"))
				.put("totalFee", money(total)).put("paidFee", money(fee)));
	}

	// ---- pay ----

	/** The unpaid order named by OrderNo, or null. */
	JSONObject unpaid(Request r) {
		JSONObject o = db.find("orders", "orderNo", r.param("OrderNo", ""));
		return o == null || o.optInt("status") != 1 ? null : o;
	}

	/** Alipay order parameters; privateKey is the hex of a PKCS#8 RSA key made at first use. */
	Reply alipayPrePay(Request r) throws JSONException {
		JSONObject o = unpaid(r);
		if (o == null) {
			return Reply.fail("订单不存在或已支付");
		}
		return Reply.ok("", new JSONObject().put("productName", o.optString("title")).put("amount", o.optString("paidFee"))
				.put("partner", "2088000000000000").put("privateKey", alipayKey()).put("sellerId", "pay@travel.example")
				.put("notifyUrl", r.server.url("Pay/Alipay/Notify.aspx")).put("proDes", o.optString("title")));
	}

	synchronized String alipayKey() {
		if (alipayKey == null) {
			try {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				StringBuilder hex = new StringBuilder();
				for (byte b : g.generateKeyPair().getPrivate().getEncoded()) {
					hex.append(String.format("%02x", b));
				}
				alipayKey = hex.toString();
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return alipayKey;
	}

	/** A WeChat prepay id for the order (kept on the order until closed). */
	Reply weixinPreOrder(Request r) throws JSONException {
		JSONObject o = unpaid(r);
		if (o == null) {
			return Reply.fail("订单不存在或已支付");
		}
		String prepayId = "wx" + o.optString("orderNo");
		o.put("prepayID", prepayId);
		return Reply.ok("", new JSONObject().put("appid", "wx0000000000000000").put("noncestr", db.newId())
				.put("partnerid", "1200000000").put("prepayid", prepayId).put("sign", Integer.toHexString(prepayId.hashCode()))
				.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
	}

	/** A UnionPay transaction number; respCode 22 when the order is already paid. */
	Reply unionPurchase(Request r) throws JSONException {
		JSONObject o = db.find("orders", "orderNo", r.param("OrderNo", ""));
		if (o == null) {
			return Reply.fail("订单不存在");
		}
		boolean paid = o.optInt("status") != 1;
		return Reply.ok("", new JSONObject().put("orderNO", o.optString("orderNo")).put("tn", paid ? "" : "tn" + db.newId())
				.put("respCode", paid ? "22" : "00").put("transType", "01")
				.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).put("version", "5.0.0"));
	}

	/** tradeStatus 0 when the order is paid, 1 otherwise. */
	Reply weixinQuery(Request r) throws JSONException {
		JSONObject o = db.find("orders", "orderNo", r.param("OrderNo", ""));
		if (o == null) {
			return Reply.fail("订单不存在");
		}
		return Reply.ok("", new JSONObject().put("tradeStatus", o.optInt("status") == 2 ? 0 : 1)
				.put("orderNo", o.optString("orderNo")));
	}

	/** Drops the order's WeChat prepay id; the order stays open for another payment. */
	Reply weixinClose(Request r) throws JSONException {
		JSONObject o = db.find("orders", "orderNo", r.param("OrderNo", ""));
		if (o == null) {
			return Reply.fail("订单不存在");
		}
		boolean had = o.remove("prepayID") != null;
		return Reply.ok("", new JSONObject().put("closeStatus", had ? "1" : "0").put("orderNo", o.optString("orderNo")));
	}

}
