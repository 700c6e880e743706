/*
 * Edits a saved frequent contact. onCreate reads the Customer passed under the "contact" extra,
 * and initViews copies its name, document type, number, sex and birthday into the form. The click
 * handlers open a document-type popup, a birthday date sheet and a sex sheet, which update the
 * shared fields cardTypeIndex, sex and birthdayCalendar. Saving runs validateInput and then
 * submit, which posts the form to the edit-customer endpoint with a ContactEditCallback.
 * cardTypeIndex is zero-based while the server's CardType is one-based, and the sex and birthday
 * row (typeLayout) is shown and sent only for types other than index 0.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import app.response.CustomerListResponse;
import app.response.IdType;
import app.util.AppUtils;
import app.util.IdCardUtils;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ContactEditActivity extends BaseActivity implements TextWatcher {

	String pageName = ContactEditActivity.class.getSimpleName();

	LayoutInflater inflater;

	EditText nameEdit;
	TextView cardTypeText;
	EditText idNumEdit;
	TextView birthdayText;
	TextView sexText;
	PopupWindow typePopup;
	LinearLayout typeLayout;
	Dialog dialog;
	Window window;
	WindowManager.LayoutParams windowParams;
	Bundle extras;
	CustomerListResponse.Customer contact;
	ContactTypeAdapter typeAdapter;
	/**
	 * Zero-based index into IdType.getTypes(). It equals the server CardType minus one, so 0 is
	 * the ID-card type that gets checksum validation.
	 */
	int cardTypeIndex;
	/**
	 * Only set when a contact was passed in. Otherwise it stays null and the date picker opens on
	 * its own default date.
	 */
	Calendar birthdayCalendar;
	// 1 = female, 2 = male
	int sex = 0;
	/**
	 * A minimum width far beyond any screen width, so each bottom sheet's content is laid out as
	 * wide as the dialog allows.
	 */
	final int dialogWidth = 10000;
	final int dialogYOffset = -1000;
	String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_contact_edit);
		inflater = LayoutInflater.from(this);
		extras = getIntent().getExtras();
		contact = (CustomerListResponse.Customer) extras
				.getSerializable("contact");
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("添加新常客");
		nameEdit = (EditText) findViewById(R.id.contact_name);
		cardTypeText = (TextView) findViewById(R.id.id_type);
		idNumEdit = (EditText) findViewById(R.id.id_num);
		idNumEdit.addTextChangedListener(this);
		birthdayText = (TextView) findViewById(R.id.user_brithday);
		sexText = (TextView) findViewById(R.id.sex);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		// With no contact extra the form stays blank, and cardTypeIndex and sex keep their
		// defaults of 0.
		if (contact != null) {
			nameEdit.setText(contact.name);
			// Type 1 (ID card) or lower hides the sex and birthday row; a passport (cardType 2),
			// for example, shows it.
			if (contact.cardType <= 1) {
				typeLayout.setVisibility(View.GONE);
			} else {
				typeLayout.setVisibility(View.VISIBLE);
			}
			if (contact.cardType == 1) {
				cardTypeText.setText("身份证:");
			} else if (contact.cardType == 2) {
				cardTypeText.setText("护照:");
			} else if (contact.cardType == 3) {
				cardTypeText.setText("台胞证:");
			} else if (contact.cardType == 4) {
				cardTypeText.setText("回乡证:");
			}
			idNumEdit.setText(contact.cardNo);
			if (contact.sex == 1) {
				sexText.setText("女");
			} else if (contact.sex == 2) {
				sexText.setText("男");
			}
			birthdayText.setText(contact.birth);
			// Converts the one-based server type to the zero-based list index, so cardType 3
			// becomes 2; submit adds the 1 back.
			cardTypeIndex = contact.cardType - 1;
			sex = contact.sex;
			// An empty birth string falls back to today, so the picker still has a date to start
			// from.
			if (!AppUtils.isEmptyString(contact.birth)) {
				birthdayCalendar = AppUtils.parseCalendar(contact.birth);
			} else {
				birthdayCalendar = Calendar.getInstance();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.contact_type_layout:
			showTypePopup(findViewById(R.id.type_layout_add));
			break;
		case R.id.contact_brithday:
			// A bottom-anchored dialog that outside touches do not dismiss. The done listener
			// receives the picker so it can read the chosen date.
			dialog = new Dialog(this, R.style.ActionSheet);
			LinearLayout dateView = (LinearLayout) inflater.inflate(
					R.layout.user_brithday, null);
			dateView.setMinimumWidth(dialogWidth);
			TextView cancelBtn = (TextView) dateView.findViewById(R.id.cancel);
			DatePicker datePicker = (DatePicker) dateView
					.findViewById(R.id.datepicker);
			// DatePicker.init takes a zero-based month, which Calendar.MONTH already is, so the
			// stored date is shown unchanged.
			if (birthdayCalendar != null) {
				datePicker.init(birthdayCalendar.get(Calendar.YEAR),
						birthdayCalendar.get(Calendar.MONTH),
						birthdayCalendar.get(Calendar.DAY_OF_MONTH), null);
			}
			cancelBtn.setOnClickListener(new ContactEditDismissListener(this));
			TextView doneBtn = (TextView) dateView.findViewById(R.id.done);
			doneBtn.setOnClickListener(new ContactEditDateConfirmListener(this, datePicker));
			window = dialog.getWindow();
			windowParams = window.getAttributes();
			windowParams.x = 0;
			windowParams.y = dialogYOffset;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(windowParams);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(dateView);
			dialog.show();
			break;
		case R.id.contact_sex:
			dialog = new Dialog(this, R.style.ActionSheet);
			LinearLayout sexView = (LinearLayout) inflater.inflate(
					R.layout.user_sex, null);
			sexView.setMinimumWidth(dialogWidth);
			RadioButton male = (RadioButton) sexView.findViewById(R.id.man);
			View cancelView = sexView.findViewById(R.id.cancel);
			RadioButton female = (RadioButton) sexView.findViewById(R.id.woman);
			// Pre-checks the radio button that matches the current sex value; with sex 0 neither
			// is checked.
			if (sex == 2) {
				male.setChecked(true);
			}
			if (sex == 1) {
				female.setChecked(true);
			}
			male.setOnClickListener(new ContactEditMaleListener(this));
			female.setOnClickListener(new ContactEditFemaleListener(this));
			cancelView.setOnClickListener(new ContactEditCancelListener(this));
			window = dialog.getWindow();
			windowParams = window.getAttributes();
			windowParams.x = 0;
			windowParams.y = dialogYOffset;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(windowParams);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(sexView);
			dialog.show();
			break;
		case R.id.save:
			// Nothing is sent unless validation passes; validateInput shows its own toast when it
			// fails.
			if (validateInput()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the name is non-empty and the number passes the rule for the chosen
	 * type. Index 0 needs a non-empty number that IdCardUtils accepts after trimming, while every
	 * other type only needs a non-empty number. The first failing check shows a toast and ends the
	 * chain.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (AppUtils.isEmptyString(nameEdit.getText().toString())) {
			showToast("姓名不能为空!");
		} else if (cardTypeIndex == 0) {
			if (AppUtils.isEmptyString(idNumEdit.getText().toString())) {
				showToast("身份证号码不能为空!");
			} else if (!IdCardUtils.isValid(idNumEdit.getText().toString()
					.trim())) {
				showToast("请输入有效的身份证号码！");
			} else {
				result = true;
			}
		} else if (AppUtils.isEmptyString(idNumEdit.getText().toString())) {
			showToast("证件号码不能为空!");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * CustomerID comes from the contact passed in, so the edit targets that record; CardType is
	 * sent one-based.
	 */
	private void submit() {
		RequestParams params = new RequestParams();
		params.put("CustomerID", String.valueOf(contact.customerId));
		params.put("Name", nameEdit.getText().toString());
		params.put("CardType", String.valueOf(cardTypeIndex + 1));
		params.put("CardNo", idNumEdit.getText().toString());
		// Sex and Birth are only sent for non-ID types, matching when typeLayout is visible. A sex
		// of 0 (never chosen) and an empty birthday are left out.
		if (cardTypeIndex > 0) {
			if (sex > 0) {
				params.put("Sex", String.valueOf(sex));
			}
			if (!AppUtils.isEmptyString(birthdayText.getText().toString())) {
				params.put("Birth", birthdayText.getText().toString());
			}
		}
		HttpClient.getInstance().post("User/Customer/V20101EditCustomer.aspx",
				params, new ContactEditCallback(this));
	}

	/**
	 * Builds a new popup on each call, fills its list with IdType.getTypes() and routes item
	 * clicks to this activity's onItemClick.
	 */
	private void showTypePopup(View v) {
		typePopup = new PopupWindow();
		View contactTypePopup = inflater.inflate(R.layout.user_documents, null);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		ListView cityContentListView = (ListView) contactTypePopup
				.findViewById(R.id.type_list);
		typeAdapter = new ContactTypeAdapter();
		cityContentListView.setAdapter(typeAdapter);
		cityContentListView.setOnItemClickListener(this);
		typeAdapter.items = IdType.getTypes();
		typeAdapter.notifyDataSetChanged();
		typePopup.setContentView(contactTypePopup);
		// Half the display width plus 100 pixels; a 720-pixel-wide display gives 460.
		typePopup.setWidth(width / 2 + 100);
		typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		typePopup.setFocusable(true);
		typePopup.setOutsideTouchable(true);
		typePopup.update();
		// On older Android versions a PopupWindow only closes on an outside touch or Back when it
		// has a background drawable. A zero color keeps that background transparent.
		ColorDrawable dw = new ColorDrawable(0);
		typePopup.setBackgroundDrawable(dw);
		// Shifts the dropdown right by half the anchor's declared layout width; a width of 300
		// gives 150. MATCH_PARENT or WRAP_CONTENT are negative constants and give 0 or -1 after
		// integer division.
		typePopup.showAsDropDown(v, v.getLayoutParams().width / 2, 5);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		super.onItemClick(parent, v, position, id);
		// The list position is stored directly as the type index, so the order of
		// IdType.getTypes() must match the server's CardType order.
		cardTypeIndex = position;
		if (position == 0) {
			typeLayout.setVisibility(View.GONE);
		} else {
			typeLayout.setVisibility(View.VISIBLE);
		}
		// The label is read from typeAdapter, which was filled by the showTypePopup call that
		// opened this popup.
		cardTypeText.setText(typeAdapter.items.get(position).name);
		typePopup.dismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Page start and resume here pair with the end and pause calls in onPause, so the analytics
	 * page and session timings match.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	class TypeItemHolder {

		TextView label;
		CheckBox checkBox;

		public void bind(IdType item, int position) {
			label.setText(item.name);
		}
	}

	/**
	 * Adapter for the document-type popup; showTypePopup replaces items wholesale before calling
	 * notifyDataSetChanged.
	 */
	class ContactTypeAdapter extends BaseAdapter {

		public List<IdType> items = new ArrayList<IdType>();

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
			// Rows are recycled: a new row is inflated, with its holder stored as the tag, only
			// when convertView is null.
			TypeItemHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new TypeItemHolder();
				convertView = inflater.inflate(R.layout.user_type_item, null);
				viewHolder.label = (TextView) convertView
						.findViewById(R.id.type_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TypeItemHolder) convertView.getTag();
			}
			viewHolder.bind(items.get(position), position);
			return convertView;
		}

	}
}
