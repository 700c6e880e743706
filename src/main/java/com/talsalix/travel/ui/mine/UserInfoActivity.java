/*
 * Shows the signed-in user's profile and routes each row to an editor. Text fields open child
 * activities with the current profile in the "info" extra, sex and birthday open bottom dialogs,
 * and the avatar goes through image selection, cropping, saving to a cache file and a multipart
 * upload. onResume requests the profile again each time, so edits made in child screens show up
 * when the user returns, and refreshViews fills the rows and saves the profile into UserSession.
 * Upload callbacks are turned into messages for handler, and most editors are offered only while
 * userInfo is loaded with status 0.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.response.UserProfileResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.ImageUploader;
import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.image.MultiImageSelectorActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talsalix.travel.ui.weight.CustomButtonDialog;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements
		ImageUploader.UploadListener {
	/**
	 * Request codes 7 and 8 and message codes 9 to 13 are kept apart from the public request codes
	 * 1 to 6.
	 */
	private static final int REQUEST_SELECT_IMAGE = 7;
	private static final int REQUEST_CROP_IMAGE = 8;
	private static final int MSG_UPLOAD_SUCCESS = 12;
	private static final int MSG_UPLOAD_FAILED = 13;
	private static final String ICON_FILE_NAME = "user_icon.jpg";

	/**
	 * Of these public request codes, only REQUEST_UPDATE_PWD is used in this class, as the code
	 * for the password screen.
	 */
	public static final int REQUEST_NICKNAME = 1;
	public static final int REQUEST_NAME = 2;
	public static final int REQUEST_SEX = 3;
	public static final int REQUEST_ID_CARD = 4;
	public static final int REQUEST_UPDATE_PWD = 5;
	public static final int REQUEST_EMAIL = 6;
	private TextView nameView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView phoneView;
	private TextView emailView;
	private Button logoutButton;
	  

	TextView birthdayView;
	CircleImageView iconView;

	private ArrayList<String> selectedImages;

	/**
	 * Stays null until the profile response arrives; onClick checks it before opening most
	 * editors.
	 */
	UserProfileResponse userInfo;

	Dialog dialog;
	LayoutInflater inflater;
	Window window;
	WindowManager.LayoutParams windowParams;
	ImageLoader imageLoader;

	/**
	 * Parsed from userInfo.birth by refreshViews; while it is null the birthday dialog falls back
	 * to today.
	 */
	Calendar birthdayCalendar;

	Calendar calendar;

	String pageName = UserInfoActivity.class.getSimpleName();

	File cacheFile;
	/**
	 * The cropped avatar written by saveBitmapToFile; uploadIcon reads its path, so it must be set
	 * before an upload starts.
	 */
	File iconFile;

	protected static final int MSG_UPLOAD_PROGRESS = 9;
	protected static final int MSG_UPLOAD_STATUS = 10;
	public static final int MSG_UPLOAD_EXTRA = 11;
	private TextView idCardView;
	final int minWidth = 10000;
	final int windowY = -1000;
	/**
	 * Upload callbacks are forwarded here as messages with the codes 9 to 13, and the crop step
	 * posts MSG_UPLOAD_PROGRESS here once the avatar file is saved.
	 */
	private Handler handler = new UserInfoUploadHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		inflater = LayoutInflater.from(this);
		initViews();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的账户");
		nameView = (TextView) findViewById(R.id.user_name);
		nicknameView = (TextView) findViewById(R.id.user_nickname);
		phoneView = (TextView) findViewById(R.id.user_phone);
		emailView = (TextView) findViewById(R.id.user_email);
		sexView = (TextView) findViewById(R.id.user_sex);
		idCardView = (TextView) findViewById(R.id.user_idcard);
		birthdayView = (TextView) findViewById(R.id.user_brithday);
		
		logoutButton = (Button) findViewById(R.id.user_logout);
        logoutButton.setOnClickListener(this);
        
		iconView = (CircleImageView) findViewById(R.id.user_icon);
		imageLoader = FApplication.getInstance().getImageLoader();
		calendar = Calendar.getInstance();
	}

	/**
	 * Fetches the full profile for the current member; UserInfoEditCallback receives the reply.
	 */
	final void requestUserInfo() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("User/Account/V20101GetUserInfo.aspx", params,
				new UserInfoEditCallback(this));
	}

	/**
	 * Expects userInfo to have been set. Rows are filled from it, the birth text is parsed into
	 * birthdayCalendar for the date picker, and the profile is written to UserSession before the
	 * avatar is loaded, so the image URL comes from the session just saved. A sex value other than
	 * 1 or 2 leaves that row unchanged.
	 */
	final void refreshViews() {
		nameView.setText(userInfo.name);
		nicknameView.setText(userInfo.nickName);
		phoneView.setText(userInfo.mobile);
		emailView.setText(userInfo.email);
		if (!AppUtils.isEmptyString(userInfo.birth)) {
			birthdayCalendar = AppUtils.parseCalendar(userInfo.birth);
		}
		// 1 is female, 2 male; 0 is not set yet
		if(userInfo.sex==1){
			sexView.setText("女");
		}else if(userInfo.sex==2){
			sexView.setText("男");
		}
		idCardView.setText(userInfo.cardNo);
		birthdayView.setText(userInfo.birth);
		UserSession.save(this, userInfo.memberId, userInfo.mobile,
				userInfo.userImage, userInfo.nickName, userInfo.hasPwd,
				userInfo.name);
		// Clears the old picture first; the loader shows a_icon while loading and on error.
		iconView.setImageDrawable(null);
		imageLoader.get(UserSession.getAvatar(this), ImageLoader.getImageListener(iconView,
				R.drawable.a_icon, R.drawable.a_icon));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled picker or crop, is ignored.
		if (RESULT_OK == resultCode) {
			if (REQUEST_UPDATE_PWD == requestCode) {
				// A successful password change closes this screen.
				finish();
			} else {
				if (requestCode == REQUEST_SELECT_IMAGE) {
					selectedImages = data
							.getStringArrayListExtra("select_result");
					StringBuilder sb = new StringBuilder();
					// All selected paths are appended into one string before it is parsed as a Uri
					// for the crop step.
					for (String p : selectedImages) {
						sb.append(p);
					}
					Uri selectedImage = Uri.parse(sb.toString());

					if (selectedImage != null) {
						cropImage(selectedImage);
					}
				
				} else if (requestCode == REQUEST_CROP_IMAGE) {
					// The crop request asks for return-data, so the cropped bitmap comes back in
					// the "data" extra.
					Bitmap photo = data.getParcelableExtra("data");
					Log.d("------sssss---------", photo + "");
					iconView.setImageBitmap(photo);
					// The preview is shown before saving; the upload step is posted only when the
					// file was written.
					iconFile = saveBitmapToFile(photo);
					if (iconFile != null) {
						Log.d("---------------", iconFile.getAbsolutePath());
						handler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);
					}
				}
			}
		}
	 
	}

	/**
	 * Requests a square 1:1 crop scaled to 250 by 250 pixels, returned as a bitmap in the result
	 * intent under REQUEST_CROP_IMAGE.
	 */
	private void cropImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		intent.putExtra("noFaceDetection", true); // not recognize face
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/**
	 * Writes the bitmap as JPEG at quality 85 to user_icon.jpg in the external cache directory,
	 * replacing an earlier avatar file. Returns null when compress reports failure or any
	 * exception is thrown; the stream is closed in either case.
	 */
	public File saveBitmapToFile(Bitmap bitmap) {
		try {
			File file = new File(getExternalCacheDir(), ICON_FILE_NAME);

			file.createNewFile();
			Log.d("------------ssssssssss--", file.canRead() + "");
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			boolean saved;
			try {
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} finally {
				out.close();
			}
			if (saved) {
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers this activity as the listener on the shared uploader before starting, then sends
	 * iconFile as the "pic" part together with the member ID.
	 */
	final void uploadIcon() {
		ImageUploader uploader = ImageUploader.getInstance();
		uploader.setListener(this);
		String url = HttpClient.buildUrl("User/Account/V20101EditHeadPic.aspx");
		Log.d("----88888888888888888888---------------", url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberID", UserSession.getMemberId(this));
		uploader.uploadFile(iconFile.getAbsolutePath(), "pic", url, params);
	}

	@Override
	public void onUploadFailed(int status) {
		// The failure status travels in arg1 under MSG_UPLOAD_FAILED.
		Message message = Message.obtain();
		message.what = MSG_UPLOAD_FAILED;
		message.arg1 = status;
		handler.sendMessage(message);
	}

	@Override
	public void onUploadSuccess(int status) {
		Message message = Message.obtain();
		message.what = MSG_UPLOAD_SUCCESS;
		message.arg1 = status;
		handler.sendMessage(message);
	}

	@Override
	public void onUploadStatus(int status, String info, int progress) {
		// For status updates, arg1 holds the status, arg2 the progress and obj the info text.
		Message message = Message.obtain();
		message.what = UserInfoActivity.MSG_UPLOAD_STATUS;
		message.arg1 = status;
		message.obj = info;
		message.arg2 = progress;
		handler.sendMessage(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// Fetched on every resume, so the rows refresh after returning from any editor.
		requestUserInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		// One bundle serves whichever editor is opened; each one carries the current userInfo
		// under "info".
		Bundle bundle = new Bundle();
		super.onClick(view);
		Intent intent;
		switch (view.getId()) {
		case R.id.user_icon_ly:
		case R.id.user_icon:
			intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera",
					true);
			intent.putExtra("max_select_count", 9);
			intent.putExtra("select_count_mode", 0);
			if (selectedImages != null && selectedImages.size() > 0) {
				intent.putExtra("default_list",
						selectedImages);
			}
			startActivityForResult(intent, REQUEST_SELECT_IMAGE);
			break;
		case R.id.user_nick_ly:
			// Editors open only once the profile is loaded and its status is 0; otherwise the
			// click does nothing.
			if (userInfo != null && userInfo.status == 0) {
				intent = new Intent(this, UserNickNameActivity.class);
				bundle.putSerializable("info", userInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.user_name_ly:
			if (userInfo != null && userInfo.status == 0) {
				intent = new Intent(this, UserNameActivity.class);
				bundle.putSerializable("info", userInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.user_sex_ly:
			if (userInfo != null && userInfo.status == 0) {
				dialog = new Dialog(this, R.style.ActionSheet);
				LinearLayout dialogView = ( LinearLayout) inflater.inflate(R.layout.user_sex, null);
				dialogView.setMinimumWidth(minWidth);

				TextView male = (TextView) dialogView.findViewById(R.id.man);
				ImageView cancel = (ImageView) dialogView
						.findViewById(R.id.cancel);
				TextView female = (TextView) dialogView
						.findViewById(R.id.woman);
				// Marks the current choice: 1 selects the female option, 2 the male one, and any
				// other value selects neither.
				if (userInfo != null) {
					if (userInfo.sex == 1) {
						female.setSelected(true);
					} else if (userInfo.sex == 2) {
						male.setSelected(true);
					}
				}

				male.setOnClickListener(new GenderMaleClickListener(this));
				female.setOnClickListener(new GenderFemaleClickListener(this));
				cancel.setOnClickListener(new DismissDialogClickListener(this));

				window = dialog.getWindow();
				windowParams = window.getAttributes();
				windowParams.x = 0;
				windowParams.y = windowY;
				// The sheet is anchored to the bottom of the screen with x set to 0, and touching
				// outside it does not close it.
				windowParams.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(windowParams);

				dialog.setCanceledOnTouchOutside(false);

				dialog.setContentView(dialogView);
				dialog.show();
			}
			break;
		case R.id.user_idcard_ly:
			if (userInfo != null && userInfo.status == 0) {
				intent = new Intent(this, UserIdCardActivity.class);
				bundle.putSerializable("info", userInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.user_brithday_ly:
			if (userInfo != null && userInfo.status == 0) {
				dialog = new Dialog(this, R.style.ActionSheet);
				LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.user_brithday, null);
				dialogView.setMinimumWidth(minWidth);
				// With no stored birthday, the picker starts at today's date.
				if (birthdayCalendar == null) {
					birthdayCalendar = Calendar.getInstance();
				}
				TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
				DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datepicker);
				// Calendar.MONTH is zero-based, as DatePicker.init expects, so the month passes
				// through unchanged.
				datePicker.init(birthdayCalendar.get(Calendar.YEAR),
						birthdayCalendar.get(Calendar.MONTH),
						birthdayCalendar.get(Calendar.DAY_OF_MONTH),
						new BirthdayDateChangedListener(this));
				cancel.setOnClickListener(new CancelDialogClickListener(this));
				TextView done = (TextView) dialogView.findViewById(R.id.done);
				done.setOnClickListener(new BirthdayConfirmClickListener(this,
						datePicker));

				window = dialog.getWindow();
				windowParams = window.getAttributes();
				windowParams.x = 0;
				windowParams.y = windowY;
				windowParams.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(windowParams);

				dialog.setCanceledOnTouchOutside(false);

				dialog.setContentView(dialogView);
				dialog.show();
			}
			break;
		// The phone, contacts and password screens open without the userInfo status check and are
		// not given the profile.
		case R.id.user_phone_ly:
			intent = new Intent(this, UserMobileActivity.class);
			startActivity(intent);
			break;
		case R.id.user_email_ly:
			if (userInfo != null && userInfo.status == 0) {
				intent = new Intent(this, UserEmailActivity.class);
				bundle.putSerializable("info", userInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.user_cantact_ly: 
				intent = new Intent(this, ContactListActivity.class); 
				startActivity(intent); 
			break;
		case R.id.user_pwd_ly:
			intent = new Intent(this, UserUpdatePwdActivity.class);
			startActivityForResult(intent, REQUEST_UPDATE_PWD);
			break;
		case R.id.user_logout:
			// create is called first and the listener is then set on CustomButtonDialog.instance,
			// so these two calls must stay in this order.
			CustomButtonDialog.create(this).showMessage("您将退出登录，确认吗？");
			CustomButtonDialog.instance
					.setListener(new LogoutConfirmListener(this));
			break;
		}
	}

	/**
	 * Sends only the sex code, as a string, to the shared edit endpoint; the reply goes to
	 * UserInfoCallback.
	 */
	final void updateSex(int sex) {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Sex", sex + "");
		HttpClient.getInstance().request("User/Account/V20101EditInfo.aspx", params,
				new UserInfoCallback(this));
	}

	/**
	 * Sends the birth string unchanged with the member ID; UserInfoRefreshCallback handles the
	 * reply.
	 */
	void updateBirthday(String birth) {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Birth", birth);
		HttpClient.getInstance().request("User/Account/V20101EditInfo.aspx", params,
				new UserInfoRefreshCallback(this));
	}
}
