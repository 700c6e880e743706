/*
 * Builds a path for a camera photo named multi_image_ plus a yyyyMMdd_HHmmss timestamp and .jpg,
 * in the public DCIM directory when external storage is mounted and in the app cache directory
 * otherwise; only the File object is made, no file is created.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.annotation.SuppressLint;

public class PhotoFiles {

	/**
	 * 创建拍照用的图片文件
	 * @param ctx
	 * @return
	 */
	@SuppressLint(value = "NewApi")
	public static File createPhotoFile(Context ctx) {
		File photoFile = null;
		String storageState = Environment.getExternalStorageState();
		//外部存储存在
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			// Names have one-second resolution, so two calls in the same second return the same
			// path.
			String timeStamp = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			photoFile = new File(pictures, timeStamp + ".jpg"); 
		} else {
			File pictures = ctx.getCacheDir();
			String timeStamp = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			photoFile = new File(pictures, timeStamp + ".jpg");
		}
		return photoFile;
	}

}
