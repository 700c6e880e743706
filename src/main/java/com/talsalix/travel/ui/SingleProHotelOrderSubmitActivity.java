/*
 * Runs the order form for a single dated, night-priced product. It reads the product and the
 * chosen option from the intent and fetches the price calendar. Once the user picks dates on the
 * calendar screen, it works out the stock limit and requests fresh option prices. Subtotal,
 * discount and payable amount are recomputed from useDates, buyCount, discountType and
 * selectedCoupon whenever any of them changes, and the price and discount texts and the coupon
 * rows are redrawn with them. Paying validates the form and then offers Alipay, UnionPay and
 * WeChat in a bottom sheet. submitOrder and the per-service prepay requests build their parameters
 * from this same state, and the login, contact, date and payment screens report back through
 * onActivityResult, keyed by request code.
 */
package com.talsalix.travel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.response.BookingInfoResponse;
import app.response.CouponListResponse;
import app.response.CustomerListResponse;
import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.ProductDetailResponse;
import app.response.ProductOption;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.IdCardUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ProductTypes;
import app.util.RsaSigner;
import com.talsalix.travel.ui.calendar.CalendarResponse;
import com.talsalix.travel.ui.calendar.DateEntity;
import com.talsalix.travel.ui.calendar.MultiCalenderActivity;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.CouponDialog;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MessageDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;
import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SingleProHotelOrderSubmitActivity extends BaseActivity {
	/**
	 * Used both as the log tag and as the page name passed to the analytics page start and end
	 * calls.
	 */
	String tag = SingleProHotelOrderSubmitActivity.class.getSimpleName();
	String payMode = "00";
	OrderSubmitResult orderInfo;
	PaymentParams paymentParams;
	WechatPayParams wechatPayParams;
	UnionPayParams unionPayParams;
	ProductOption selectedOption;
	ProductDetailResponse productDetail;
	Bundle extras;

	TextView productTitleView;
	TextView checkInView;
	TextView optionTitleView;
	TextView optionPriceView;
	TextView quantityView;
	TextView priceView;
	TextView discountView;
	TextView checkOutView;
	TextView nightsView;
	EditText contactNameEdit;
	EditText contactMobileEdit;
	EditText idCardEdit;
	View addLine;
	TextView addText;
	ImageView addImage;
	LayoutInflater inflater;
	static final int REQUEST_CONTACT = 1;
	static final int REQUEST_DATES = 2;
	private static final int INITIAL_COUNT = 1;
	/**
	 * Quantity of rooms; it starts at 1, is reset to 1 by refreshOrderView, and multiplies both
	 * the subtotal and the instant reduction.
	 */
	int buyCount = 1;

	List<ProductOption> optionList = new ArrayList<ProductOption>();

	ImageButton minusButton;
	ImageButton plusButton;

	BookingInfoResponse bookingInfo;
	LinearLayout loginLayout;

	LinearLayout idCardLayout;
	CalendarResponse calendarResponse;
	/**
	 * Dates returned by the calendar screen in order; the first is check-in and the last is
	 * check-out, and only the nights before the last date are charged.
	 */
	ArrayList<DateEntity> useDates;

	String fromPage;

	TextView catalogNameView;

	LinearLayout catalogLayout;
	TextView tipView;
	LinearLayout couponWrap;

	CouponListResponse couponResponse;
	MyListView couponListView;
	List<CouponItem> couponItems;
	CouponAdapter couponAdapter;
	CouponListResponse.Coupon selectedCoupon;
	// 0: no discount, 1: instant reduction, 2: coupon
	int discountType = 0;
	/**
	 * Number of nights sent as UseDayCount; set in refreshOrderView from the selected dates, never
	 * below 1.
	 */
	int nightCount;

	/**
	 * Upper bound for buyCount, taken from the lowest stock among the selected dates in
	 * computeMaxBuy; 0 until dates are chosen.
	 */
	int maxBuy = 0;

	Handler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_single_hotel_submit);
		// The extras are dereferenced without a check, so this screen must be started with a
		// bundle carrying from_page, the option and the product detail.
		extras = getIntent().getExtras();
		fromPage = extras.getString("from_page");

		Logger.log(tag, "-------------------" + extras.getString("from_page"));

		selectedOption = (ProductOption) extras.getSerializable(ProductOption.singleStKey);
		productDetail = (ProductDetailResponse) extras.getSerializable(ProductDetailResponse.singleInfoKey);
		inflater = LayoutInflater.from(this);
		// initViews ends by requesting the calendar, which needs both selectedOption and
		// productDetail to be non-null.
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("订单填写");
		productTitleView = (TextView) findViewById(R.id.title_pro);
		checkInView = (TextView) findViewById(R.id.trvel_time_out);
		optionTitleView = (TextView) findViewById(R.id.def_title);
		optionPriceView = (TextView) findViewById(R.id.def_price);
		quantityView = (TextView) findViewById(R.id.def_num);
		priceView = (TextView) findViewById(R.id.price_tx);
		discountView = (TextView) findViewById(R.id.minus_tx);
		addLine = findViewById(R.id.add_line);
		addText = (TextView) findViewById(R.id.add_tx);
		addImage = (ImageView) findViewById(R.id.add_img);
		contactNameEdit = (EditText) findViewById(R.id.contact_name);
		contactMobileEdit = (EditText) findViewById(R.id.contact_mobile);
		idCardEdit = (EditText) findViewById(R.id.contact_idcard);
		minusButton = (ImageButton) findViewById(R.id.add_cut_pro);
		plusButton = (ImageButton) findViewById(R.id.add_add_pro);
		checkOutView = (TextView) findViewById(R.id.trvel_time_in);
		nightsView = (TextView) findViewById(R.id.trvel_night);
		loginLayout = (LinearLayout) findViewById(R.id.login_ly);
		idCardLayout = (LinearLayout) findViewById(R.id.idcard_ly);

		catalogLayout = (LinearLayout) findViewById(R.id.catelog_ly);
		catalogNameView = (TextView) findViewById(R.id.catelog_name);
		tipView = (TextView) findViewById(R.id.tip_tx);
		couponWrap = (LinearLayout) findViewById(R.id.coupon_warp);
		couponListView = (MyListView) findViewById(R.id.coupon_list);
		// The activity itself listens for list clicks; onItemClick tells coupon rows apart by
		// their view tag.
		couponListView.setOnItemClickListener(this);

		if (UserSession.isLoggedIn(this))
			loginLayout.setVisibility(View.GONE);
		else
			loginLayout.setVisibility(View.VISIBLE);

		if (productDetail != null) {
			productTitleView.setText(productDetail.catalogName + " | " + productDetail.proName);
			// A product with an instant reduction starts with that discount applied, matching the
			// preselected row built in loadCouponItems.
			if (productDetail.minusAmount > 0)
				discountType = 1;
			if (productDetail.minusAmount > 0) {
				discountView.setVisibility(View.VISIBLE);
			} else {
				discountView.setVisibility(View.GONE);
			}
		}

		quantityView.setText(buyCount + "");

		// Both buttons stay disabled at the initial quantity of 1 until dates are picked and
		// refreshOrderView sets the buttons from maxBuy.
		if (buyCount == 1) {
			minusButton.setEnabled(false);
			plusButton.setEnabled(false);
		}

		if (selectedOption != null) {
			optionTitleView.setText(selectedOption.optionName);

			if (!AppUtils.isEmptyString(selectedOption.optionDes)) {
				catalogLayout.setVisibility(View.VISIBLE);
			} else {
				catalogLayout.setVisibility(View.GONE);
			}
		}
		priceView.setText("--");

		if (UserSession.isLoggedIn(this)) {
			contactMobileEdit.setText(UserSession.getMobile(this));
			contactNameEdit.setText(UserSession.getName(this));
		}

		// The coupon rows depend on productDetail and must exist before any list click; the
		// calendar request is needed before the date picker can open.
		loadCouponItems();
		requestCalendar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

		// Only rows built by CouponAdapter carry a CouponViewHolder tag, so clicks from any other
		// list that reach this listener are ignored.
		if (view.getTag() instanceof CouponViewHolder) {
			CouponItem item = couponItems.get(position);
			// Row type 1 is the instant reduction: clicking it flips its selection and clears the
			// coupon row. If it ends up unselected, no discount applies.
			if (item.type == 1) {
				discountType = 1;
				selectCouponItem(item);
				if (!item.selected)
					discountType = 0;
				couponAdapter.notifyDataSetChanged();

				updateDiscountView();
				updateTotalPrice();
			} else if (item.type == 2) {
				if (UserSession.isLoggedIn(this)) {
					// When a coupon is already in use, a second click on the coupon row turns it
					// off instead of reopening the picker.
					if (discountType == 2) {
						toggleCouponItem(item);
						if (!item.selected) {
							discountType = 0;
						}
						couponAdapter.notifyDataSetChanged();
						updateDiscountView();
						updateTotalPrice();
					} else if (couponResponse != null && couponResponse.status == 0) {
						if (couponResponse.coupons != null && couponResponse.coupons.size() > 0) {
							CouponDialog dlg = CouponDialog.create(this);
							dlg.setListener(new RoomSelectListener(this, item));
							dlg.setOnDismissListener(new OrderDialogDismissListener(this));
							dlg.setCoupons(couponResponse.coupons);
						} else {
							showToast(couponResponse.message);
						}
					} else if (couponResponse != null && couponResponse.status == 1) {
						showToast(couponResponse.message);
					}
				} else {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(SingleProHotelOrderSubmitActivity.this, UserLoginActivity.class);

					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(bundle);
					// Request code 5 sends the login result to onLoginResult, which then loads the
					// member's coupons.
					startActivityForResult(intent, 5);
				}
			}
		}
	}

	/**
	 * Enforces a single active discount: the clicked type flips, and every other row is
	 * unselected, with a coupon row's label cleared. For example, clicking a selected
	 * instant-reduction row leaves every row unselected.
	 */
	private void selectCouponItem(CouponItem item) {
		for (CouponItem c : couponItems) {
			if (c.type == item.type) {
				c.selected = !item.selected;
			} else {
				if (c.type == 2) {
					c.name = "";
				}
				c.selected = false;
			}
		}
	}

	/**
	 * Flips only the rows of the clicked type and clears their label, so a deselected coupon row
	 * no longer shows the old coupon name.
	 */
	void toggleCouponItem(CouponItem item) {
		for (CouponItem c : couponItems) {
			if (c.type == item.type) {
				c.selected = !item.selected;
				c.name = "";
			}
		}
	}

	/**
	 * Rebuilds the rows from scratch, so any earlier coupon selection and label are dropped. The
	 * instant-reduction row is added preselected when minusAmount is positive, and a coupon row is
	 * added when the product has a coupon title. The list can therefore hold zero, one or two
	 * rows.
	 */
	private void loadCouponItems() {
		couponItems = new ArrayList<CouponItem>();
		if (productDetail != null && productDetail.minusAmount > 0) {
			CouponItem item = new CouponItem();
			item.type = 1;
			item.selected = true;
			item.title = "APP下单立减";
			item.name = "APP下单立减" + productDetail.minusAmount + "元";
			couponItems.add(item);
		}

		if (productDetail != null && !AppUtils.isEmptyString(productDetail.couponTitle)) {
			CouponItem item = new CouponItem();
			item.type = 2;
			item.title = "使用现金券";
			item.name = "";
			couponItems.add(item);
		}

		couponAdapter = new CouponAdapter();
		couponListView.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
	}

	/**
	 * One coupon row; type 1 is the instant reduction and type 2 is the cash-coupon entry. The
	 * name holds the text shown next to the title.
	 */
	class CouponItem {
		int type;
		String title;
		String name;
		boolean selected;
	}

	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return couponItems.size();
		}

		@Override
		public Object getItem(int position) {
			return couponItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CouponViewHolder holder = null;
			if (null == view) {
				holder = new CouponViewHolder();
				view = inflater.inflate(R.layout.subimt_coupon_item, null);
				holder.titleView = (FTextView) view.findViewById(R.id.coupon_title);
				holder.nameView = (FTextView) view.findViewById(R.id.coupon_name);
				holder.checkView = (ImageView) view.findViewById(R.id.coupon_ck);
				view.setTag(holder);
			} else {
				holder = (CouponViewHolder) view.getTag();
			}
			holder.bind(couponItems.get(position));
			return view;
		}

	}

	class CouponViewHolder implements View.OnClickListener {
		FTextView titleView;
		FTextView nameView;
		ImageView checkView;

		@Override
		public void onClick(View v) {
		}

		/**
		 * The check image shows selection through its selected state, so its drawable must have a
		 * selected variant.
		 */
		public void bind(CouponItem item) {
			titleView.setText(item.title);
			nameView.setText(item.name);
			if (item.selected) {
				checkView.setSelected(true);
			} else {
				checkView.setSelected(false);
			}
		}
	}

	/**
	 * PaidFee is the subtotal before any discount, so the coupon list is refetched whenever the
	 * quantity or dates change the subtotal.
	 */
	private void requestCouponList() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CatalogID", productDetail.catalogId + "");
		params.put("PaidFee", getSubtotal() + "");
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Coupon/V1301MyCouponList.aspx", params,
				new OrderInfoCallback(this));
	}

	/**
	 * Requests option prices for the chosen check-in date. When no date is given, SelectDate is
	 * left out of the request.
	 */
	private void requestOptionList(String selectDate) {
		RequestParams params = new RequestParams();
		params.put("ProductID", productDetail.productId);
		params.put("CatalogID", productDetail.catalogId + "");
		if (!AppUtils.isEmptyString(selectDate)) {
			params.put("SelectDate", selectDate);
		}

		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Platform", "1");
		HttpClient.getInstance().post("Detail/V20101GetOptionList.aspx", params,
				new RoomPriceCallback(this));
	}

	/**
	 * Redraws the whole order after new option data: it resets the quantity to 1, swaps in the
	 * fresh option and fills in the dates and nights. It then reprices, sets the quantity buttons,
	 * shows or hides the ID card field and reloads the coupons. It reads bookingInfo without a
	 * null check, so bookingInfo must be populated before this runs.
	 */
	final void refreshOrderView() {
		buyCount = 1;
		updateSelectedOption();
		if (useDates != null && useDates.size() > 0) {

			// The dates include check-out, so three dates give two nights. A single date gives 0,
			// which is raised to 1 on the next lines.
			nightCount = useDates.size() - 1;

			if (nightCount == 0) {
				nightCount = 1;
			}

			checkInView.setText(useDates.get(0).getDate() + " 入住");
			checkOutView.setText(useDates.get(useDates.size() - 1).getDate() + " 离店");
			nightsView.setText("住  " + nightCount + " 晚");
		}

		if (selectedOption != null) {
			if (!AppUtils.isEmptyString(selectedOption.optionDes)) {
				catalogLayout.setVisibility(View.VISIBLE);
			} else {
				catalogLayout.setVisibility(View.GONE);
			}

			optionTitleView.setText(selectedOption.optionName);

			catalogNameView.setText(ProductTypes.getTypeName(productDetail.catalogId) + "说明");

			updateTotalPrice();

			// With stock of 1 or less, the quantity is pinned to the current buyCount of 1 and
			// both buttons are disabled. Otherwise only plus is enabled, and minus is left as it
			// was.
			if (maxBuy <= 1) {
				maxBuy = buyCount;
				quantityView.setText(maxBuy + "");
				minusButton.setEnabled(false);
				plusButton.setEnabled(false);
			} else {
				quantityView.setText(buyCount + "");
				plusButton.setEnabled(true);
			}
			updateDiscountView();
		}

		// The server decides whether an ID card number is required; validateOrder checks that
		// field only when this flag is set.
		if (bookingInfo.needCardNo) {
			tipView.setText(getResString(R.string.idcard_tx));
			idCardLayout.setVisibility(View.VISIBLE);
		} else {
			tipView.setText(getResString(R.string.noidcard_tx));
			idCardLayout.setVisibility(View.GONE);
		}

		reloadCoupons();
	}

	/**
	 * Drops a trailing ".0" from the float text. For example, a payable of 440 prints as "440.0"
	 * and is shown as "440", while 439.5 stays "439.5".
	 */
	private String formatPayable() {
		String payableStr = String.valueOf(roundToCents(getPayableAmount()));
		String[] ensureZero = payableStr.split("\\.");
		if (ensureZero.length > 1) {
			if (ensureZero[1].equals("0")) {
				payableStr = ensureZero[0];
			}
		}
		return payableStr;
	}

	/**
	 * Resets the discount to the product default before rebuilding the rows. With an instant
	 * reduction the default is type 1, with only a coupon title it is 0, and otherwise
	 * discountType is left unchanged. A previously picked coupon stays in selectedCoupon but no
	 * longer counts unless the type becomes 2 again.
	 */
	private void reloadCoupons() {
		if (productDetail != null) {
			if (productDetail.minusAmount > 0) {
				discountType = 1;
			} else if (!AppUtils.isEmptyString(productDetail.couponTitle)) {
				discountType = 0;
			}
		}
		loadCouponItems();
		if (UserSession.isLoggedIn(SingleProHotelOrderSubmitActivity.this)) {
			requestCouponList();
		}
	}

	/**
	 * The label is visible whenever the product offers any discount, but it has text only while
	 * the current discount is positive.
	 */
	final void updateDiscountView() {
		if (productDetail != null) {
			if (productDetail.minusAmount > 0 || !AppUtils.isEmptyString(productDetail.couponTitle)) {
				discountView.setVisibility(View.VISIBLE);
			} else {
				discountView.setVisibility(View.GONE);
			}
		}

		if (getDiscountAmount() > 0) {
			discountView.setText("已减" + formatDiscount() + "元");
		} else {
			discountView.setText("");
		}
	}

	/**
	 * Like formatPayable, but also cuts the fraction to two digits when the float text has more.
	 * For example, "12.0" becomes "12" and "12.5" stays "12.5".
	 */
	private String formatDiscount() {
		String str = String.valueOf(getDiscountAmount());
		String[] dot = str.split("\\.");
		if (dot.length > 1) {
			if (dot[1].equals("0")) {
				str = dot[0];
			} else {
				if (dot[1].length() > 2) {
					str = dot[0] + "." + dot[1].substring(0, 2);
				}
			}
		}

		return str;
	}

	final void updateTotalPrice() {
		// A payable of zero or less, such as before any dates are chosen, shows "--" instead of a
		// number.
		if (getPayableAmount() > 0)
			priceView.setText(formatPayable());
		else
			priceView.setText("--");
	}

	private float getPayableAmount() {
		return getSubtotal() - getDiscountAmount();
	}

	/**
	 * Example: three dates priced "100", "120" and "80" charge only the first two nights, 220, and
	 * with buyCount 2 the subtotal is 440. Each sale price must parse as a float after trimming.
	 */
	private float getSubtotal() {
		float subtotal = 0;

		if (useDates != null && useDates.size() > 0) {
			// the last selected date is the check-out day and is not charged
			for (int i = 0; i < useDates.size() - 1; i++) {
				subtotal += Float.valueOf(useDates.get(i).getSalePrice().trim());
			}
		}

		return roundToCents(subtotal * buyCount);
	}

	/**
	 * The instant reduction scales with quantity (minusAmount 10 and buyCount 3 give 30), while a
	 * coupon is a fixed amount whatever the quantity.
	 */
	private float getDiscountAmount() {
		float amount = 0;
		if (discountType == 1) {
			amount = productDetail.minusAmount * buyCount;
		} else if (discountType == 2 && selectedCoupon != null) {
			amount = selectedCoupon.amount;
		}

		return roundToCents(amount);
	}

	private float roundToCents(float value) {
		// Formats to two decimals with US symbols so the separator is always a dot that
		// Float.valueOf can parse, whatever the device locale. For example, 19.999 becomes "20.00"
		// and then 20.0, and 0.5 becomes ".50", which still parses.
		return Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
	}

	/**
	 * Replaces selectedOption with the instance of the same optionId from the fresh booking data,
	 * so the name and description come from the latest response. If no option matches, the old one
	 * is kept.
	 */
	private void updateSelectedOption() {
		optionList.clear();
		for (ProductOption op : bookingInfo.options) {
			if (op.optionId == selectedOption.optionId) {
				selectedOption = op;
				break;
			}
		}
	}

	/**
	 * Needs selectedOption and productDetail; the calendar loaded here is what the use_data click
	 * opens.
	 */
	private void requestCalendar() {
		RequestParams params = new RequestParams();
		params.put("ProductID", productDetail.productId);
		params.put("OptionID", selectedOption.optionId + "");
		params.put("CatalogID", productDetail.catalogId + "");
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Calendar/V20101GetSingleDate.aspx", params,
				new CalendarCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	/**
	 * Catalog ids 1 to 5 each map to their own submit event; any other id, or a missing product,
	 * sends nothing.
	 */
	final void trackCatalogEvent() {
		if (productDetail != null) {
			switch (productDetail.catalogId) {
				case 1 :
					MobclickAgent.onEvent(this, EventKeys.TIJIAO_MENPIAO);
					break;
				case 2 :
					MobclickAgent.onEvent(this, EventKeys.TIJIAO_ZHUSU);
					break;
				case 3 :
					MobclickAgent.onEvent(this, EventKeys.TIJIAO_YOUWAN);
					break;
				case 4 :
					MobclickAgent.onEvent(this, EventKeys.TIJIAO_CANYIN);
					break;
				case 5 :
					MobclickAgent.onEvent(this, EventKeys.TIJIAO_TAOCAN);
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Must run after dates are chosen, because it reads the first date and nightCount. favouType
	 * mirrors discountType, and code is a coupon code only for type 2 with a picked coupon and is
	 * empty otherwise. PaidFee is the rounded payable amount.
	 */
	void submitOrder(AppUtils.PayType tp) {
		RequestParams params = new RequestParams();
		params.put("CatalogID", productDetail.catalogId + "");
		params.put("ProductID", productDetail.productId);
		params.put("OptionID", selectedOption.optionId + "");
		params.put("BuyQty", buyCount + "");
		params.put("TravelDate", useDates.get(0).getDate());
		params.put("UseDayCount", nightCount + "");
		if (discountType == 1) {
			params.put("favouType", "1");
			params.put("code", "");
		} else if (discountType == 2) {
			params.put("favouType", "2");
			if (selectedCoupon != null) {
				params.put("code", selectedCoupon.couponCode);
			} else {
				params.put("code", "");
			}
		} else {
			params.put("favouType", "0");
			params.put("code", "");
		}
		params.put("PaidFee", String.valueOf(roundToCents(getPayableAmount())));
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Mobile", contactMobileEdit.getText().toString().trim());
		params.put("Contact", contactNameEdit.getText().toString().trim());
		params.put("CardNo", idCardEdit.getText().toString().trim());
		params.put("Platform", "1");
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("jsonName", AppUtils.buildDeviceJson(this));
		HttpClient.getInstance().post("User/Order/Submit/V1301HotelOrder.aspx", params,
				new PayOrderCallback(this, tp));
	}

	@Override
	public void onClick(View view) {
		// The bundle is filled only by the login branches, which tell the login screen it was
		// opened from the submit page.
		Bundle bundle = new Bundle();
		super.onClick(view);
		switch (view.getId()) {
			case R.id.add_cut_pro :
				buyCount--;
				quantityView.setText(buyCount + "");
				// Example: with maxBuy 5, going from 2 to 1 disables minus and enables plus. The
				// minus button is disabled at 1, so the count does not drop below 1 through it.
				if (buyCount <= 1) {
					minusButton.setEnabled(false);
					plusButton.setEnabled(true);
				} else if (buyCount > 1 && buyCount < maxBuy) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(true);
				}

				// A quantity change alters the subtotal, so the discount default and the coupon
				// list are reset before repricing.
				reloadCoupons();
				updateTotalPrice();
				updateDiscountView();
				break;
			case R.id.add_add_pro :
				buyCount++;
				quantityView.setText(buyCount + "");

				// Example: with maxBuy 3, going from 2 to 3 disables plus, so the quantity stops
				// at the lowest stock among the chosen dates.
				if (buyCount >= maxBuy) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(false);
				} else if (buyCount > 1 && buyCount < maxBuy) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(true);
				}

				reloadCoupons();
				updateTotalPrice();
				updateDiscountView();

				break;

			case R.id.pay_tx :
				// The payment sheet opens only when every form check passes; validateOrder has
				// already shown a toast for the first failing field.
				if (validateOrder()) {

					final Dialog dlg = new Dialog(SingleProHotelOrderSubmitActivity.this,
							R.style.ActionSheet);
					LayoutInflater inflater = (LayoutInflater) SingleProHotelOrderSubmitActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pro_pay, null);

					ImageView close = (ImageView) layout.findViewById(R.id.close);

					close.setOnClickListener(new DialogDismissClickListener(this, dlg));

					// A very large minimum width makes the sheet content fill the screen width.
					layout.setMinimumWidth(10000);

					LinearLayout aliPayLayout = (LinearLayout) layout.findViewById(R.id.ali_pay_layout);
					aliPayLayout.setOnClickListener(new AliPayClickListener2(this, dlg));

					LinearLayout unionPayLayout = (LinearLayout) layout.findViewById(R.id.yinlian_pay_layout);
					unionPayLayout.setOnClickListener(new YinlianPayClickListener(this, dlg));

					LinearLayout wxPayLayout = (LinearLayout) layout.findViewById(R.id.wx_pay_layout);
					wxPayLayout.setOnClickListener(new WxPayClickListener2(this, dlg));

					WindowManager.LayoutParams wd = dlg.getWindow().getAttributes();
					wd.x = 0;
					wd.y = -1000;
					wd.gravity = Gravity.BOTTOM;
					dlg.onWindowAttributesChanged(wd);
					// Touches outside are ignored, so the sheet is closed by the close icon or by
					// one of the three payment listeners, each of which receives the dialog.
					dlg.setCanceledOnTouchOutside(false);
					dlg.setContentView(layout);
					dlg.show();
				}
				break;

			case R.id.use_data :
				// The picker opens only after the calendar request has answered; a status other
				// than 0 shows the server message, and no response yet does nothing.
				if (calendarResponse != null) {
					if (calendarResponse.status == 0) {
						Bundle bundle1 = new Bundle();
						bundle1.putParcelableArrayList("datas", calendarResponse.calendarList);
						Intent intent = new Intent(this, MultiCalenderActivity.class);
						intent.putExtras(bundle1);

						startActivityForResult(intent, REQUEST_DATES);
					} else {
						showToast(calendarResponse.message);
					}
				}

				break;

			case R.id.add_contact :
				// Saved contacts are only for logged-in users; otherwise the login screen opens
				// with request code 3.
				if (UserSession.isLoggedIn(this)) {
					Intent intent = new Intent(SingleProHotelOrderSubmitActivity.this, FamiliarActivity.class);
					startActivityForResult(intent, REQUEST_CONTACT);
				} else {
					Intent intent = new Intent(SingleProHotelOrderSubmitActivity.this, UserLoginActivity.class);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(bundle);
					startActivityForResult(intent, 3);
				}
				break;

			case R.id.user_login :
				Intent intent = new Intent(SingleProHotelOrderSubmitActivity.this, UserLoginActivity.class);
				bundle.putString("from_page", PageNames.PAGE_SUBMIT);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4);
				break;
			case R.id.catelog_ly :
				if (selectedOption != null) {
					MessageDialog.show(this).showMessage(selectedOption.optionDes);
				}
				break;
		}
	}

	/**
	 * Refreshes the login bar, loads coupons once logged in, and overwrites the contact name and
	 * mobile with the session values, replacing anything already typed. The request code does not
	 * change the outcome.
	 */
	private void onLoginResult(int requestCode) {
		if (UserSession.isLoggedIn(this)) {
			loginLayout.setVisibility(View.GONE);
			requestCouponList();
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
		contactMobileEdit.setText(UserSession.getMobile(this));
		contactNameEdit.setText(UserSession.getName(this));
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast. The
	 * quantity is read back from the quantity text, and a payable of exactly 0 is accepted. The ID
	 * card is checked only when the booking requires one.
	 */
	private boolean validateOrder() {
		if (bookingInfo == null || bookingInfo.status == 1) {
			showToast("参数错误，不能提交！");
			return false;
		} else if (Integer.valueOf(quantityView.getText().toString().trim()) <= 0) {
			showToast("购买数量选择不正确");
			return false;
		} else if (getPayableAmount() < 0) {
			showToast("购买价格不正确");
			return false;
		} else if (AppUtils.isEmptyString(contactNameEdit.getText().toString().trim())) {
			showToast(getResString(R.string.empty_username));
			return false;
		} else if (AppUtils.isEmptyString(contactMobileEdit.getText().toString().trim())) {
			showToast(getResString(R.string.empty_moible));
			return false;
		} else if (!AppUtils.isPhoneNumber(contactMobileEdit.getText().toString().trim())) {
			showToast(getResString(R.string.disable_moible));
			return false;
		} else if (bookingInfo != null && bookingInfo.needCardNo) {
			if (AppUtils.isEmptyString(idCardEdit.getText().toString().trim())) {
				showToast(getResString(R.string.empty_idcard));
				return false;
			} else if (!IdCardUtils.isValidIdCard(idCardEdit.getText().toString().trim())) {
				showToast(getResString(R.string.disable_idcard));
				return false;
			}
		}

		return true;
	}

	// Sorts the dates by stock ascending; the smallest stock limits the quantity.
	public void computeMaxBuy(List<DateEntity> datas) {
		int count = datas.size();
		DateEntity[] dateArray = datas.toArray(new DateEntity[count]);

		for (int j = 0; j < count; j++) {
			int minIndex = j;
			for (int k = count - 1; k > j; k--) {
				if (Integer.valueOf(dateArray[k].getStock()) < Integer.valueOf(dateArray[minIndex].getStock()))
					minIndex = k;
			}

			DateEntity temp = dateArray[j];
			dateArray[j] = dateArray[minIndex];
			dateArray[minIndex] = temp;
		}

		List<DateEntity> sortedDates = Arrays.asList(dateArray);

		if (sortedDates.size() > 0) {
			maxBuy = Integer.valueOf(sortedDates.get(0).getStock());
			Logger.log(tag + "----------maxBuy----" + maxBuy);
		}
	}

	/**
	 * Requires orderInfo from a submitted order; the amount sent is the order's own paid fee, not
	 * a value recomputed on this screen.
	 */
	final void requestAliPrePay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderInfo.orderNo);
		params.put("ProInfo", orderInfo.title);
		params.put("ProName", orderInfo.title);
		params.put("TotalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params,
				new OrderSubmitCallback(this));
	}

	/**
	 * The signature is computed over the exact string from buildAlipayParams, then URL-encoded and
	 * appended with the sign type. Any change to that string after signing would make the
	 * signature stop matching. The payment call runs on a new thread, not the UI thread.
	 */
	public void payWithAlipay(PaymentParams partner) {
		String orderInfo = buildAlipayParams(partner);
		String sign = signOrder(orderInfo, partner);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignTypeParam();

		AlipayPayRunnable alipay = new AlipayPayRunnable(SingleProHotelOrderSubmitActivity.this, payInfo);

		Thread alipayThread = new Thread(alipay);
		alipayThread.start();

	}

	/**
	 * Builds the quoted key="value" pairs joined by "&". The trade number comes from the submitted
	 * order, and the subject, body, amount and notify address come from the server-supplied
	 * payment parameters.
	 */
	public String buildAlipayParams(PaymentParams partner) {
		String sign = "partner=\"" + partner.partner + "\"";
		sign += "&seller_id=\"" + partner.sellerId + "\"";
		sign += "&out_trade_no=\"" + orderInfo.orderNo + "\"";

		sign += "&subject=\"" + partner.productName + "\"";
		sign += "&body=\"" + partner.proDes + "\"";
		sign += "&total_fee=\"" + partner.amount + "\"";

		sign += "&notify_url=\"" + partner.notifyUrl + "\"";

		sign += "&service=\"mobile.securitypay.pay\"";
		sign += "&payment_type=\"1\"";
		sign += "&_input_charset=\"utf-8\"";
		sign += "&it_b_pay=\"30m\"";

		sign += "&return_url=\"m.alipay.com\"";

		return sign;
	}

	public String signOrder(String content, PaymentParams partner) {
		return RsaSigner.sign(content, partner.privateKey);
	}

	public String getSignTypeParam() {
		return "sign_type=\"RSA\"";
	}

	final void requestWeixinPrePay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderInfo.orderNo);
		params.put("ProName", orderInfo.title);
		params.put("TotalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/WeiXin/V1301GetPreOrder.aspx", params,
				new WxPayCallback(this));
	}

	/**
	 * Every field, including the signature, comes from the server prepay response; only the
	 * package value is built here, by prefixing the prepay id.
	 */
	void payWithWeixin(WechatPayParams params) {
		PayReq request = new PayReq();

		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timestamp;

		request.packageValue = "prepay_id=" + params.prepayId;
		request.sign = params.sign;

		Logger.log("d", "--------------------" + request.sign);

		FApplication.getInstance().getWxApi().sendReq(request);
	}

	final void requestUnionPay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderInfo.orderNo);
		params.put("ProName", orderInfo.title);
		params.put("TotalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params,
				new PaymentCallback(this));

	}

	/**
	 * Hands the transaction number and server mode to the UnionPay payment activity; its result is
	 * handled by the last branch of onActivityResult.
	 */
	public void payWithUnionPay(Activity activity, String tn, String serverMode) {
		MobclickAgent.onEvent(this, "ticket_buy_num");

		ActivityLauncher.launch(activity, PayActivity.class, null, null, tn, serverMode);

	}

	/**
	 * Fills the name and ID card from the chosen contact and empties the mobile field, which the
	 * caller then refills from the session.
	 */
	private void fillContact(CustomerListResponse.Customer selected) {
		contactNameEdit.setText(selected.name);
		contactMobileEdit.getText().clear();
		idCardEdit.setText(selected.cardNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or empty result changes nothing, so backing out of login, contacts or the
		// calendar keeps the current form.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CONTACT) {
			Logger.log(tag, "----------------------------------");
			Bundle bundle = data.getExtras();
			final CustomerListResponse.Customer selected = (CustomerListResponse.Customer) bundle
				.getSerializable("contact");
			fillContact(selected);
			contactMobileEdit.setText(UserSession.getMobile(this));
		} else if (requestCode == REQUEST_DATES) {
			Bundle bundle = data.getExtras();
			// The calendar screen also returns from_page, which replaces the value used in later
			// requests.
			useDates = bundle.getParcelableArrayList("usedate");
			fromPage = bundle.getString("from_page");
			// maxBuy must be set before the option request, because refreshOrderView uses it to
			// enable the quantity buttons.
			computeMaxBuy(useDates);
			if (useDates != null && useDates.size() > 0)
				requestOptionList(useDates.get(0).getDate());
		} else if (requestCode == 3) {
			onLoginResult(requestCode);
		} else if (requestCode == 4) {
			onLoginResult(requestCode);
		} else if (requestCode == 5) {
			onLoginResult(requestCode);
		} else {
			// Any other request code is treated as a payment result whose pay_result extra is
			// success, fail or cancel, compared case-insensitively. Any other value opens no
			// screen.
			String str = data.getExtras().getString("pay_result");

			if (str.equalsIgnoreCase("success")) {
				Bundle bundle = new Bundle();

				bundle.putSerializable("order_submit", orderInfo);

				Intent intent = new Intent(this, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (str.equalsIgnoreCase("fail")) {

				Bundle bundle = new Bundle();

				// The fail and cancel screens both get the order so it can be shown there; only
				// the fail branch also passes from_page.
				bundle.putBoolean("ali", false);
				bundle.putString("from_page", PageNames.PAGE_SUBMIT);
				bundle.putSerializable("order_submit", orderInfo);

				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (str.equalsIgnoreCase("cancel")) {

				Bundle bundle = new Bundle();

				bundle.putBoolean("ali", false);
				bundle.putSerializable("order_submit", orderInfo);

				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	}

}
