package net;

/** Why an HttpResponseHandler call failed, as passed to its onFailure(int, String). */
public final class HttpFailureCodes {

	/** No reply: the server could not be reached or the connection broke. */
	public static final int NETWORK_DISCONNECTED = 1;

	/** A 2xx reply whose body could not be bound to the handler's type. */
	public static final int RESPONSE_ENTITY_FORMAT_ERROR = 2;

	/** A non-2xx reply below 500. */
	public static final int SERVER_ERROR = 3;

	/** A 5xx reply. */
	public static final int SERVER_INTERAL_ERROR = 4;

	private HttpFailureCodes() {
	}
}
