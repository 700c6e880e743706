package net;

/**
 * Receives one asynchronous HttpClient call on the main thread: onStart, then onSuccess with the
 * reply body as text (2xx) or onFailure (transport error, non-2xx reply), then onFinish.
 * Subclasses override the methods they need.
 */
public abstract class BaseCallback {

	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onSuccess(int statusCode, String content) {
	}

	/** content is the reply body of a non-2xx reply, null after a transport error. */
	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}

	/** A 2xx reply; subclasses that want the body in another form take it here. */
	void success(int statusCode, String body) {
		onSuccess(statusCode, body);
		onSuccess(body);
	}

	/** statusCode is 0 after a transport error. */
	void failure(Throwable error, int statusCode, String body) {
		onFailure(error, body);
	}
}
