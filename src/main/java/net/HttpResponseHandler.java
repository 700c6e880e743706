package net;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * A callback that binds a 2xx reply to type T: through T's static parse(String) when T has one,
 * else through T's constructor taking a JSONObject. A failure arrives as one of
 * {@link HttpFailureCodes} with a text.
 */
public abstract class HttpResponseHandler<T> extends BaseCallback {

	private final Class<T> type;

	public HttpResponseHandler(Class<T> type) {
		this.type = type;
	}

	public void onSuccess(T response) {
	}

	public void onFailure(int errorCode, String msg) {
	}

	@Override
	void success(int statusCode, String body) {
		T value;
		try {
			value = bind(body);
		} catch (Exception e) {
			value = null;
		}
		if (value == null) {
			onFailure(HttpFailureCodes.RESPONSE_ENTITY_FORMAT_ERROR, body);
		} else {
			onSuccess(value);
		}
	}

	@Override
	void failure(Throwable error, int statusCode, String body) {
		int code = statusCode == 0 ? HttpFailureCodes.NETWORK_DISCONNECTED
				: statusCode >= 500 ? HttpFailureCodes.SERVER_INTERAL_ERROR : HttpFailureCodes.SERVER_ERROR;
		onFailure(code, String.valueOf(error.getMessage()));
	}

	private T bind(String body) throws Exception {
		Method parse;
		try {
			parse = type.getMethod("parse", String.class);
		} catch (NoSuchMethodException e) {
			return type.getConstructor(JSONObject.class).newInstance(new JSONObject(body));
		}
		return type.cast(parse.invoke(null, body));
	}
}
