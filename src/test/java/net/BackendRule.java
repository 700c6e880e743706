package net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import backend.BackendServer;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;

/**
 * Runs the backend stand-in for one test on a free port of 127.0.0.1 and points the app at it
 * (travel.api.base and the HTTP proxy); afterwards stops it and restores the settings.
 * {@link #settle()} waits for the app's asynchronous HTTP calls and runs their callbacks.
 */
public class BackendRule extends ExternalResource {

	private static final String[] SETTINGS = { "travel.api.base", "http.proxyHost", "http.proxyPort" };
	private final String[] saved = new String[SETTINGS.length];
	public BackendServer server;

	@Override
	protected void before() throws Throwable {
		for (int i = 0; i < SETTINGS.length; i++) {
			saved[i] = System.getProperty(SETTINGS[i]);
		}
		server = new BackendServer(0).useInThisJvm();
	}

	@Override
	protected void after() {
		server.stop();
		for (int i = 0; i < SETTINGS.length; i++) {
			if (saved[i] == null) {
				System.clearProperty(SETTINGS[i]);
			} else {
				System.setProperty(SETTINGS[i], saved[i]);
			}
		}
	}

	/**
	 * Until no call is in flight: waits for the workers (HttpClient's calls and LoadMoreAdapter's page
	 * loads, which fetch with a blocking call), then runs what they posted to the main thread. A page
	 * load that this starts (a list drawing its pending row again) is left running: a list whose server
	 * keeps answering "not the last page" would otherwise never let it return.
	 */
	public static void settle() {
		long deadline = System.currentTimeMillis() + 20000;
		do {
			while ((HttpClient.pending.get() > 0 || LoadMoreAdapter.inFlight.get() > 0)
					&& System.currentTimeMillis() < deadline) {
				java.util.concurrent.locks.LockSupport.parkNanos(1000000);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (HttpClient.pending.get() > 0 && System.currentTimeMillis() < deadline);
	}
}
