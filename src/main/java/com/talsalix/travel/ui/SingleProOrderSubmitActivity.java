/*
 * Collects an order for one product option plus optional extra options, prices it, and hands it to
 * one of three payment flows. onCreate reads the product and chosen option from the intent extras.
 * initViews then sends requests for the date calendar, the option list and, when signed in, the
 * coupon list; the rest of the code reads those responses from calendarData, productDetail and
 * couponResult, and bindDetail renders the option data. Quantity buttons, add-on rows and coupon
 * rows all change shared state (quantity, each add-on's selected count, favourType,
 * selectedCoupon), after which fee, discount and payable amount are recomputed from scratch.
 * Pressing pay validates the form and opens a payment sheet, and onActivityResult routes
 * sub-screen and payment results by request code.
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
import android.view.Window;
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
import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;

import com.talsalix.travel.ui.calendar.CalendarResponse;
import com.talsalix.travel.ui.calendar.CalenderActivity;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.CouponDialog;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MessageDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleProOrderSubmitActivity extends BaseActivity {

	TextView productTitleText, travelDateText, optionTitleText, optionPriceText,
			optionNumText, totalPriceText, discountText;

	EditText contactNameEdit, contactMobileEdit, contactIdCardEdit;
	View moreLine;
	ImageView moreArrow;
	MyListView optionList;
	OptionAdapter optionAdapter;
	String tag = SingleProOrderSubmitActivity.class.getSimpleName();

	String payMode = "00";
	/**
	 * Count of the main option; bindDetail resets it to 1, the minus button keeps it at 1 or more,
	 * and the plus button stops at selectedOption.stock.
	 */
	int quantity = 1;
	/**
	 * Despite the name, updateOptionList fills this with every option except the main one, each
	 * carrying its own selected count; these are the add-ons in the expandable list and are summed
	 * into the fee, the discount and the order JSON.
	 */
	List<ProductOption> selectedOptions = new ArrayList<ProductOption>();
	/**
	 * Whether the add-on list is expanded; bindDetail collapses it on every reload.
	 */
	boolean moreExpanded = false;

	ImageButton addCutButton, addAddButton;

	LinearLayout loginLayout, idCardLayout, moreLayout, catalogLayout;
	TextView addContactText, tipText, catalogNameText;

	LinearLayout couponWrap;
	MyListView couponList;
	CouponAdapter couponAdapter;
	LayoutInflater inflater;
	/* 3种优惠方式  1 立减  2 现金卷 */
	static final int FAVOUR_MINUS = 1;
	static final int FAVOUR_COUPON = 2;

	/**
	 * 0 means no discount, otherwise FAVOUR_MINUS or FAVOUR_COUPON; computeDiscount and
	 * buildOrderJson both branch on it, so it must stay in step with which coupon row is ticked.
	 */
	int favourType = 0;
	/**
	 * Rebuilt by buildCouponList with at most one row of each CouponItem type.
	 */
	List<CouponItem> couponItems;

	PaymentParams alipayParams;
	/**
	 * Latest coupon-list response; onItemClick treats status 0 as usable and status 1 as a message
	 * to toast.
	 */
	CouponListResponse couponResult;
	/**
	 * Only counted when favourType is FAVOUR_COUPON; its amount is a flat discount and its
	 * couponCode goes into the order.
	 */
	CouponListResponse.Coupon selectedCoupon;

	/**
	 * Read by the prepay requests, the Alipay parameter string and the payment result pages, so it
	 * must be set before any of them runs.
	 */
	OrderSubmitResult order;
	// 微信支付信息
	WechatPayParams weixinPayParams;
	// 银联支付信息
	UnionPayParams unionPayParams;

	ProductDetailResponse product;
	/**
	 * Option-list response; bindDetail, updateOptionList and validateForm read it, so bindDetail
	 * must not run before it is assigned.
	 */
	BookingInfoResponse productDetail;
	/**
	 * Calendar response; the date row only opens the picker when this is present with status 0.
	 */
	CalendarResponse calendarData;
	Bundle extras;
	/**
	 * Sent with every request; a date picked in the calendar screen replaces it with the from_page
	 * value that screen returns.
	 */
	String fromPage;

	private static final int SDK_PAY_FLAG = 1;
	ProductOption selectedOption;
	Handler handler = new PaymentResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_single_submit);
		extras = getIntent().getExtras();

		// extras is used without a check, so the activity requires an intent carrying from_page,
		// the selected option and the product.
		fromPage = extras.getString("from_page");
		Logger.debug(tag, "-------------------" + extras.getString("from_page"));
		selectedOption = (ProductOption) extras.getSerializable(
				ProductOption.singleStKey);
		product = (ProductDetailResponse) extras
				.getSerializable(ProductDetailResponse.singleInfoKey);
		inflater = LayoutInflater.from(this);
		initViews();
	}

	private void initViews() {

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("订单填写");
		productTitleText = (TextView) findViewById(R.id.title_pro);
		travelDateText = (TextView) findViewById(R.id.trvel_time);
		optionTitleText = (TextView) findViewById(R.id.def_title);
		optionPriceText = (TextView) findViewById(R.id.def_price);
		optionNumText = (TextView) findViewById(R.id.def_num);
		totalPriceText = (TextView) findViewById(R.id.price_tx);
		discountText = (TextView) findViewById(R.id.minus_tx);
		moreLine = findViewById(R.id.add_line);
		moreArrow = (ImageView) findViewById(R.id.add_img);

		contactNameEdit = (EditText) findViewById(R.id.contact_name);
		contactMobileEdit = (EditText) findViewById(R.id.contact_mobile);
		contactIdCardEdit = (EditText) findViewById(R.id.contact_idcard);

		addCutButton = (ImageButton) findViewById(R.id.add_cut_pro);
		addAddButton = (ImageButton) findViewById(R.id.add_add_pro);
		loginLayout = (LinearLayout) findViewById(R.id.login_ly);

		idCardLayout = (LinearLayout) findViewById(R.id.idcard_ly);
		addContactText = (TextView) findViewById(R.id.add_contact);

		catalogLayout = (LinearLayout) findViewById(R.id.catelog_ly);
		catalogNameText = (TextView) findViewById(R.id.catelog_name);

		couponWrap = (LinearLayout) findViewById(R.id.coupon_warp);
		couponList = (MyListView) findViewById(R.id.coupon_list);
		couponList.setOnItemClickListener(this);

		if (UserSession.isLoggedIn(this)) {
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}

		optionList = (MyListView) findViewById(R.id.expend_list);
		optionAdapter = new OptionAdapter();
		optionList.setAdapter(optionAdapter);
		moreLayout = (LinearLayout) findViewById(R.id.more_ly);
		tipText = (TextView) findViewById(R.id.tip_tx);

		if (product != null) {
			productTitleText.setText(product.catalogName + " | "
					+ product.proName);
			// A positive instant reduction becomes the default discount, matching the pre-ticked
			// row that buildCouponList creates.
			if (product.minusAmount > 0) {
				favourType = FAVOUR_MINUS;
			}
			if (product.minusAmount > 0
					|| !AppUtils.isEmptyString(product.couponTitle)) {
				discountText.setVisibility(View.VISIBLE);
			} else {
				discountText.setVisibility(View.GONE);
			}
		}

		// quantity starts at 1, the lowest allowed value, so decrement is disabled from the start.
		if (quantity == 1) {
			addCutButton.setEnabled(false);
		}

		if (UserSession.isLoggedIn(this)) {
			contactMobileEdit.setText(UserSession.getMobile(this));
			contactNameEdit.setText(UserSession.getName(this));
		}

		// The coupon rows are built before the requests go out; loadCalendar and loadOptions read
		// product and selectedOption without null checks.
		buildCouponList();
		loadCalendar();
		loadOptions(null);
		// Coupons are fetched per member, so only for a signed-in user; onLoginResult fetches them
		// after a later sign-in.
		if (UserSession.isLoggedIn(this)) {
			loadCoupons();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);

		// Only coupon rows carry a CouponViewHolder tag, so clicks from other lists sharing this
		// listener are ignored here.
		if (view.getTag() instanceof CouponViewHolder) {
			CouponItem item = couponItems.get(position);
			// Tapping the instant-reduction row toggles it: selectCoupon flips its tick and clears
			// the coupon row, and an unticked row puts favourType back to 0, e.g. going from
			// ticked to unticked leaves no discount.
			if (item.type == CouponItem.TYPE_MINUS) {
				favourType = FAVOUR_MINUS;
				selectCoupon(item);
				if (!item.selected){
					favourType =0;
				}
				couponAdapter.notifyDataSetChanged();
				updateDiscountText();
				updateTotalPrice();
			} else if (item.type == CouponItem.TYPE_COUPON) {
				if (UserSession.isLoggedIn(this)) {
					// With a coupon applied, this tap toggles the row through resetCoupon; once
					// the row is unticked, favourType falls to 0, so computeDiscount ignores
					// selectedCoupon without clearing it.
					if (favourType == FAVOUR_COUPON) {
						resetCoupon(item);
						if (!item.selected){
							favourType =0;
						}
						couponAdapter.notifyDataSetChanged();
						updateDiscountText();
						updateTotalPrice();
					} else {
						// No coupon applied yet: with status 0 and a non-empty list the picker
						// dialog opens with this row handed to its listener; status 0 with an
						// empty list, or status 1, only toasts the server message, and any other
						// status or a missing response does nothing.
						if (couponResult != null && couponResult.status == 0) {
							if (couponResult.coupons != null
									&& couponResult.coupons.size() > 0) {
								CouponDialog dlg = CouponDialog.create(this);
								dlg.setListener(new PriceSelectListener(this,
										item));
								dlg.setOnDismissListener(new DismissLogListener(
										this));
								dlg.setCoupons(couponResult.coupons);
							} else {
								showToast(couponResult.message);
							}
						} else if (couponResult != null
								&& couponResult.status == 1) {
							showToast(couponResult.message);
						}
					}
				} else {
					// Guests are sent to sign in first; request code 5 brings them back through
					// onLoginResult.
					Bundle bundle = new Bundle();
					Intent intent = new Intent(this, UserLoginActivity.class);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(bundle);
					startActivityForResult(intent, 5);
				}
			}
		}
	}

	// 选中当前项其他的置空
	private void selectCoupon(CouponItem item) {
		// The tapped item is in the list and each type appears once, so the first branch just
		// flips the tapped row; every row of another type is unticked, and a coupon row also loses
		// its description. Example: minus ticked and coupon unticked, tapping minus leaves both
		// unticked.
		for (CouponItem c : couponItems) {
			if (c.type == item.type) {
				c.selected = !item.selected;
			} else {
				if (c.type == CouponItem.TYPE_COUPON) {
					c.description = "";
				}
				c.selected = false;
			}
		}
	}

	// 重置
	void resetCoupon(CouponItem item) {
		// Flips every row of the tapped type and blanks its description, leaving rows of other
		// types untouched, unlike selectCoupon.
		for (CouponItem c : couponItems) {
			if (c.type == item.type) {
				c.selected = !item.selected;
				c.description="";
			}
		}
	}

	private void buildCouponList() {
		// A fresh list drops any earlier tick or coupon description, which is why refreshOptions
		// resets favourType alongside it.
		couponItems = new ArrayList<CouponItem>();

		if (product != null && product.minusAmount > 0) {
			CouponItem item = new CouponItem();
			item.type = CouponItem.TYPE_MINUS;
			// Pre-ticked to agree with favourType being set to FAVOUR_MINUS whenever minusAmount
			// is positive.
			item.selected = true;
			item.title = "APP下单立减";
			item.description = "APP下单立减" + product.minusAmount + "元";
			couponItems.add(item);
		}

		if (product != null && !AppUtils.isEmptyString(product.couponTitle)) {
			CouponItem item = new CouponItem();
			item.type = CouponItem.TYPE_COUPON;
			item.title = "使用现金券";
			item.description = "";
			couponItems.add(item);
		}

		// A new adapter is attached each time; it reads the couponItems field, so it shows the
		// latest list.
		couponAdapter = new CouponAdapter();
		couponList.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
	}

	private void loadCoupons() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CatalogID", product.catalogId + "");
		// PaidFee is the gross amount before any discount, so the coupon list is fetched again
		// whenever quantities change.
		params.put("PaidFee", computePaidFee() + "");
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);

		HttpClient.getInstance().post("Coupon/V1301MyCouponList.aspx", params, new PriceDetailCallback(
				this));
	}

	/**
	 * Called after every quantity change: rebuilds the coupon rows, sets favourType back to the
	 * instant reduction or to none, and refetches coupons for the new fee, so a coupon applied
	 * earlier no longer counts. When the product offers neither discount, favourType is left as it
	 * is.
	 */
	private void refreshOptions() {
		if (product != null) {
			if (product.minusAmount > 0) {
				favourType = FAVOUR_MINUS;
			} else if (!AppUtils.isEmptyString(product.couponTitle)) {
				favourType = 0;
			}
		}
		buildCouponList();
		if (UserSession.isLoggedIn(this)) {
			loadCoupons();
		}
	}

	final void updateDiscountText() {
		// Shows the discount only when it is positive; formatDiscount trims a trailing .0 and cuts
		// anything past two decimals.
		if (computeDiscount() > 0) {
			discountText.setText("已减" + formatDiscount() + "元");
		} else {
			discountText.setText("");
		}
	}

	final void updateTotalPrice() {
		// A payable of zero or less shows '--' instead of a number, e.g. a 20 coupon on an 18 fee.
		if (computePayable() > 0) {
			totalPriceText.setText(formatTotal());
		} else {
			totalPriceText.setText("--");
		}
	}

	private void updateOptionList() {
		// Cleared and refilled in place, so the adapter, which holds this same list after
		// bindDetail, sees the change.
		selectedOptions.clear();
		// Options are matched by optionId: the matching one replaces selectedOption with the fresh
		// server copy (price, stock), and every other one is reset to a count of 0 and becomes an
		// add-on. If nothing matches, the old selectedOption stays.
		for (ProductOption item : productDetail.options) {
			if (item.optionId != selectedOption.optionId) {
				item.selected = 0;
				selectedOptions.add(item);
			} else {
				selectedOption = item;
			}
		}
	}

	// 请求选项列表
	private void loadOptions(String date) {
		// SelectDate is only sent once a date has been picked; the first call passes null and
		// sends none.
		RequestParams params = new RequestParams();
		params.put("ProductID", product.productId);
		params.put("CatalogID", product.catalogId + "");
		if (selectedOption != null) {
			params.put("OptionID", selectedOption.optionId + "");
		}
		if (!AppUtils.isEmptyString(date)) {
			params.put("SelectDate", date);
		}
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Platform", "1");
		// The response goes to the callback built with this activity; the rest of the class reads
		// the option data from productDetail.
		HttpClient.getInstance().post("Detail/V1301GetOptionList.aspx", params,
				new CouponCallback(this));
	}

	private void loadCalendar() {
		RequestParams params = new RequestParams();
		// Unlike loadOptions, this does not check selectedOption for null.
		params.put("ProductID", product.productId);
		params.put("OptionID", selectedOption.optionId + "");
		params.put("CatalogID", product.catalogId + "");
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Calendar/V20101GetSingleDate.aspx", params,
				new CalendarCallback2(this));
	}

	final void bindDetail() {
		// A reload starts the main option back at one unit.
		quantity = 1;
		if (quantity == 1) {
			addCutButton.setEnabled(false);
		}

		// Must run before the visibility check below, since it decides how many add-ons exist.
		updateOptionList();
		if (selectedOptions.size() > 0) {
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}
		travelDateText.setText(productDetail.selectDate);
		catalogNameText.setText(ProductTypes.getTypeName(product.catalogId)
				+ "说明");

		if (selectedOption != null) {
			if (!AppUtils.isEmptyString(selectedOption.optionDes)) {
				catalogLayout.setVisibility(View.VISIBLE);
			} else {
				catalogLayout.setVisibility(View.INVISIBLE);
			}
			optionTitleText.setText(selectedOption.optionName);

			// miniPrice is numeric text; Float.valueOf throws on anything else, and a price of 0
			// or less is shown as sold out.
			if (Float.valueOf(selectedOption.miniPrice) > 0) {
				optionPriceText.setText(selectedOption.miniPrice + "元");
			} else {
				optionPriceText.setText("已售完");
			}
			// With a stock of 1 or less the count is pinned at 1 and both buttons are disabled;
			// otherwise only increment is enabled, since quantity is 1.
			if (selectedOption.stock <= 1) {
				quantity = 1;
				optionNumText.setText(quantity + "");
				addCutButton.setEnabled(false);
				addAddButton.setEnabled(false);
			} else {
				optionNumText.setText(quantity + "");
				addAddButton.setEnabled(true);
			}

			// 价格，优惠
			updateTotalPrice();
			updateDiscountText();
		}
		if (productDetail.needCardNo) {
			tipText.setText(getStringById(R.string.idcard_tx));
			idCardLayout.setVisibility(View.VISIBLE);
		} else {
			tipText.setText(getStringById(R.string.noidcard_tx));
			idCardLayout.setVisibility(View.GONE);
		}
		// The adapter shares selectedOptions rather than holding a copy.
		optionAdapter.items = selectedOptions;
		optionAdapter.notifyDataSetChanged();

		// Each reload collapses the add-on list.
		moreExpanded = false;
		moreLine.setVisibility(View.GONE);
		moreArrow.setImageResource(R.drawable.pull_down);
		optionList.setVisibility(View.GONE);
	}

	/**
	 * Lists the add-on options, reusing recycled rows through the OptionViewHolder stored in each
	 * row's tag.
	 */
	class OptionAdapter extends BaseAdapter {

		public List<ProductOption> items = new ArrayList<ProductOption>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OptionViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pro_single_order_itme,
						null);

				holder = new OptionViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.def_title);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.def_price);
				holder.quantityText = (TextView) convertView
						.findViewById(R.id.def_num);
				holder.minusButton = (ImageButton) convertView
						.findViewById(R.id.add_cut);
				holder.plusButton = (ImageButton) convertView
						.findViewById(R.id.add_add);
				holder.detailLayout = (LinearLayout) convertView
						.findViewById(R.id.catelog_ly);
				holder.catalogNameView = (TextView) convertView
						.findViewById(R.id.catelog_name);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}
	}

	/**
	 * Binds one add-on row and handles its plus, minus and description taps; it writes the count
	 * straight into the ProductOption, which is what computePaidFee, computeDiscount and
	 * buildOrderJson read.
	 */
	class OptionViewHolder implements View.OnClickListener {
		TextView nameText, priceText, quantityText;
		ImageButton minusButton, plusButton;
		ProductOption option;
		LinearLayout detailLayout;
		TextView catalogNameView;

		public void bind(ProductOption option) {
			this.option = option;
			nameText.setText(option.optionName);
			if (Float.valueOf(option.miniPrice) > 0) {
				priceText.setText(option.miniPrice + "元");
			} else {
				priceText.setText("已售完");
			}

			quantityText.setText(option.selected + "");
			// Listeners are reattached on each bind because a recycled row may now show a
			// different option.
			plusButton.setOnClickListener(this);
			minusButton.setOnClickListener(this);
			detailLayout.setOnClickListener(this);

			if (!AppUtils.isEmptyString(option.optionDes)) {
				detailLayout.setVisibility(View.VISIBLE);
			} else {
				detailLayout.setVisibility(View.GONE);
			}

			catalogNameView.setText(ProductTypes.getTypeName(product.catalogId)
					+ "说明");

			// Only the zero-count and out-of-stock cases set the buttons here; for other counts
			// this method leaves their states as they are.
			if (option.selected <= 0) {
				plusButton.setEnabled(true);
				minusButton.setEnabled(false);
			}
			if (option.stock <= 0) {
				plusButton.setEnabled(false);
				minusButton.setEnabled(false);
			}

		}

		@Override
		public void onClick(View v) {
			if (v == detailLayout) {
				MessageDialog.show(SingleProOrderSubmitActivity.this)
						.showMessage(option.optionDes);
			} else if (v == minusButton) {
				// Decrement disables the minus button at 0; between 0 and the stock both buttons
				// stay enabled.
				option.selected--;
				quantityText.setText(option.selected + "");
				refreshOptions();
				updateTotalPrice();
				updateDiscountText();
				if (option.selected <= 0) {
					minusButton.setEnabled(false);
					plusButton.setEnabled(true);
				} else if (option.selected > 0 && option.selected < option.stock) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(true);
				}
				optionAdapter.notifyDataSetChanged();
			} else if (v == plusButton) {
				// Increment stops at the option's stock, e.g. with stock 3, going from 2 to 3
				// disables plus. The totals are recomputed after refreshOptions resets the
				// discount choice.
				option.selected++;
				quantityText.setText(option.selected + "");
				refreshOptions();
				updateTotalPrice();
				updateDiscountText();
				if (option.selected >= option.stock) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(false);
				} else if (option.selected > 0 && option.selected < option.stock) {
					minusButton.setEnabled(true);
					plusButton.setEnabled(true);
				}
				optionAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Renders couponItems; taps on its rows reach the activity's onItemClick rather than the
	 * holder.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder holder;
			if (convertView == null) {
				holder = new CouponViewHolder();
				convertView = inflater.inflate(R.layout.subimt_coupon_item,
						null);
				holder.titleView = (FTextView) convertView
						.findViewById(R.id.coupon_title);
				holder.descriptionView = (FTextView) convertView
						.findViewById(R.id.coupon_name);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.coupon_ck);
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder) convertView.getTag();
			}
			holder.bind(couponItems.get(position));
			return convertView;
		}

	}

	class CouponViewHolder implements View.OnClickListener {
		FTextView titleView;
		FTextView descriptionView;
		ImageView checkIcon;

		/**
		 * The check icon's selected state mirrors the row's tick.
		 */
		public void bind(CouponItem item) {
			titleView.setText(item.title);
			descriptionView.setText(item.description);
			if (item.selected) {
				checkIcon.setSelected(true);
			} else {
				checkIcon.setSelected(false);
			}
		}

		/**
		 * Empty; coupon taps arrive through the list's item-click listener instead.
		 */
		@Override
		public void onClick(View v) {
		}

	}

	/**
	 * TYPE_MINUS and TYPE_COUPON share their values with FAVOUR_MINUS and FAVOUR_COUPON.
	 */
	class CouponItem {
		static final int TYPE_MINUS = 1;
		static final int TYPE_COUPON = 2;
		String title;
		String description;
		int type;
		boolean selected;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause form a pair under the same tag.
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
	 * Logs one submit event per catalog id from 1 to 5; other ids and a missing product log
	 * nothing.
	 */
	final void trackCatalogEvent() {
		if (product != null) {
			switch (product.catalogId) {
			case 1:
				MobclickAgent.onEvent(this, EventKeys.TIJIAO_MENPIAO);
				break;
			case 2:
				MobclickAgent.onEvent(this, EventKeys.TIJIAO_ZHUSU);
				break;
			case 3:
				MobclickAgent.onEvent(this, EventKeys.TIJIAO_YOUWAN);
				break;
			case 4:
				MobclickAgent.onEvent(this, EventKeys.TIJIAO_CANYIN);
				break;
			case 5:
				MobclickAgent.onEvent(this, EventKeys.TIJIAO_TAOCAN);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_cut_pro:
			// At 1 or below the minus button is disabled, e.g. going from 2 to 1. Price and
			// discount are computed only after refreshOptions, so they use the reset discount
			// choice.
			quantity--;
			optionNumText.setText(quantity + "");
			if (quantity <= 1) {
				addCutButton.setEnabled(false);
				addAddButton.setEnabled(true);
			} else if (quantity > 1 && quantity < selectedOption.stock) {
				addCutButton.setEnabled(true);
				addAddButton.setEnabled(true);
			}
			// 刷新优惠状态
			refreshOptions();
			// 价格，优惠
			updateTotalPrice();
			updateDiscountText();
			break;
		case R.id.add_add_pro:
			// Increment stops at selectedOption.stock, e.g. with stock 4, going from 3 to 4
			// disables plus.
			quantity++;
			optionNumText.setText(quantity + "");
			if (quantity >= selectedOption.stock) {
				addCutButton.setEnabled(true);
				addAddButton.setEnabled(false);
			} else if (quantity > 1 && quantity < selectedOption.stock) {
				addCutButton.setEnabled(true);
				addAddButton.setEnabled(true);
			}
			// 刷新优惠状态
			refreshOptions();
			// 价格，优惠
			updateTotalPrice();
			updateDiscountText();
			break;
		case R.id.show_more:
			if (!moreExpanded) {
				moreExpanded = true;
				moreLine.setVisibility(View.VISIBLE);
				moreArrow.setImageResource(R.drawable.pull_up);
				optionList.setVisibility(View.VISIBLE);
			} else {
				moreExpanded = false;
				moreLine.setVisibility(View.GONE);
				moreArrow.setImageResource(R.drawable.pull_down);
				optionList.setVisibility(View.GONE);
			}
			break;
		case R.id.use_data:
			// The picker only opens with a calendar response of status 0; any other status toasts
			// its message, and with no response yet nothing happens. Request code 2 returns the
			// chosen date.
			if (calendarData != null && calendarData.status == 0) {
				Bundle bundle1 = new Bundle();
				bundle1.putParcelableArrayList("datas",
						calendarData.calendarList);
				Intent intent = new Intent(this, CalenderActivity.class);
				intent.putExtras(bundle1);
				startActivityForResult(intent, 2);
			} else if (calendarData != null) {
				showToast(calendarData.message);
			}
			break;
		case R.id.pay_tx:
			// Nothing opens unless every field passes validateForm.
			if (validateForm()) {
				final Dialog dialog = new Dialog(this, R.style.ActionSheet);
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.pro_pay, null);
				ImageView close = (ImageView) layout.findViewById(R.id.close);
				// The close icon and each payment row get a listener holding both the activity and
				// this dialog.
				close.setOnClickListener(new DismissDialogListener(this, dialog));
				// A minimum width far beyond any screen makes the sheet take the widest width the
				// window allows.
				layout.setMinimumWidth(10000);
				LinearLayout aliPayLayout = (LinearLayout) layout
						.findViewById(R.id.ali_pay_layout);
				aliPayLayout.setOnClickListener(new AliPayClickListener3(this, dialog));

				LinearLayout ylPayLayout = (LinearLayout) layout
						.findViewById(R.id.yinlian_pay_layout);
				ylPayLayout.setOnClickListener(new YinlianPayClickListener2(this, dialog));

				LinearLayout wxPayLayout = (LinearLayout) layout
						.findViewById(R.id.wx_pay_layout);
				wxPayLayout.setOnClickListener(new WxPayClickListener3(this, dialog));

				Window window = dialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.x = 0;
				wl.y = -1000;
				// Anchored to the bottom edge; tapping outside does not dismiss it.
				wl.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(wl);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(layout);
				dialog.show();
			}
			break;
		case R.id.add_contact:
			// Signed-in users pick a saved contact (request 1); guests sign in first (request 3).
			if (UserSession.isLoggedIn(this)) {
				Intent intent = new Intent(this, FamiliarActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(this, UserLoginActivity.class);
				bundle.putString("from_page", PageNames.PAGE_SUBMIT);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.user_login:
			// Request code 4 brings the result back through onLoginResult.
			Intent intent = new Intent(this, UserLoginActivity.class);
			bundle.putString("from_page", PageNames.PAGE_SUBMIT);
			intent.putExtras(bundle);
			startActivityForResult(intent, 4);
			break;
		case R.id.catelog_ly:
			if (selectedOption != null) {
				MessageDialog.show(this).showMessage(selectedOption.optionDes);
			}
			break;
		default:
			break;
		}
	}

	// 填充联系人
	private void fillContact(CustomerListResponse.Customer customer) {
		// Only the name and the ID number come from the contact; the mobile stays as already
		// filled.
		contactNameEdit.setText(customer.name);
		contactIdCardEdit.setText(customer.cardNo);
	}

	// 登录返回
	private void onLoginResult(int type) {
		// After a sign-in the login bar hides and coupons load; either way, name and mobile are
		// overwritten from the session.
		if (UserSession.isLoggedIn(this)) {
			loginLayout.setVisibility(View.GONE);
			loadCoupons();
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
		contactNameEdit.setText(UserSession.getName(this));
		contactMobileEdit.setText(UserSession.getMobile(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle = null;
		// Cancelled or empty results are ignored for every request code.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1) {
				Logger.debug(tag, "----------------------------------");
				bundle = data.getExtras();
				CustomerListResponse.Customer contact = (CustomerListResponse.Customer) bundle
						.getSerializable("contact");
				// Session name and mobile are written first, then fillContact replaces the name
				// and sets the ID number from the chosen contact.
				contactMobileEdit.setText(UserSession.getMobile(this));
				contactNameEdit.setText(UserSession.getName(this));
				fillContact(contact);
			} else if (requestCode == 2) {
				// A new date reloads the options for that date; from_page also comes back from the
				// calendar screen and replaces fromPage.
				String selected = data.getExtras().getString("usedate");
				fromPage = data.getExtras().getString("from_page");
				loadOptions(selected);
			} else if (requestCode == 3) {
				onLoginResult(requestCode);
			} else if (requestCode == 4) {
				onLoginResult(requestCode);
			} else if (requestCode == 5) {
				onLoginResult(requestCode);
			} else {
				// Any other request code is read as a payment result: success opens the success
				// page, fail and cancel both open the failure page with ali set to false, and any
				// other value does nothing. Each page receives the current order.
				bundle = data.getExtras();
				String resultCode2 = bundle.getString("pay_result");
				if (resultCode2.equalsIgnoreCase("success")) {
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("order_submit", order);
					Intent i = new Intent(this, PaymentSuccessActivity.class);
					i.putExtras(bundle1);
					startActivity(i);
				} else if (resultCode2.equalsIgnoreCase("fail")) {
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("ali", false);
					bundle1.putString("from_page", PageNames.PAGE_SUBMIT);
					bundle1.putSerializable("order_submit", order);
					Intent i = new Intent(this, PaymentFailActivity.class);
					i.putExtras(bundle1);
					startActivity(i);
				} else if (resultCode2.equalsIgnoreCase("cancel")) {
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("ali", false);
					bundle1.putString("from_page", PageNames.PAGE_SUBMIT);
					bundle1.putSerializable("order_submit", order);
					Intent i = new Intent(this, PaymentFailActivity.class);
					i.putExtras(bundle1);
					startActivity(i);
				}
			}
		}
	}

	// 验证表单
	private boolean validateForm() {
		// Checks run in order, and the first failure toasts and stops: name, mobile presence,
		// mobile format, travel date, then ID number presence and validity only when the loaded
		// detail requires them, then a negative payable. A payable of exactly 0 passes.
		boolean ok = false;
		if (AppUtils.isEmptyString(contactNameEdit.getText().toString().trim())) {
			showToast(getStringById(R.string.empty_username));
		} else if (AppUtils.isEmptyString(contactMobileEdit.getText().toString()
				.trim())) {
			showToast(getStringById(R.string.empty_moible));
		} else if (!AppUtils.isPhoneNumber(contactMobileEdit.getText()
				.toString().trim())) {
			showToast(getStringById(R.string.disable_moible));
		} else if (AppUtils.isEmptyString(travelDateText.getText().toString()
				.trim())) {
			showToast("亲，您没选择出游日期哦！");
		} else if (productDetail != null
				&& productDetail.needCardNo
				&& AppUtils.isEmptyString(contactIdCardEdit.getText().toString()
						.trim())) {
			showToast(getStringById(R.string.empty_idcard));
		} else if (productDetail != null
				&& productDetail.needCardNo
				&& !IdCardUtils.isValidIdCard(contactIdCardEdit.getText().toString()
						.trim())) {
			showToast(getStringById(R.string.disable_idcard));
		} else if (computePayable() < 0) {
			showToast("购买价格不正确");
		} else {
			ok = true;
		}
		return ok;
	}

	// 请求支付宝
	final void requestAlipayPrepay() {
		// Posts the order's number, title and paid fee, so order must already be set.
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProInfo", order.title);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params,
				new OrderSubmitCallback2(this));
	}
	

	public void startAlipay(PaymentParams paramsPay) {
		// The signature is computed over exactly this string, so nothing may change the string
		// after signing.
		String orderPara = buildAlipayParams(paramsPay);
		String signature = signParams(orderPara,paramsPay);

		try {
			// Java always supports UTF-8, so the catch branch is not reached for this charset.
			signature = URLEncoder.encode(signature, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String signType = signTypeParam();

		// The result is the signed string, then the quoted sign, then sign_type, joined with &.
		String fullParams = orderPara + "&" + "sign=\"" + signature + "\""
				+ "&" + signType;

		// The payment call runs on a new thread rather than on the UI thread.
		new Thread(new AliPayRunnable2(this,fullParams)).start();

	}

	/**
	 * Builds key="value" pairs joined by & in a fixed order; the trade number comes from the order
	 * field, and the rest come from the server-sent params or from constants.
	 */
	public String buildAlipayParams(PaymentParams paramPay) {
		/**
		 * 签约合作者身份ID
		 */
		String orderInfo = "partner=" + "\"" + paramPay.partner + "\"";

		/**
		 * 签约卖家支付宝账号
		 */
		orderInfo += "&seller_id=" + "\"" + paramPay.sellerId + "\"";

		/**
		 * 商户网站唯一订单号
		 */
		orderInfo += "&out_trade_no=" + "\"" + this.order.orderNo + "\"";

		/**
		 * 商品名称
		 */
		orderInfo += "&subject=" + "\"" + paramPay.productName + "\"";

		/**
		 * 商品详情
		 */
		orderInfo += "&body=" + "\"" + paramPay.proDes + "\"";

		/**
		 * 商品金额
		 */
		orderInfo += "&total_fee=" + "\"" + paramPay.amount + "\"";

		/**
		 * 服务器异步通知页面路径
		 */
		orderInfo += "&notify_url=" + "\"" + paramPay.notifyUrl + "\"";

		/**
		 * 服务接口名称， 固定值
		 */
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		/**
		 * 支付类型， 固定值
		 */
		orderInfo += "&payment_type=\"1\"";

		/**
		 * 参数编码， 固定值
		 */
		orderInfo += "&_input_charset=\"utf-8\"";

		/**
		 * 设置未付款交易的超时时间，30分钟
		 */
		orderInfo += "&it_b_pay=\"30m\"";

		/**
		 * 支付宝处理完请求后跳转的页面路径
		 */
		orderInfo += "&return_url=" + "\"m.alipay.com\"";

		return orderInfo;
	}

	public String signParams(String orderInfo,PaymentParams paramPay) {
		String privateKey = paramPay.privateKey;

		// Delegates to RsaSigner with the private key delivered in the payment params.
		String sign = RsaSigner.sign(orderInfo, privateKey);
		return sign;
	}

	public String signTypeParam() {
		String signType = "sign_type=\"RSA\"";
		return signType;
	}

	// 请求微信支付
	final void requestWeixinPrepay() {
		// Sends the same order fields as the Alipay request, apart from ProInfo.
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/WeiXin/V1301GetPreOrder.aspx", params,
				new WxPayCallback2(this));
	}

	/**
	 * Copies the server-signed prepay fields into a WeChat PayReq; packageValue is built as
	 * "prepay_id=" followed by the prepay id, and the request goes out through the application's
	 * WeChat API.
	 */
	void invokeWeixinPay(WechatPayParams params) {
		PayReq request = new PayReq();
		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timestamp;
		request.packageValue = "prepay_id=" + params.prepayId;
		request.sign = params.sign;
		Logger.debug("d", "--------------------" + request.sign);
		FApplication.getInstance().getWxApi().sendReq(request);
	}

	// 请求银联支付
	final void requestUnionPay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params,
				new PayConfirmCallback(this));
	}

	/**
	 * Starts the UnionPay payment screen with the transaction number and mode through
	 * ActivityLauncher.
	 */
	public void startUnionPay(Activity act, String tn, String mode) {
		Logger.debug(tag, "--------------------sssssssssssssssss--------------");
		ActivityLauncher.launch(act, PayActivity.class, null, null, tn, mode);
	}

	/*------------------价格---------------*/

	private String formatDiscount() {
		// Works on the float's text form: 15.0 becomes 15, 12.345 would be cut to 12.34, and 12.5
		// stays as it is.
		String text = String.valueOf(computeDiscount());
		String[] ss = text.split("\\.");
		if (ss.length > 1) {
			if (ss[1].equals("0")) {
				text = ss[0];
			} else {
				if (ss[1].length() > 2) {
					text = ss[0] + "." + ss[1].substring(0, 2);
				}
			}
		}
		return text;
	}

	private float computeDiscount() {
		float discount = 0;
		float totalOption = 0;
		// totalOption counts every add-on unit.
		for (int i = 0; i < selectedOptions.size(); i++) {
			ProductOption opt = selectedOptions.get(i);
			totalOption += opt.selected;
		}

		// The instant reduction applies per unit across main and add-on units, e.g. quantity 2
		// plus 1 add-on at 5 off each gives 15; a coupon is a flat amount, and the coupon type
		// with no coupon chosen gives 0.
		if (FAVOUR_MINUS == favourType) {
			discount = (quantity + totalOption) * product.minusAmount;
		} else if (FAVOUR_COUPON == favourType && selectedCoupon != null) {
			discount = (selectedCoupon.amount);
		}

		return roundMoney(discount);
	}

	private String formatTotal() {
		// Drops a trailing .0 only: 98.0 shows as 98, and 98.5 stays 98.5.
		String text = String.valueOf(roundMoney(computePayable()));
		String[] ss = text.split("\\.");
		if (ss.length > 1) {
			if (ss[1].equals("0")) {
				text = ss[0];
			}
		}
		return text;
	}

	// 消费金额
	private float computePaidFee() {
		float feeOption = 0;
		for (int i = 0; i < selectedOptions.size(); i++) {
			ProductOption opt = selectedOptions.get(i);

			// Sold-out add-ons (price 0 or less) add nothing.
			if (Float.valueOf(opt.miniPrice) > 0) {
				feeOption += (Float.valueOf(opt.miniPrice) * opt.selected);
			}
		}

		float feeSingle = 0f;
		if (selectedOption != null
				&& Float.valueOf(selectedOption.miniPrice) > 0) {
			// Example: a main price of 50 at quantity 2 plus one add-on at 30 gives 130.
			feeSingle = Float.valueOf(selectedOption.miniPrice) * quantity;
		}

		return roundMoney(feeOption + feeSingle);
	}

	// 计算应付价格
	private float computePayable() {
		// Can go negative when a coupon exceeds the fee; validateForm rejects that, and
		// updateTotalPrice shows '--'.
		return computePaidFee() - computeDiscount();
	}

	private float roundMoney(float money) {
		// Formats to two decimals with DecimalFormat's default half-even rounding, then parses the
		// text back; the US symbols keep '.' as the separator so Float.valueOf can parse it in any
		// locale. Zero formats as .00 and parses back to 0.0.
		return Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(money));
	}

	/*------------------提交---------------*/
	// 获取购买对象
	private JSONObject buildOrderJson() {
		JSONObject object = new JSONObject();
		try {
			// 提交信息
			object.put("ProductID", product.productId);
			object.put("CatalogID", product.catalogId);
			object.put("Contact", contactNameEdit.getText().toString().trim());
			object.put("Mobile", contactMobileEdit.getText().toString().trim());
			object.put("CardNo", contactIdCardEdit.getText().toString().trim());
			object.put("Platform", "1");
			// PaidFee here is the payable amount after discount, unlike the gross fee sent with
			// the coupon request.
			object.put("PaidFee", String.valueOf(roundMoney(computePayable())));
			object.put("MemberID", UserSession.getMemberId(this));
			object.put("SelectDate", travelDateText.getText().toString().trim());

			// 子项目
			JSONArray optArray = new JSONArray();
			{
				// The main option always comes first with quantity; add-ons follow only when their
				// count is above 0.
				JSONObject singleObj = new JSONObject();
				singleObj.put("OptionID", selectedOption.optionId);
				singleObj.put("OptionName", selectedOption.optionName);
				singleObj.put("BuyQty", quantity);
				optArray.put(singleObj);
			}
			for (int i = 0; i < selectedOptions.size(); i++) {
				ProductOption opt = selectedOptions.get(i);
				if (opt.selected > 0) {
					JSONObject jo = new JSONObject();
					jo.put("OptionID", opt.optionId);
					jo.put("OptionName", opt.optionName);
					jo.put("BuyQty", opt.selected);
					optArray.put(jo);
				}
			}
			object.put("OptiontList", optArray);

			// 优惠方式
			if (favourType == FAVOUR_MINUS) {
				// favouType and code tell the server which discount applies; code holds the coupon
				// code only for a chosen coupon and is empty otherwise.
				object.put("favouType", FAVOUR_MINUS);
				object.put("code", "");
			} else if (favourType == FAVOUR_COUPON) {
				object.put("favouType", FAVOUR_COUPON);
				if (selectedCoupon != null) {
					object.put("code", selectedCoupon.couponCode);
				} else {
					object.put("code", "");
				}
			} else {
				object.put("favouType", 0);
				object.put("code", "");
			}

			// 设备信息
			object.put("Platform", "1");
			object.put("Version", AppUtils.getVersionName(this));
			object.put("Channel", "FJ0013");
			object.put("IMEI", AppUtils.getDeviceId(this));
			object.put("MacAddress", AppUtils.getMacAddress(this));
			object.put("MobileBrand", AppUtils.getDeviceBrand());
			object.put("MobileModel", AppUtils.getDeviceModel());
			object.put("IP", AppUtils.getIpId(this));
			object.put("CityName", AppUtils.getIpCity(this));
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return object;
	}

	// 提交订单
	void submitTicketOrder(AppUtils.PayType payType) {
		RequestParams params = new RequestParams();
		// The whole order travels as one JSON string in JsonName, and the callback receives the
		// chosen payment type.
		params.put("JsonName", buildOrderJson().toString());
		HttpClient.getInstance().post("User/Order/Submit/V1301TicketOrder.aspx", params,
				new PayTypeCallback(this, payType));
	}

}
