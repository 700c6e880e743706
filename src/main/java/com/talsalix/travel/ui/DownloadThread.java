/*
 * Background thread that downloads the file at the home data's update URL through the home
 * fragment, printing any exception instead of rethrowing it.
 */
package com.talsalix.travel.ui;

class DownloadThread extends Thread {

	final HomeAdDialogListener listener;

	DownloadThread(HomeAdDialogListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			listener.callback.fragment
					.downloadFile(listener.callback.fragment.homeData.updateUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
