// Stand-in for the UMeng push SDK's registration callback (the device token once registered).
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String deviceToken);
}
