/*
 * Collects contact details and a discount choice for a package order made of several products,
 * shows the payable total, submits the order and hands it to one of three payment channels.
 * onCreate reads the product, its options, the prices and an ID-card flag from the intent extras,
 * then initViews fills the screen, builds the discount rows and, for a logged-in user, fetches
 * cash coupons. Every amount shown or sent is allPrice minus a discount that favourType selects.
 * The pay button validates the form and opens a sheet whose listeners start requestSubmitOrder.
 * The prepay requests and payWith methods read the order field, so it must be set before they run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;
import app.response.CouponListResponse;
import app.response.CustomerListResponse;
import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.Product;
import app.response.ProductDetail;
import app.response.ProductListResult;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.IdCardUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.RsaSigner;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.CouponDialog;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleProOrderSubmitActivity extends BaseActivity {

	/**
	 * Used both as the log tag and as the analytics page name in onResume and onPause.
	 */
	String TAG = MultipleProOrderSubmitActivity.class.getSimpleName();

	TextView priceText;
	TextView tipText;
	TextView titleProText;
	TextView travelTimeText;
	TextView minusText;

	CouponAdapter couponAdapter;
	CouponListResponse couponResult;
	/**
	 * Read only when favourType is 2: getCouponDiscount takes its amount and buildOrderJson takes
	 * its couponCode.
	 */
	CouponListResponse.Coupon selectedCoupon;
	/**
	 * Rebuilt by loadCoupons with at most one row of type 1 (app discount) and one of type 2 (cash
	 * coupon); onItemClick indexes it by list position.
	 */
	List<CouponItem> couponItems;
	MyListView couponList;
	LinearLayout couponWarp;

	ProductDetail product;

	/**
	 * Supplies the travel date, the product list sent as OptiontList and the needCardNo flag that
	 * validateOrder checks, which is separate from the needCardNo field used for display.
	 */
	ProductListResult multipleOption;

	/**
	 * 0 means no discount, 1 the app discount and 2 a cash coupon; getCouponDiscount and
	 * buildOrderJson both branch on it.
	 */
	int favourType;
	private static final int DEFAULT_FAVOUR_TYPE = 1;

	/**
	 * Tracks whether the option list is shown; the show_more button flips it.
	 */
	boolean expanded = false;

	EditText contactName;
	EditText contactMobile;
	EditText contactIdCard;
	LinearLayout loginLayout;
	LinearLayout idCardLayout;

	TextView addContactText;
	ImageView showMoreImage;
	/**
	 * Read by the three prepay requests and by the Alipay order string, and passed to the success
	 * and failure screens.
	 */
	OrderSubmitResult order;
	PaymentParams alipayParams;
	WechatPayParams weixinParams;
	UnionPayParams unionPayParams;

	LayoutInflater inflater;
	MyListView expendList;
	OptionAdapter optionAdapter;
	List<Product> options;
	Bundle extras;
	/**
	 * Parsed from string extras in onCreate; a missing or non-numeric extra throws there. The gap
	 * between allPrice and minPrice is the app discount.
	 */
	float allPrice;
	float minPrice;
	String fromPage;
	boolean needCardNo;
	String payMode = "00";
	Handler payHandler = new OrderSubmitPayHandler(this);
	/**
	 * Request codes for the contact picker and login; the literals 3 and 4 are also login
	 * launches, from the login button and from the cash-coupon row.
	 */
	static final int CONTACT_REQUEST = 1;
	static final int LOGIN_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_multiple_submit);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		extras = getIntent().getExtras();
		// Extras must be present, since every read below goes through them.
		product = (ProductDetail) extras
				.getSerializable(ProductDetail.multipInfoKey);
		options = (List<Product>) extras.getSerializable("options");
		multipleOption = (ProductListResult) extras
				.getSerializable("optionMultiple");
		allPrice = Float.valueOf(extras.getString("pirce"));
		minPrice = Float.valueOf(extras.getString("minPirce"));
		needCardNo = extras.getBoolean("needCardNo");
		Logger.log("-------allPirce-----------------", allPrice + "");
		Logger.log("-------minPirce-----------------", minPrice + "");
		fromPage = extras.getString("from_page");
		Logger.log(TAG, "-------------------" + extras.getString("from_page"));
		Logger.log(TAG, "---------ssss----------" + allPrice);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("订单填写");
		titleProText = (TextView) findViewById(R.id.title_pro);
		travelTimeText = (TextView) findViewById(R.id.trvel_time);
		contactName = (EditText) findViewById(R.id.contact_name);
		contactMobile = (EditText) findViewById(R.id.contact_mobile);
		contactIdCard = (EditText) findViewById(R.id.contact_idcard);
		minusText = (TextView) findViewById(R.id.minus_tx);
		loginLayout = (LinearLayout) findViewById(R.id.login_ly);
		idCardLayout = (LinearLayout) findViewById(R.id.idcard_ly);
		addContactText = (TextView) findViewById(R.id.add_contact);
		showMoreImage = (ImageView) findViewById(R.id.add_img);
		priceText = (TextView) findViewById(R.id.price_tx);
		tipText = (TextView) findViewById(R.id.tip_tx);
		if (multipleOption != null) {
			travelTimeText.setText(multipleOption.selectDate);
		}
		// This first text has a currency sign; updatePriceText at the end of initViews replaces it
		// with one that has none.
		priceText.setText("￥" + getPriceText());
		if (UserSession.isLoggedIn(this)) {
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
		if (needCardNo) {
			tipText.setText(getResString(R.string.idcard_tx));
			idCardLayout.setVisibility(View.VISIBLE);
		} else {
			tipText.setText(getResString(R.string.noidcard_tx));
			idCardLayout.setVisibility(View.GONE);
		}
		//初始化套餐内容
		expendList = (MyListView) findViewById(R.id.expend_list);
		optionAdapter = new OptionAdapter();
		expendList.setAdapter(optionAdapter);
		// The adapter's own empty list is cleared and then replaced by the list from extras, so
		// options must be non-null, because getCount reads its size.
		optionAdapter.options.clear();
		optionAdapter.options = options;
		optionAdapter.notifyDataSetChanged();
		if (product != null) {
			titleProText.setText(product.catalogName + " | " + product.proName);
			// Preselects the app discount so that favourType matches the type 1 row, which
			// loadCoupons creates already selected.
			if (product.discount > 0) {
				favourType = DEFAULT_FAVOUR_TYPE;
			}
			if (product.discount > 0) {
				minusText.setVisibility(View.VISIBLE);
			} else {
				minusText.setVisibility(View.GONE);
			}
		}
		if (UserSession.isLoggedIn(this)) {
			contactMobile.setText(UserSession.getMobile(this));
			contactName.setText(UserSession.getName(this));
		}
		// The list starts expanded with the pull_up icon, so the first show_more tap collapses it.
		expanded = true;
		showMoreImage.setImageResource(R.drawable.pull_up);
		expendList.setVisibility(View.VISIBLE);
		couponWarp = (LinearLayout) findViewById(R.id.coupon_warp);
		couponList = (MyListView) findViewById(R.id.coupon_list);
		couponList.setOnItemClickListener(this);

		if (UserSession.isLoggedIn(this)) {
			contactMobile.setText(UserSession.getMobile(this));
		}
		// loadCoupons needs couponList to be found first, since it sets the adapter on it.
		// requestCouponList runs after favourType is set, so PaidFee already reflects the
		// preselected discount.
		loadCoupons();
		if (UserSession.isLoggedIn(this)) {
			requestCouponList();
		}
		updateMinusText();
		updatePriceText();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Object tag = view.getTag();
		// Only coupon rows carry a CouponViewHolder tag, so taps that reach here from any other
		// list are ignored.
		if (tag instanceof CouponViewHolder) {
			CouponItem coupon = couponItems.get(position);
			// Sets favourType to 1, then lets selectCoupon flip the row. If the row ends up
			// unselected, favourType drops to 0. For example, tapping a selected app-discount row
			// clears it, and the discount becomes 0.
			if (coupon.type == 1) {
				favourType = 1;
				selectCoupon(coupon);
				if (!coupon.selected) {
					favourType = 0;
				}
				couponAdapter.notifyDataSetChanged();
				updateMinusText();
				updatePriceText();

			} else if (coupon.type == 2) {

				if (UserSession.isLoggedIn(this)) {
					// A second tap while a coupon is active toggles it off. Otherwise the coupon
					// list fetched earlier decides: status 0 with coupons opens the picker dialog,
					// status 0 with none or status 1 shows the server message, and a null result,
					// meaning the fetch has not returned yet, does nothing.
					if (favourType == 2) {
						toggleCoupon(coupon);
						if (!coupon.selected) {
							favourType = 0;
						}
						couponAdapter.notifyDataSetChanged();
						updateMinusText();
						updatePriceText();
					} else {
						if (couponResult != null && couponResult.status == 0) {
							if (couponResult.coupons != null
									&& couponResult.coupons.size() > 0) {
								CouponDialog dialog = CouponDialog
										.create(this);
								dialog.setListener(new PayItemSelectListener(
										this, coupon));
								dialog.setOnDismissListener(new PayDialogDismissListener(
										this));
								dialog.setCoupons(couponResult.coupons);
							} else {
								showToast(couponResult.message);
							}
						} else if (couponResult != null
								&& couponResult.status == 1) {
							showToast(couponResult.message);
						}
					}
				} else {
					// Logs in with request code 4; onActivityResult then fetches coupons again.
					Bundle bundle = new Bundle();
					Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
							UserLoginActivity.class);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(bundle);
					startActivityForResult(intent, 4);
				}
			}
		}
	}

	/**
	 * For each row of the tapped type, sets selected to the opposite of the tapped row's state.
	 * Rows of the other type are deselected, and a type 2 row also has its name cleared. This
	 * keeps at most one discount selected.
	 */
	private void selectCoupon(CouponItem item) {
		for (CouponItem exist : couponItems) {
			if (exist.type == item.type) {
				exist.selected = !item.selected;
			} else {
				if (exist.type == 2) {
					exist.name = "";
				}
				exist.selected = false;
			}
		}
	}

	/**
	 * Flips only the rows of the tapped type and clears their name; rows of the other type keep
	 * their state.
	 */
	void toggleCoupon(CouponItem item) {
		for (CouponItem exist : couponItems) {
			if (exist.type == item.type) {
				exist.selected = !item.selected;
				exist.name = "";
			}
		}
	}

	/**
	 * Produces an empty list when product is null. The type 1 row is created selected, with a
	 * percent of 100 minus discount; for example, discount 95 shows 5%. The type 2 row starts
	 * unselected with an empty name.
	 */
	private void loadCoupons() {
		couponItems = new ArrayList<CouponItem>();

		if (product != null && product.discount > 0) {
			CouponItem favourItem1 = new CouponItem();
			favourItem1.type = 1;
			favourItem1.selected = true;
			favourItem1.title = "APP下单优惠";
			favourItem1.name = "APP下单优惠" + (100 - product.discount) + "%";
			couponItems.add(favourItem1);
		}

		if (product != null && !AppUtils.isEmptyString(product.couponTitle)) {
			CouponItem favourItem1 = new CouponItem();
			favourItem1.type = 2;
			favourItem1.title = "使用现金券";
			favourItem1.name = "";
			couponItems.add(favourItem1);
		}
		couponAdapter = new CouponAdapter();
		couponList.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs product to be non-null. PaidFee is the amount payable under the current discount, so
	 * the server sees the price before any cash coupon is applied.
	 */
	private void requestCouponList() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CatalogID", product.catalogId + "");
		params.put("PaidFee", getPayableAmount() + "");
		params.put("CityName", AppUtils.getCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Coupon/V1301MyCouponList.aspx", params,
				new OrderSubmitPayMethodHandler(this));
	}

	/**
	 * Resets favourType from the product: 1 if it has a discount, else 0 if it offers a coupon
	 * title, otherwise unchanged. It then rebuilds the rows and fetches coupons again when logged
	 * in.
	 */
	@SuppressWarnings("unused")
	private void refreshCoupons(boolean login) {
		if (product != null) {
			if (product.discount > 0) {
				favourType = 1;
			} else if (!AppUtils.isEmptyString(product.couponTitle)) {
				favourType = 0;
			}
		}
		loadCoupons();
		if (UserSession.isLoggedIn(this)) {
			requestCouponList();
		}
	}

	final void updateMinusText() {
		if (product != null) {
			// The line stays visible whenever either discount is offered, but it carries text only
			// while the active discount is above zero.
			if (product.discount > 0 || !AppUtils.isEmptyString(product.couponTitle)) {
				minusText.setVisibility(View.VISIBLE);
			} else {
				minusText.setVisibility(View.GONE);
			}
		}
		if (getCouponDiscount() > 0) {
			minusText.setText("已减" + getDiscountText() + "元");
		} else {
			minusText.setText("");
		}
	}

	final void updatePriceText() {
		// Shows "--" when nothing remains to pay, for example when a coupon equals allPrice.
		if (getPayableAmount() > 0) {
			priceText.setText(getPriceText());
		} else {
			priceText.setText("--");
		}
	}

	private float getCouponDiscount() {
		float discount = 0;
		// Example: allPrice 300 and minPrice 270 give a discount of 30 under type 1. Type 2
		// without a selectedCoupon gives 0.
		if (favourType == 1) {
			discount = allPrice - minPrice;
		} else if (favourType == 2 && selectedCoupon != null) {
			discount = selectedCoupon.amount;
		}
		return roundPrice(discount);
	}

	private float getPayableAmount() {
		return allPrice - getCouponDiscount();
	}

	private float roundPrice(float price) {
		// Locale.US forces a dot separator so that Float.valueOf can parse the output. "#.00"
		// writes 0.5 as ".50", which parses back to 0.5, and 29.999 becomes "30.00".
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(price));
	}

	private String getDiscountText() {
		// Trims the float text for display: 30.0 becomes "30", 12.5 stays "12.5", and more than
		// two decimals are cut to two.
		String text = String.valueOf(getCouponDiscount());
		String[] parts = text.split("\\.");
		if (parts.length > 1) {
			if (parts[1].equals("0")) {
				text = parts[0];
			} else if (parts[1].length() > 2) {
				text = parts[0] + "." + parts[1].substring(0, 2);
			}
		}
		return text;
	}

	private String getPriceText() {
		// Rounds to two decimals, then drops a bare ".0": 270.0 becomes "270", while 269.5 is
		// kept.
		String text = String.valueOf(roundPrice(getPayableAmount()));
		String[] parts = text.split("\\.");
		if (parts.length > 1 && parts[1].equals("0")) {
			text = parts[0];
		}
		return text;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	final void reportCategoryEvent() {
		if (product != null) {
			// Catalog ids 1 to 5 each report their own event key; any other id reports nothing.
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

	void requestSubmitOrder(AppUtils.PayType type) {
		RequestParams params = new RequestParams();
		// The whole order goes in one JSON string; the handler receives the pay type so it can
		// continue with the matching channel.
		params.put("JsonName", buildOrderJson().toString());
		HttpClient.getInstance().post("User/Order/Submit/V1301GroupOrder.aspx", params,
				new OrderSubmitConfirmHandler(this, type));
	}

	/**
	 * Needs product to be non-null. A JSONException is only printed, so the object returned may be
	 * partly filled.
	 */
	private JSONObject buildOrderJson() {
		JSONObject temp = new JSONObject();
		try {
			temp.put("MainProID", product.productId);
			temp.put("Contact", contactName.getText().toString().trim());
			temp.put("Mobile", contactMobile.getText().toString().trim());
			// Sent even when the ID-card row is hidden, in which case it is an empty string.
			temp.put("CardNo", contactIdCard.getText().toString().trim());
			temp.put("Platform", "1");
			// Uses the same rounded amount as the price display, so the fee sent matches what the
			// user saw.
			temp.put("PaidFee", String.valueOf(roundPrice(getPayableAmount())));
			temp.put("MemberID", UserSession.getMemberId(this));
			JSONArray optionsList = new JSONArray();
			if (multipleOption != null && multipleOption.productList != null
					&& multipleOption.productList.size() > 0) {
				for (int i = 0; i < multipleOption.productList.size(); i++) {
					Product pro = multipleOption.productList.get(i);
					// Skips products without a chosen option. OptiontList is added only when
					// productList is non-empty.
					if (pro != null && pro.defaultOption != null) {
						JSONObject json = new JSONObject();
						json.put("ProID", pro.productId);
						json.put("ProName", pro.title);
						json.put("ProCatalogID", pro.catalogId);
						json.put("OptionID", pro.defaultOption.optionId);
						json.put("OptionName", pro.defaultOption.optionName);
						if (pro.defaultOption.selectedDateItem != null) {
							json.put("SelectDate", pro.defaultOption.selectedDateItem.date);
						}
						json.put("BuyQty", pro.defaultOption.quantity);
						optionsList.put(json);
					}
				}
				temp.put("OptiontList", optionsList);
			}
			// 优惠
			if (favourType == 1) {
				temp.put("favouType", 1);
				temp.put("code", "");
			} else if (favourType == 2) {
				temp.put("favouType", 2);
				// Coupon type without a selected coupon sends an empty code.
				if (selectedCoupon != null) {
					temp.put("code", selectedCoupon.couponCode);
				} else {
					temp.put("code", "");
				}
			} else {
				temp.put("favouType", 0);
				temp.put("code", "");
			}
			temp.put("Platform", "1");
			temp.put("Version", AppUtils.getVersionName(this));
			temp.put("Channel", "FJ0013");
			temp.put("IMEI", AppUtils.getDeviceId(this));
			temp.put("MacAddress", AppUtils.getMacAddress(this));
			temp.put("MobileBrand", AppUtils.getDeviceBrand());
			temp.put("MobileModel", AppUtils.getDeviceModel());
			temp.put("IP", AppUtils.getIpId(this));
			temp.put("CityName", AppUtils.getCity(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}

	@Override
	public void onClick(View v) {
		// Created before the switch so that the login branches can put from_page into it.
		Bundle bundle = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_tx:
			if (validateOrder()) {
				final Dialog dialog = new Dialog(this, R.style.ActionSheet);
				LinearLayout layout = (LinearLayout) ((LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.pro_pay, null);
				layout.findViewById(R.id.close)
						.setOnClickListener(
								new CancelDialogClickListener(this, dialog));
				// A minimum width larger than any screen, together with BOTTOM gravity, makes the
				// sheet span the full width at the screen's foot.
				layout.setMinimumWidth(10000);
				layout.findViewById(R.id.ali_pay_layout)
						.setOnClickListener(new AliPayClickListener(this,
								dialog));
				layout.findViewById(R.id.yinlian_pay_layout)
						.setOnClickListener(new UnionPayClickListener(this,
								dialog));
				layout.findViewById(R.id.wx_pay_layout)
						.setOnClickListener(new WxPayClickListener(this,
								dialog));
				WindowManager.LayoutParams p = dialog.getWindow()
						.getAttributes();
				p.x = 0;
				p.y = -1000;
				p.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(p);
				// Taps outside the sheet do not dismiss it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(layout);
				dialog.show();
			}
			break;
		case R.id.show_more:
			if (!expanded) {
				expanded = true;
				showMoreImage.setImageResource(R.drawable.pull_up);
				expendList.setVisibility(View.VISIBLE);
			} else {
				expanded = false;
				showMoreImage.setImageResource(R.drawable.pull_down);
				expendList.setVisibility(View.GONE);
			}
			break;
		case R.id.add_contact:
			// A logged-in user picks a saved contact; otherwise the user logs in first under
			// LOGIN_REQUEST.
			if (UserSession.isLoggedIn(this)) {
				Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
						FamiliarActivity.class);
				startActivityForResult(intent, CONTACT_REQUEST);
			} else {
				Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
						UserLoginActivity.class);
				bundle.putString("from_page", PageNames.PAGE_SUBMIT);
				intent.putExtras(bundle);
				startActivityForResult(intent, LOGIN_REQUEST);
			}
			break;
		case R.id.user_login:
			Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
					UserLoginActivity.class);
			bundle.putString("from_page", PageNames.PAGE_SUBMIT);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			break;
		}
	}

	private boolean validateOrder() {
		boolean result = false;
		// Checks run in order, and the first failure shows its toast and returns false. The date
		// check relies on travelTimeText, which is filled from multipleOption.selectDate.
		if (AppUtils.isEmptyString(contactName.getText().toString().trim())) {
			showToast(getResString(R.string.empty_username));
		} else if (AppUtils
				.isEmptyString(contactMobile.getText().toString().trim())) {
			showToast(getResString(R.string.empty_moible));
		} else if (!AppUtils.isPhoneNumber(contactMobile.getText().toString()
				.trim())) {
			showToast(getResString(R.string.disable_moible));
		} else if (AppUtils.isEmptyString(travelTimeText.getText().toString()
				.trim())) {
			showToast("亲，您没选择出游日期哦！");
		} else {
			// The ID requirement here comes from multipleOption, not from the needCardNo extra
			// that decides whether the field is shown.
			if (multipleOption != null && multipleOption.needCardNo) {
				if (AppUtils.isEmptyString(contactIdCard.getText().toString()
						.trim())) {
					showToast(getResString(R.string.empty_idcard));
					return result;
				}
				if (!IdCardUtils.isValid(contactIdCard.getText().toString()
						.trim())) {
					showToast(getResString(R.string.disable_idcard));
					return result;
				}
			}
			// A negative amount is rejected, but zero passes, even though the price line then
			// shows "--".
			if (getPayableAmount() < 0) {
				showToast("购买价格不正确");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * order must already hold the submitted order; the response goes to OrderSubmitInfoHandler.
	 */
	final void requestAlipayPrepay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProInfo", order.title);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params,
				new OrderSubmitInfoHandler(this));
	}

	/**
	 * 构建并签名订单信息，在后台线程中发起支付宝支付
	 */
	public void payWithAlipay(PaymentParams alipayParams) {

		// The order string is signed first, and then only the signature is URL-encoded; the order
		// text is appended unencoded.
		String orderInfo = buildAlipayOrderString(alipayParams);

		// 对订单做RSA 签名
		String sign = signOrder(orderInfo, alipayParams);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// Payment runs on a new thread, off the UI thread.
		Runnable payRunnable = new AliPayRunnable(this, payInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * create the order info. 创建订单信息
	 */
	public String buildAlipayOrderString(PaymentParams alipayParams) {
		// Each value is wrapped in double quotes and joined with "&". out_trade_no comes from
		// order rather than from alipayParams, so order must be set.
		StringBuilder builder = new StringBuilder();
		// 签约合作者身份ID
		builder.append("partner=").append("\"").append(alipayParams.partner)
				.append("\"");
		// 签约卖家支付宝账号
		builder.append("&seller_id=").append("\"").append(alipayParams.sellerId)
				.append("\"");
		// 商户网站唯一订单号
		builder.append("&out_trade_no=").append("\"").append(order.orderNo)
				.append("\"");
		// 商品名称
		builder.append("&subject=").append("\"").append(alipayParams.productName)
				.append("\"");
		// 商品详情
		builder.append("&body=").append("\"").append(alipayParams.proDes).append("\"");
		// 商品金额
		builder.append("&total_fee=").append("\"").append(alipayParams.amount)
				.append("\"");
		// 服务器异步通知页面路径
		builder.append("&notify_url=").append("\"").append(alipayParams.notifyUrl)
				.append("\"");
		// 服务接口名称， 固定值
		builder.append("&service=\"mobile.securitypay.pay\"");
		// 支付类型， 固定值
		builder.append("&payment_type=\"1\"");
		// 参数编码， 固定值
		builder.append("&_input_charset=\"utf-8\"");
		// 设置未付款交易的超时时间
		builder.append("&it_b_pay=\"30m\"");
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		builder.append("&return_url=\"m.alipay.com\"");

		return builder.toString();
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signOrder(String content, PaymentParams alipayParams) {
		// The private key comes from the server's prepay response, not from the app.
		return RsaSigner.sign(content, alipayParams.privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Must name the same algorithm that signOrder uses.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Same fields as the Alipay prepay request without ProInfo; the response goes to
	 * OrderSubmitWxHandler.
	 */
	final void requestWeixinPrepay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/WeiXin/V1301GetPreOrder.aspx", params,
				new OrderSubmitWxHandler(this));
	}

	void payWithWeixin(WechatPayParams params) {
		PayReq request = new PayReq();
		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timestamp;
		// The package field is built from the prepay id rather than taken from the response.
		request.packageValue = "prepay_id=" + params.prepayId;
		request.sign = params.sign;
		Logger.log("d", "--------------------" + request.sign);
		FApplication.getInstance().getWxApi().sendReq(request);
	}

	/**
	 * The response goes to OrderSubmitUnionPayHandler, which carries this activity.
	 */
	final void requestUnionPay() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", order.orderNo);
		params.put("ProName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params,
				new OrderSubmitUnionPayHandler(this));
	}

	/**
	 * Launches the payment screen with the trade number and mode; its result returns through the
	 * fallback branch of onActivityResult.
	 */
	public void startUnionPay(Activity activity, String tn, String mode) {
		MobclickAgent.onEvent(this, "ticket_buy_num");
		ActivityLauncher.launch(activity, PayActivity.class, null, null, tn,
				mode);
	}

	/**
	 * Overwrites the name and the ID number with the chosen contact's details; the mobile number
	 * is left as it was.
	 */
	private void fillContact(CustomerListResponse.Customer customer) {
		contactName.setText(customer.name);
		contactIdCard.setText(customer.cardNo);
	}

	/**
	 * Every caller passes LOGIN_REQUEST, 3 or 4, so a successful login always fetches coupons
	 * again. The contact fields are reset from the session in every case, replacing any text the
	 * user typed.
	 */
	private void refreshAfterLogin(int requestType) {
		if (UserSession.isLoggedIn(this)) {
			loginLayout.setVisibility(View.GONE);
			if (requestType == 4 || requestType == LOGIN_REQUEST || requestType == 3) {
				requestCouponList();
			}
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}
		contactMobile.setText(UserSession.getMobile(this));
		contactName.setText(UserSession.getName(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == CONTACT_REQUEST) {
				Logger.log(TAG, "----------------------------------");
				// The name is filled from the session first and then replaced by the chosen
				// contact's name in fillContact.
				contactMobile.setText(UserSession.getMobile(this));
				contactName.setText(UserSession.getName(this));
				fillContact((CustomerListResponse.Customer) data.getExtras().getSerializable(
						"contact"));
			} else if (requestCode == LOGIN_REQUEST) {
				refreshAfterLogin(requestCode);
			} else if (requestCode == 3) {
				refreshAfterLogin(requestCode);
			} else if (requestCode == 4) {
				refreshAfterLogin(requestCode);
			} else {
				// Any other request code is treated as a payment result, so data must carry
				// pay_result. Fail and cancel open the same failure screen, and any other value
				// does nothing.
				String result = data.getExtras().getString("pay_result");
				if (result.equalsIgnoreCase("success")) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("order_submit", order);
					Intent intent = new Intent(
							MultipleProOrderSubmitActivity.this,
							PaymentSuccessActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("fail")) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("ali", false);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					bundle.putSerializable("order_submit", order);
					Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
							PaymentFailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("cancel")) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("ali", false);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					bundle.putSerializable("order_submit", order);
					Intent intent = new Intent(MultipleProOrderSubmitActivity.this,
							PaymentFailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}

	}

	/**
	 * Its type is what onItemClick uses to recognise a coupon row.
	 */
	class CouponViewHolder implements View.OnClickListener {
		FTextView titleView;
		FTextView nameView;
		ImageView checkIcon;

		public void bind(CouponItem item) {
			titleView.setText(item.title);
			nameView.setText(item.name);
			if (item.selected) {
				checkIcon.setSelected(true);
			} else {
				checkIcon.setSelected(false);
			}
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * type is 1 for the app discount and 2 for a cash coupon; name is the second line of the row.
	 */
	class CouponItem {
		String title;
		String name;
		int type;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder holder = null;

			// Rows are recycled: a new view stores its holder as the tag, and a reused view gets
			// the holder back from the tag.
			if (convertView == null) {
				holder = new CouponViewHolder();
				convertView = inflater
						.inflate(R.layout.subimt_coupon_item, null);
				holder.titleView = (FTextView) convertView
						.findViewById(R.id.coupon_title);
				holder.nameView = (FTextView) convertView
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

	class OptionViewHolder {
		TextView titleView;
		TextView infoView;

		public void bind(int position, Product pro) {
			// Clears both texts first so that a recycled row never keeps old text when an option
			// has no name.
			titleView.setText("");
			infoView.setText("");
			if (pro.defaultOption != null
					&& !AppUtils.isEmptyString(pro.defaultOption.optionName)) {
				// Numbering starts at 1. Example: price 120 and quantity 2 give "120元x2份=240元" via
				// formatPrice.
				titleView.setText((position + 1) + "  " + pro.defaultOption.optionName);
				if (pro.defaultOption.selectedDateItem != null) {
					// 单价x份数=总价
					infoView.setText(pro.defaultOption.selectedDateItem.price
							+ "元x"
							+ pro.defaultOption.quantity
							+ "份="
							+ formatPrice(Float
									.valueOf(pro.defaultOption.selectedDateItem.price)
									* pro.defaultOption.quantity)
							+ "元");
				}

			}

		}

	}

	/**
	 * Drops a bare ".0" without rounding: 240.0 becomes "240", and 59.5 stays "59.5".
	 */
	private String formatPrice(float price) {
		String text = String.valueOf(price);
		String[] parts = text.split("\\.");
		if (parts.length > 1 && parts[1].equals("0")) {
			text = parts[0];
		}
		return text;
	}

	class OptionAdapter extends BaseAdapter {
		/**
		 * Replaced in initViews by the list passed through the extras.
		 */
		public List<Product> options = new ArrayList<Product>();

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OptionViewHolder holder = null;
			if (convertView == null) {
				holder = new OptionViewHolder();
				convertView = inflater
						.inflate(R.layout.multiple_info_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title_info);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.info);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}
			holder.bind(position, options.get(position));
			return convertView;
		}
	}
}
