/*
 * Gathers static helpers used across the app: typed readers for several SharedPreferences files
 * (home flags, chosen address, located position, IP record, network and push switches), device and
 * app identity lookups, connectivity checks, input checks, MD5 hex hashing, stream copying and
 * date helpers. Most lookups catch failures and return a fallback such as null, the text "null",
 * "none", -1 or an empty string, so callers should test results rather than expect exceptions.
 * buildDeviceJson combines the identity lookups into one JSON string. The calendar helpers roll
 * days, months and years by hand through daysInMonth and isLeapYear and return zero-padded
 * yyyy-MM-dd text.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
	/**
	 * Name of the preferences file holding the home screen flags read by isHomeShow and
	 * isHomeDialog; both flags read as false when never written.
	 */
	public static final String HOME_UPDATE_PREFS = "home_update"; 
	public static final String KEY_HOME_SHOW = "home_show";
	public static final String FLAG_ENABLED = "1";
	public static final String KEY_HOME_DIALOG = "home_dialog" ;
	public static SharedPreferences getHomePrefs(Context context) {
		return context.getSharedPreferences(HOME_UPDATE_PREFS,
				Context.MODE_PRIVATE);
	}
	public static boolean isHomeShow(Context context) {
		return getHomePrefs(context).getBoolean(KEY_HOME_SHOW, false) ;
	}
	
	public static boolean isHomeDialog(Context context){
		return getHomePrefs(context).getBoolean(KEY_HOME_DIALOG, false) ;
	}
	
	
	/**
	 * 获取文件流
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		// Each pass copies only the len bytes actually read, so a short final read adds no stale
		// bytes; the stream is read to its end but not closed, which stays with the caller.
		byte[] result = new byte[BUFFER_SIZE];
		int len;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(result)) != -1) {
			outputStream.write(result, 0, len);
		}
		return outputStream.toByteArray();
	}

	/**
	 * Chunk size shared by readStream and copyStreamLong; it is a compile-time constant, so
	 * readStream can use it above this declaration.
	 */
	private static final int BUFFER_SIZE = 8192;

	/**
	 * 一天中的最小分钟数
	 */
	public static final int MIN_MINUTE_OF_DAY = 0;
	/**
	 * 一天中的最大分钟数
	 */
	public static final int MAX_MINUTE_OF_DAY = 23 * 60 + 59;

	// net
	public static final String PREFS_NET_SETTING = "user_setting_3G";
	public static final String PREFS_PUSH_SETTING = "user_setting_get_push";

	/**
	 * The two switches live in separate preference files; isNetSettingOn reads true and isPushOn
	 * reads false when nothing is stored.
	 */
	public static final String KEY_NET_SETTING = "user_setting_net";
	public static final String KEY_PUSH_SETTING = "user_setting_push";

	public static final String KEY_FROM_PAGE = "from_page";

	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int STATUS_4 = 4;

	private static int pendingCount = 0;

	

	// 地址信息
	public static final String PREFS_ADDRESS = "zb_address";
	public static final String KEY_CITY = "zb_city";
	public static final String KEY_CITY_ID = "zb_city_id";
	public static final String KEY_TOP_IMG = "zb_top_img";

	/**
	 * The address file stores the chosen city, its id and a top image value; each getter below
	 * returns an empty string when its key was never written.
	 */
	public static SharedPreferences getAddressPrefs(Context context) {
		return context.getSharedPreferences(PREFS_ADDRESS, Context.MODE_PRIVATE);
	}
	public static String getAddressCity(Context context) {
		return getAddressPrefs(context).getString(KEY_CITY, "");
	}
	public static String getCityId(Context context) {
		return getAddressPrefs(context).getString(KEY_CITY_ID, "");
	}
	public static String getTopImg(Context context) {
		return getAddressPrefs(context).getString(KEY_TOP_IMG, "");
	}

	// 定位信息
	public static final String PREFS_LOCAL = "zb_local";
	public static final String KEY_LATITUDE = "zb_latitude";
	public static final String KEY_LONGITUDE = "zb_Longitude";
	public static final String KEY_CITY_NAME = "zb_city";
	public static final String KEY_DISTRICT = "zb_district";
	public static final String KEY_ROAD = "zb_road";
	
	/**
	 * Latitude and longitude are kept as strings, so callers must parse them; an empty string
	 * means no position has been stored.
	 */
	public static SharedPreferences getLocalPrefs(Context context) {
		return context.getSharedPreferences(PREFS_LOCAL, Context.MODE_PRIVATE);
	}
	public static String getLatitude(Context context) {
		return getLocalPrefs(context).getString(KEY_LATITUDE, "");
	}
	public static String getLongitude(Context context) {
		return getLocalPrefs(context).getString(KEY_LONGITUDE, "");
	}
	/**
	 * Reads KEY_CITY from the location file, not the address file; its text equals KEY_CITY_NAME,
	 * so this returns the entry stored under that name here.
	 */
	public static String getCity(Context context) {
		return getLocalPrefs(context).getString(KEY_CITY, "");
	}
	public static String getDistrict(Context context) {
		return getLocalPrefs(context).getString(KEY_DISTRICT, "");
	}
	public static String getRoad(Context context) {
		return getLocalPrefs(context).getString(KEY_ROAD, "");
	}

	// IP
	public static final String PREFS_IP = "zb_ip";
	public static final String KEY_IP_ID = "zb_id";
	public static final String KEY_CITY_LOCAL = "zb_city";
	
	/**
	 * The IP file holds an id, which buildDeviceJson sends as its IP field, and a city under the
	 * same key text as the other city entries, kept apart only by the file name.
	 */
	public static SharedPreferences getIpPrefs(Context context) {
		return context.getSharedPreferences(PREFS_IP, Context.MODE_PRIVATE);
	}
	public static String getIpId(Context context) {
		return getIpPrefs(context).getString(KEY_IP_ID, "");
	}
	public static String getIpCity(Context context) {
		return getIpPrefs(context).getString(KEY_CITY_LOCAL, "");
	}

	/**
	 * 异步加载图片
	 * 
	 * @param iv
	 * @param iconPath
	 */
	public static void loadImage(ImageView iv, String iconPath) {
		// The path is wrapped in a String[] so that this same array reaches doInBackground, where
		// the cast back to String[] depends on it.
		new ImageLoadTask(iv).execute(new String[] { iconPath });
	}

	/**
	 * doInBackground fetches the image off the UI thread and onPostExecute, which runs on the UI
	 * thread, sets it on the ImageView. Any failure leaves the bitmap null, and
	 * setImageBitmap(null) then clears the view.
	 */
	public static class ImageLoadTask extends AsyncTask<Object, Object, Object> {
		ImageView imageView;

		public ImageLoadTask(ImageView iv) {
			imageView = iv;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadBitmap((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showBitmap((Bitmap) result);
		}
		/**
		 * The stream is closed in finally even if decoding throws; decodeStream itself gives null
		 * for data it cannot decode.
		 */
		protected Bitmap loadBitmap(String... params) {
			String path = params[0];
			Bitmap bitmap = null;
			try {
				URL url = new URL(path);
				InputStream in = url.openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("test", e.getMessage());
			}
			return bitmap;
		}

		protected void showBitmap(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	public static enum PayType {
		PAY_ALI, PAY_WX, PAY_YINLIAN
	}
	/**
	 * Sent as the Channel field of buildDeviceJson.
	 */
	public static final String CHANNEL_CODE="FJ0013";

	/**
	 * Returns null when Build.MODEL is empty but the text "null" if reading it throws, so callers
	 * can meet two different no-value results; getDeviceBrand follows the same rules for
	 * Build.BRAND.
	 */
	public static String getDeviceModel() {
		String model = null;
		try {
			model = Build.MODEL;
			if (TextUtils.isEmpty(model)) {
				model = null;
			} 
		} catch (Exception e) {
			e.printStackTrace();
			model = "null";
		}
		return model;
	}

	public static String getDeviceBrand() {
		String model = null;
		try {
			model = Build.BRAND;
			if (TextUtils.isEmpty(model)) {
				model = null;
			} 
		} catch (Exception e) {
			e.printStackTrace();
			model = "null"; 
		}
		return model;
	}

	
	/**
	 * Returns whatever WifiInfo reports, or the text "null" if the Wi-Fi service or its connection
	 * info cannot be read; isEmptyString treats that text as empty.
	 */
	public static String getMacAddress(Context context) {
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			macAddress = "null";
		}
		return macAddress;
	}

	/**
	 * 获取本应用包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppPackageName(Context context) {
		// Starts as the text "null" so a failed lookup of the app's own package returns it;
		// getVersionName and getVersionCode use this name for their own lookups.
		String packageName = "null";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	/**
	 * IMEI
	 */
	public static String getDeviceId(Context context) {
		// This lookup has no catch; only a null id from TelephonyManager is replaced, by "none",
		// and getSubscriberId does the same for the subscriber id.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = "none";
		}
		return deviceId;
	}

	/**
	 * IMSI
	 * 
	 * @return
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		if (subscriberId == null) {
			subscriberId = "none";
		}
		return subscriberId;
	}

	/**
	 * 获取版本名 version_name
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Any failure leaves the text "null"; getVersionCode uses -1 for the same case.
		String versionName = "null";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(AppUtils.getAppPackageName(context), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Compares dotted versions part by part as numbers ("2.10.0" is newer than "2.9.6"); a missing
	 * part counts as 0 and a part that is not a number compares as text.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// Long.valueOf throws for an empty part (as in "1..2") or one with letters, which
				// sends that part to text comparison, whose result is a character or length
				// difference, so callers should test only the sign. Trace: "2.10" against "2.9.1"
				// finds 2 = 2, then 10 > 9, and returns a positive value before the third part is
				// reached.
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 获取版本号 version_code
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(AppUtils.getAppPackageName(context), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Fills Version, Channel, MobileBrand, MobileModel, IMEI, IP (the stored id) and MacAddress. A
	 * put of null, as getDeviceBrand or getDeviceModel give for empty values, leaves that key out;
	 * a JSONException is only logged and the keys added so far are kept.
	 */
	public static String buildDeviceJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("Version", AppUtils.getVersionName(context));
			json.put("Channel", CHANNEL_CODE);
			json.put("MobileBrand", AppUtils.getDeviceBrand());
			json.put("MobileModel", AppUtils.getDeviceModel()); // deviceModel
			json.put("IMEI", AppUtils.getDeviceId(context)); // imei
			json.put("IP", getIpId(context));
			json.put("MacAddress", getMacAddress(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	

	public static boolean isNetSettingOn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NET_SETTING, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_NET_SETTING, true);
	}

	public static boolean isPushOn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_PUSH_SETTING, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_PUSH_SETTING, false);
	}

	/**
	 * Counts CONNECTING as connected, so this can be true before traffic flows; no Wi-Fi network
	 * info gives false. isMobileConnected applies the same rules to the mobile network.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info == null) {
			return false;
		}
		NetworkInfo.State wifi = info.getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return true;
		}
		return false;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info == null) {
			return false;
		}
		NetworkInfo.State wifi = info.getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return true;
		}
		return false;
	}

	public static boolean isPhoneNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		// Accepts an optional +86, then 1, a digit from 3 to 9 and nine more digits, 11 digits in
		// all: "13812345678" and "+8613812345678" match, "12812345678" fails on its second digit
		// and a 10-digit number fails on length.
		Pattern p = Pattern
				.compile("^(\\+86)?(1[3-9][0-9])\\d{8}$");
		Matcher m = p.matcher(number);
		Logger.log(m.matches()+"--6666-");
		return m.matches();
	}

	/**
	 * MD5加密
	 * 
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		try {
			final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			// getBytes uses the platform's default charset, so non-ASCII input is hashed as that
			// encoding's bytes.
			byte[] strTemp = s.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strTemp);
			byte[] mds = md5.digest();
			char str[] = new char[mds.length * 2];
			int k = 0;
			for (byte b : mds) {
				// The byte is widened to a sign-extended int, and & 0xf keeps only the high nibble
				// after the shift: byte 0xA5 (-91) gives 0xA, then its low nibble 0x5, producing
				// "a5"; the 16 digest bytes give 32 lowercase hex characters.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 判断网络状态，检测3G/Wifi是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Uses the application context for the service lookup and asks only isAvailable of the
		// active network, unlike isNetworkConnected, which requires isConnected.
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		} else {
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			return netWorkInfo != null && netWorkInfo.isAvailable();
		}
	}

	/**
	 * 规范日期格式（去掉月、日的前导零）
	 * 
	 * @param logDate
	 * @return
	 */
	public static String normalizeDate(String logDate) {
		// Trace: month "03" and day "07" parse to 3 and 7, so "-03-07" comes back as "-3-7". Fewer
		// than three parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
		// NumberFormatException, and parts after the third are ignored.
		String[] array = logDate.split("-");

		int year = Integer.valueOf(array[0]);
		int month = Integer.valueOf(array[1]);
		int day = Integer.valueOf(array[2]);

		return new StringBuffer().append(year).append("-").append(month)
				.append("-").append(day).toString();
	}

	/**
	 * 拼接字符串
	 * 
	 * @param array
	 * @param hyphen
	 * @return
	 */
	public static String joinStrings(String[] array, String hyphen) {
		// ["a", "b", "c"] with "-" gives "a-b-c"; a single item comes back with no separator and
		// an empty array gives an empty string.
		final StringBuilder builder = new StringBuilder();
		if (array.length > 0) {
			builder.append(array[0]);
			for (int i = 1; i < array.length; i++) {
				builder.append(hyphen);
				builder.append(array[i]);
			}
		}
		return builder.toString();
	}

	public static int copyStream(InputStream input, OutputStream output)
			throws IOException {
		// The whole stream is copied before the size check, so output gets every byte even when -1
		// is returned for a count above Integer.MAX_VALUE; neither stream is closed here.
		long count = copyStreamLong(input, output);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyStreamLong(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * 返回时间对象
	 * 
	 * @param str
	 *            YYYY-mm-DD
	 * @return
	 */
	public static Date parseDate(String str) {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13
		// becomes January of the next year) and only text that fails to parse gives null. A new
		// formatter per call keeps instances from being shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 返回时间对象
	 * 
	 * @param str
	 *            HH:mm
	 * @return
	 */
	public static Date parseTime(String str) {
		// Only the hour and minute of the result carry meaning, as the date part is the
		// formatter's base day; leniency rolls "25:00" into the next day, and unparsable text
		// gives null.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date d = null;
		try {
			d = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 格式化日期
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDate(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}
	/**
	 * 获取传入时间的明天
	 * @param date
	 * @return
	 */
	public static String getTomorrowDate(Date  date){
		// Calendar.add rolls month and year itself, unlike the hand-built helpers below; the
		// default time zone is used.
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTime(date);
		calendar.add(Calendar.DATE,1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取加一天的时间
	 * 
	 * @param calendar
	 * @param dayNum
	 * @return
	 */
	public static String addDays(Calendar calendar, int dayNum) {
		// Calendar.MONTH is zero-based, hence the +1. Rollovers into following months are applied:
		// day 30 of a 31-day month plus 3 gives 33, which becomes day 2 of the next month.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE) + dayNum;
		// 月天数
		int daysOfMonth = AppUtils.daysInMonth(year, month);
		// Loops because a large dayNum can cross several months, taking each month's length in
		// turn and moving past December into the next year. Trace from the 25th of January in a
		// non-leap year with dayNum 40: day 65, minus 31 is 34 in February, minus 28 is 6, giving
		// "-03-06".
		while (day > daysOfMonth) {
			day -= daysOfMonth;
			month++;
			if (day == 1) {
				day = 1;
			}
			if (month > 12) {
				month = 1;
				year++;
			}
			daysOfMonth = AppUtils.daysInMonth(year, month);
		}
		// mm, dd
		String monthStr = month < 10 ? ("0" + month) : String.valueOf(month);

		// Month and day are padded to two digits, so month 3 and day 6 format as "-03-06".
		String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);

		return new StringBuilder().append(year).append("-").append(monthStr)
				.append("-").append(dayStr).toString();
	}

	/**
	 * 减去dayNum天
	 * 
	 * @param calendar
	 * @param dayNum
	 * @return
	 */
	public static String subtractDays(Calendar calendar, int dayNum) {
		// A result of 0 or less is rolled back month by month. Day 1 minus 1 becomes the last day of the
		// previous month.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE) - dayNum;
		Logger.logWithTag("====",year+"  ---"+month+" ------"+day);
		// Trace: the 1st of March minus 1 gives day 0, so the month steps back to February and
		// adds its length, 29 in a leap year, ending on day 29; stepping back from January wraps
		// to month 12 of the previous year.
		while (day <= 0) {
			month--;
			if (month == 0) {
				year--;
				month = 12;
			}
			day += daysInMonth(year, month);
		}

		String monthStr = month < 10 ? ("0" + month) : String.valueOf(month);
		String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);

		return new StringBuilder().append(year).append("-").append(monthStr)
				.append("-").append(dayStr).toString();
	}

	/**
	 * 下一天
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getNextDay(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// One day can cross at most one month boundary. Trace from December 31: day 32 exceeds 31,
		// becomes day 1 of month 13, and the check below turns that into January of the next year.
		int day = calendar.get(Calendar.DATE) + 1;
		// 月天数
		int daysOfMonth = AppUtils.daysInMonth(year, month);
		if (day > daysOfMonth) {
			day -= daysOfMonth;
			month++;
			if (day == 1) {
				day = 1;
			}
		}
		if (month > 12) {
			month = 1;
			year++;
		}
		// mm, dd
		String monthStr = month < 10 ? ("0" + month) : String.valueOf(month);

		String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);

		return new StringBuilder().append(year).append("-").append(monthStr)
				.append("-").append(dayStr).toString();
	}

	/**
	 * 明后
	 * 
	 * @param c
	 * @return
	 */
	public static String getDayAfterTomorrow(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		// Same steps as getNextDay with two days added: February 28 in a non-leap year gives 30,
		// minus 28 is day 2 of March.
		int day = c.get(Calendar.DATE) + 2;
		// 月天数
		int daysOfMonth = AppUtils.daysInMonth(year, month);
		if (day > daysOfMonth) {
			day -= daysOfMonth;
			month++;
			if (day == 1) {
				day = 1;
			}
		}
		if (month > 12) {
			month = 1;
			year++;
		}
		// mm, dd
		String monthStr = month < 10 ? ("0" + month) : String.valueOf(month);

		String dayStr = day < 10 ? ("0" + day) : String.valueOf(day);

		return new StringBuilder().append(year).append("-").append(monthStr)
				.append("-").append(dayStr).toString();
	}

	/**
	 * Returns 0 for a month outside 1 to 12; the callers wrap month into that range before
	 * calling.
	 */
	private static int daysInMonth(int year, int month) {
		int days = 0;
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			days = 31;
		}

		if (month == 4 || month == 6 || month == 9 || month == 11) {
			days = 30;
		}

		if (month == 2) {
			days = isLeapYear(year) ? 29 : 28;
		}
		return days;
	}

	private static boolean isLeapYear(int year) {
		// Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is.
		if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取星期几
	 * 
	 * @param c
	 * @return
	 */
	public static String getWeekdayName(Calendar c) {
		String weekday = null;
		// Calendar numbers days from SUNDAY = 1 to SATURDAY = 7; each maps to its Chinese short
		// name, and null comes back only for a value outside that range.
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			weekday = "周一";
			break;
		case Calendar.TUESDAY:
			weekday = "周二";
			break;
		case Calendar.WEDNESDAY:
			weekday = "周三";
			break;
		case Calendar.THURSDAY:
			weekday = "周四";
			break;
		case Calendar.FRIDAY:
			weekday = "周五";
			break;
		case Calendar.SATURDAY:
			weekday = "周六";
			break;
		case Calendar.SUNDAY:
			weekday = "周日";
			break;
		}
		return weekday;
	}

	/**
	 * 获取下周几
	 * 
	 * @param c
	 * @return
	 */
	public static String getNextWeekdayName(Calendar c) {
		String weekday = null;
		// Gives the name of the day after c: Saturday is 7, plus one is 8, which wraps to 1,
		// Sunday.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) + 1;
		dayOfWeek = dayOfWeek == 8 ? 1 : dayOfWeek;
		switch (dayOfWeek) {
		case Calendar.MONDAY:
			weekday = "周一";
			break;
		case Calendar.TUESDAY:
			weekday = "周二";
			break;
		case Calendar.WEDNESDAY:
			weekday = "周三";
			break;
		case Calendar.THURSDAY:
			weekday = "周四";
			break;
		case Calendar.FRIDAY:
			weekday = "周五";
			break;
		case Calendar.SATURDAY:
			weekday = "周六";
			break;
		case Calendar.SUNDAY:
			weekday = "周日";
			break;
		}
		return weekday;
	}

	/**
	 * 获取下下周几
	 * 
	 * @param c
	 * @return
	 */
	public static String getWeekdayAfterNext(Calendar c) {
		String weekday = null;
		// Two days after c: Friday 6 + 2 = 8 wraps to 1, Sunday, and Saturday 9 wraps to 2,
		// Monday.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) + 2;
		dayOfWeek = dayOfWeek > 7 ? dayOfWeek - 7 : dayOfWeek;
		switch (dayOfWeek) {
		case Calendar.MONDAY:
			weekday = "周一";
			break;
		case Calendar.TUESDAY:
			weekday = "周二";
			break;
		case Calendar.WEDNESDAY:
			weekday = "周三";
			break;
		case Calendar.THURSDAY:
			weekday = "周四";
			break;
		case Calendar.FRIDAY:
			weekday = "周五";
			break;
		case Calendar.SATURDAY:
			weekday = "周六";
			break;
		case Calendar.SUNDAY:
			weekday = "周日";
			break;
		}
		return weekday;
	}

	/**
	 * Expects yyyy-MM-dd text as parseDate reads it; the Calendar uses the default time zone and
	 * locale.
	 */
	public static Calendar parseCalendar(String date) {
		Date d = AppUtils.parseDate(date);
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		return c;
	}

	// Names some screens call these helpers by: the located city, the device JSON, an empty
	// check, the mobile number check, and the password as login sends it (MD5 hex).
	public static String getCityName(Context context) { return getCity(context); }
	public static String getJsonName(Context context) { return buildDeviceJson(context); }
	public static boolean isBlank(String a) { return isEmptyString(a); }
	public static boolean isMobileNumber(String number) { return isPhoneNumber(number); }
	public static String encodePassword(String password) { return md5(password); }

	public static boolean isEmptyString(String a) {
		// Also treats the literal text "null" in any letter case as empty, which matches the
		// "null" fallbacks of the device and version lookups.
		return a == null || a.length() == 0 || a.equalsIgnoreCase("null");
	}

	/**
	 * 
	 * @param context
	 *            Context to use.
	 * @param timestamp
	 *            timestamp in ms since 1970.
	 * @return String for the given timestamp.
	 */
	public static String formatDateTime(Context context, long timestamp) {
		String result;
		// The date part uses the fixed "MMM-dd-yyyy, " pattern in the default locale, while the
		// time part follows the device's 12- or 24-hour setting.
		java.text.DateFormat dateFormat = android.text.format.DateFormat
				.getTimeFormat(context);
		result = formatTimestamp("MMM-dd-yyyy, ", timestamp)
				+ dateFormat.format(new Date(timestamp));
		return result;
	}

	/**
	 * 
	 * @param format
	 *            date format string to use
	 * @param timestamp
	 *            timestamp in ms since 1970.
	 * @return String for the given timestamp.
	 */
	public static String formatTimestamp(String format, long timestamp) {
		String result;

		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Formats in the default locale and time zone; the timestamp counts milliseconds since
		// 1970 UTC.
		result = dateFormat.format(new Date(timestamp));

		return result;
	}

	/**
	 * 
	 * @param context
	 *            Context to use.
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @return The rounded px value equivalent to dp depending on
	 *         device density
	 */
	public static int dpToPx(Context context, int dp) {
		// density is the scale over the 160 dpi baseline: at 1.5, 3 dp is 4.5 px and rounds to 5;
		// at 2.0, 16 dp is 32 px.
		final float SCALE = context.getResources().getDisplayMetrics().density;

		return Math.round((float) dp * SCALE);
	}

	public static boolean isEmail(String paramString) {
		// Requires runs of word characters, optionally joined by -, + or ., before the @, and
		// after it a domain containing at least one dot; null and the empty string give false.
		String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern regex = Pattern.compile(check);
		boolean result = false;
		if (paramString == null) {
			return false;
		}
		if (paramString.length() >= 0) {
			Matcher matcher = regex.matcher(paramString);
			result = matcher.matches();
		}
		return result;
	}

	/**
	 * 判断当前是否网络连接状态
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when the service exists, an active network exists and it reports isConnected;
		// any missing piece gives false.
		return cm != null && cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnected();
	}
}
