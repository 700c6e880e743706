/*
 * Sends one file and some text fields to a server as a single multipart/form-data POST. One shared
 * instance holds one listener, so the last setListener call receives every report. uploadFile
 * checks that the file exists on the caller's thread and hands the work to a SaveTask on a new
 * thread. upload builds the body and reads the HTTP status, and report logs each outcome and
 * passes it to the listener.
 */
package app.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as multipart/form-data (the file under its field name, the map as text fields)
 * on a background thread. The listener hears onUploadStatus(status, reply or error text, HTTP code).
 */
public class ImageUploader {
	/**
	 * Status codes passed to onUploadStatus. The third argument there is the HTTP status, or 0
	 * when no status was received.
	 */
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS = 2;
	public static final int UPLOAD_SERVER_ERROR = 3;

	private static final String LINE_END = "\r\n";
	private static final String CHARSET = "UTF-8";
	private static ImageUploader instance;

	private UploadListener listener;

	public interface UploadListener {
		void onUploadSuccess(int status);

		void onUploadFailed(int status);

		void onUploadStatus(int status, String info, int progress);
	}

	public static synchronized ImageUploader getInstance() {
		if (instance == null) {
			instance = new ImageUploader();
		}
		return instance;
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public void uploadFile(String filePath, String fileKey, String url, Map<String, String> params) {
		File file = new File(filePath);
		if (!file.exists()) {
			// A missing file is reported at once on the calling thread, and no thread is started.
			report(UPLOAD_FILE_NOT_EXISTS, "文件不存在", 0);
			return;
		}
		new Thread(new SaveTask(this, file, fileKey, url, params)).start();
	}

	void upload(File file, String fileKey, String url, Map params) {
		// A random UUID boundary separates the parts, so it is unlikely to occur inside the file
		// bytes.
		String boundary = UUID.randomUUID().toString();
		String prefix = "--" + boundary + LINE_END;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			StringBuilder text = new StringBuilder();
			if (params != null) {
				for (Object entry : params.entrySet()) {
					Map.Entry e = (Map.Entry) entry;
					text.append(prefix).append("Content-Disposition: form-data; name=\"").append(e.getKey())
							.append("\"").append(LINE_END).append(LINE_END).append(e.getValue()).append(LINE_END);
				}
			}
			// The file part always declares image/jpeg, whatever the file holds, and it comes
			// after all the text fields.
			text.append(prefix).append("Content-Disposition: form-data; name=\"").append(fileKey)
					.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
					.append("Content-Type: image/jpeg").append(LINE_END).append(LINE_END);
			out.write(text.toString().getBytes(CHARSET));
			InputStream in = new FileInputStream(file);
			try {
				AppUtils.copyStream(in, out);
			} finally {
				in.close();
			}
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes(CHARSET));
			out.flush();
			// The body is finished and the stream closed before getResponseCode reads the reply.
			out.close();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// Only 200 counts as success, and its body, read as UTF-8, is passed on as the
				// info text. Any other code, or any exception (reported with code 0), becomes
				// UPLOAD_SERVER_ERROR.
				String reply = new String(AppUtils.readStream(conn.getInputStream()), CHARSET);
				report(UPLOAD_SUCCESS, reply, code);
			} else {
				report(UPLOAD_SERVER_ERROR, "上传失败：code=" + code, code);
			}
		} catch (Exception e) {
			report(UPLOAD_SERVER_ERROR, "上传失败：" + e.getMessage(), 0);
		} finally {
			if (conn != null) {
				// disconnect runs on every path, whether the upload succeeded or failed.
				conn.disconnect();
			}
		}
	}

	/**
	 * Runs on the thread that made the call, so listener code may run off the main thread.
	 */
	private void report(int status, String info, int code) {
		Logger.log("ImageUploader", status + " " + code + " " + info);
		if (listener != null) {
			listener.onUploadStatus(status, info, code);
		}
	}
}
