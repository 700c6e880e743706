/*
 * Form for adding a frequent traveller: name, document type, document number and, for types other
 * than the first, sex and birth date. The document type comes from a popup list of IdType entries;
 * the chosen position becomes cardType and shows or hides the extra fields. Sex and birthday are
 * picked in dialogs anchored to the bottom of the window, whose listeners are separate classes
 * given this activity. Save runs validateInput and, only if it passes, submitContact posts the
 * fields to the add-customer endpoint with ContactAddCallback handling the reply. The activity
 * also watches the number field to enable or disable the save button.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.IdType;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.IdCardUtils;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ContactAddActivity extends BaseActivity implements TextWatcher {

	LayoutInflater inflater;

	/**
	 * Shared by the sex and birthday sheets; opening either one replaces this reference.
	 */
	Dialog dialog;

	Window window;

	WindowManager.LayoutParams windowParams;

	final int dialogWidth = 10000;

	final int dialogOffsetY = -1000;

	/**
	 * Position chosen in the type list. 0 is the first entry, which is checked with IdCardUtils,
	 * and the value is sent to the server plus one.
	 */
	int cardType;

	/**
	 * 0 means nothing chosen; only values above 0 are sent.
	 */
	int sex = 0;

	EditText nameEdit;

	TextView sexView;

	TextView birthdayView;

	EditText idNumEdit;

	TextView idTypeView;

	PopupWindow popup;

	ContactTypeAdapter typeAdapter;

	Calendar today;

	/**
	 * Created the first time the birthday sheet opens and kept afterwards, so the picker starts
	 * from its date.
	 */
	Calendar birthCalendar;

	LinearLayout typeLayout;

	String logTag = ContactAddActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_contact_add);
		inflater = LayoutInflater.from(this);
		initViews();		
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("添加新常客");
		nameEdit = (EditText) findViewById(R.id.contact_name);
		idTypeView = (TextView) findViewById(R.id.id_type);
		idNumEdit = (EditText) findViewById(R.id.id_num);
		// Only the number field is watched, so the save button's state follows that field alone.
		idNumEdit.addTextChangedListener(this);
		birthdayView = (TextView) findViewById(R.id.user_brithday);
		sexView = (TextView) findViewById(R.id.sex);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		// The initial label matches cardType's default of 0, the first entry in the type list.
		idTypeView.setText("身份证");
		today = Calendar.getInstance();
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.contact_type_layout:
			showTypePopup(findViewById(R.id.type_layout_add));
			break;
		case R.id.contact_sex:
			dialog = new Dialog(this, R.style.ActionSheet);
			LinearLayout sex_layout = (LinearLayout) inflater.inflate(R.layout.user_sex, null);
			sex_layout.setMinimumWidth(dialogWidth);
			RadioButton man = (RadioButton) sex_layout.findViewById(R.id.man);
			ImageView cancel = (ImageView) sex_layout.findViewById(R.id.cancel);
			RadioButton woman = (RadioButton) sex_layout.findViewById(R.id.woman);
			// A value of 2 pre-checks the man button and 1 the woman button; 0 leaves both
			// unchecked.
			if (sex == 2) {
				man.setChecked(true);
			}
			if (sex == 1) {
				woman.setChecked(true);
			}
			man.setOnClickListener(new ContactAddMaleListener(this));
			woman.setOnClickListener(new ContactAddFemaleListener(this));
			cancel.setOnClickListener(new ContactAddCancelListener(this));
			window = dialog.getWindow();
			windowParams = window.getAttributes();
			windowParams.x = 0;
			windowParams.y = dialogOffsetY;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(windowParams);
			// Touching outside does not close the sheet; its cancel control is the way out.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(sex_layout);
			dialog.show();
			break;
		case R.id.contact_brithday:
			dialog = new Dialog(this, R.style.ActionSheet);
			LinearLayout birth_layout = (LinearLayout) inflater.inflate(R.layout.user_brithday, null);
			birth_layout.setMinimumWidth(dialogWidth);
			if (birthCalendar == null) {
				birthCalendar = Calendar.getInstance();
			}
			TextView cancelButton = (TextView) birth_layout.findViewById(R.id.cancel);
			DatePicker datePicker = (DatePicker) birth_layout.findViewById(R.id.datepicker);
			datePicker.init(birthCalendar.get(Calendar.YEAR),
					birthCalendar.get(Calendar.MONTH),
					birthCalendar.get(Calendar.DAY_OF_MONTH),
					new ContactAddDateChangedListener(this));
			cancelButton.setOnClickListener(new ContactAddDismissListener(this));
			TextView submitButton = (TextView) birth_layout.findViewById(R.id.done);
			submitButton.setOnClickListener(new ContactAddDateConfirmListener(this, datePicker));
			window = dialog.getWindow();
			windowParams = window.getAttributes();
			windowParams.x = 0;
			windowParams.y = dialogOffsetY;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(windowParams);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(birth_layout);
			dialog.show();
			break;
		case R.id.save:
			if (validateInput()) {
				submitContact();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order and the first failure shows its own toast. Type 0 requires a number that
	 * IdCardUtils accepts, after trimming; any other type only requires the number to be
	 * non-empty.
	 */
	private boolean validateInput()  {
		boolean valided = false;
		if (AppUtils.isEmptyString(nameEdit.getText().toString())) {
			showToast("姓名不能为空!");
		} else {
			if (cardType == 0) {
				if (AppUtils.isEmptyString(idNumEdit.getText().toString())) {
					showToast("身份证号码不能为空!");
				} else {
					if (IdCardUtils.isValidIdCard(idNumEdit.getText().toString().trim())) {
						valided = true;
					} else {
						showToast("请输入有效的身份证号码！");
					}
				}
			} else {
				if (AppUtils.isEmptyString(idNumEdit.getText().toString())) {
					showToast("证件号码不能为空!");
				} else {
					valided = true;
				}
			}
		}
		return valided;
	}
	
	private void submitContact() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Name", nameEdit.getText().toString());
		// Evaluated left to right, the int sum comes first and is then turned into text: position
		// 0 is sent as "1" and position 2 as "3".
		params.put("CardType", cardType + 1 + "");
		params.put("CardNo", idNumEdit.getText().toString());
		// Sex and birth date are only sent for non-ID-card documents
		if (cardType > 0) {
			if (sex > 0) {
				params.put("Sex", String.valueOf(sex));
			}
			if (!AppUtils.isEmptyString(birthdayView.getText().toString())) {
				params.put("Birth", birthdayView.getText().toString());
			}
		}
		HttpClient.getInstance().post("User/Customer/V20101AddCustomer.aspx",
				params, new ContactAddCallback(this));
	}
	
	/**
	 * Builds a fresh popup and adapter on every open, filled from IdType.getTypes(). The width is
	 * half the screen plus 100 pixels, so a 1080-pixel-wide display gives 640. The popup is
	 * focusable, outside touches are allowed, and it has a transparent background.
	 */
	private void showTypePopup(View anchor) {
		popup = new PopupWindow();
		View contentView = inflater.inflate(R.layout.user_documents, null);
		int wh = getWindowManager().getDefaultDisplay().getHeight();
		int ww = getWindowManager().getDefaultDisplay().getWidth();
		ListView typeList = (ListView) contentView.findViewById(R.id.type_list);
		typeAdapter = new ContactTypeAdapter();
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(this);
		typeAdapter.types = IdType.getTypes();
		typeAdapter.notifyDataSetChanged();
		popup.setContentView(contentView);
		popup.setWidth(ww / 2 + 100);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.update();
		ColorDrawable popDraw = new ColorDrawable(0);
		popup.setBackgroundDrawable(popDraw);
		// The drop-down is shifted right by half of the anchor's layout-params width and down by 5
		// pixels.
		popup.showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 5);
		
	}
	
	/**
	 * The chosen position becomes cardType: 0 hides the extra fields and any other position shows
	 * them. The label is read from the same adapter that filled the popup before the popup is
	 * dismissed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		cardType = position;
		if (position == 0) {
			typeLayout.setVisibility(View.GONE);
		} else {
			typeLayout.setVisibility(View.VISIBLE);
		}
		idTypeView.setText(typeAdapter.types.get(position).name);
		popup.dismiss();
	}
	
	class ContactTypeAdapter extends BaseAdapter {

		public List<IdType> types = new ArrayList<IdType>();
		
		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup paraent) {
			ContactTypeViewHolder holder;
			if (view == null) {
				holder = new ContactTypeViewHolder();
				view = inflater.inflate(R.layout.user_type_item, null);
				holder.typeView = (TextView) view.findViewById(R.id.type_item);
				view.setTag(holder);
			} else {
				holder = (ContactTypeViewHolder) view.getTag();
			}
			holder.bind(types.get(position), position);
			return view;
		}
		
	}
	
	class ContactTypeViewHolder {
		
		TextView typeView;
		
		CheckBox checkBox;
		
		/**
		 * Only the name is shown; position is accepted but not used.
		 */
		public void bind(final IdType type, final int position) {
			typeView.setText(type.name);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Save is enabled whenever the number field holds at least one character; validateInput
		// still runs on save.
		if (s.length() > 0) {
			findViewById(R.id.save).setEnabled(true);
		} else {
			findViewById(R.id.save).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
