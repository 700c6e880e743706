/*
 * Turns epoch-millisecond times, including a file's last-modified time, into date text, yyyy-MM-dd
 * by default.
 */
package app.util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static String format(long date, String format) {
		// A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe,
		// across threads.
		DateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		String dateString = dateFormat.format(new Date(date));
		return dateString;
	}

	public static String formatDefault(long date) {
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * 返回文件修改日期
	 */
	public static String formatFileDate(String path) {
		File file = new File(path);
		if (file.exists()) {
			return formatDefault(file.lastModified());
		} else {
			return "1970-01-01";
		}
	}
}
