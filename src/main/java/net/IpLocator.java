package net;

/**
 * Looks up this device's public IP address and city: a GET of the lookup service's URL whose raw
 * reply goes to the callback. Two names, get and locate, for the same call.
 */
public class IpLocator {

	public static final IpLocator instance = new IpLocator();

	public void get(String url, BaseCallback callback) {
		HttpClient.getInstance().get(url, callback);
	}

	public void locate(String url, BaseCallback callback) {
		get(url, callback);
	}
}
