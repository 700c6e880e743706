// Stand-in for the UMeng push SDK's unregistration callback.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String deviceToken);
}
