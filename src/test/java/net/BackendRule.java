package net;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;

/**
 * The backend stand-in of the running test: one listener per test JVM at the address of
 * travel.api.base (pom.xml), and on it a fresh server (fresh data) for each test, which {@link Start}
 * sets up before the Application is created, so the app's own start calls reach it too.
 * {@link #settle()} waits for the app's asynchronous HTTP calls and runs their callbacks.
 */
public class BackendRule extends ExternalResource {

	private static BackendServer current;
	public BackendServer server;

	@Override
	protected void before() {
		server = current;
	}

	/**
	 * Robolectric runs this before it creates each test's Application (META-INF/services). Each
	 * Robolectric sandbox loads its own copy of the test classes, so the listener is kept in the
	 * system class loader's copy of this class. The settings are set again for each test.
	 */
	public static class Start implements TestEnvironmentLifecyclePlugin {

		public static HttpServer listener;

		@Override
		public void onSetupApplicationState() {
			try {
				Field shared = ClassLoader.getSystemClassLoader().loadClass(Start.class.getName()).getField("listener");
				HttpServer l = (HttpServer) shared.get(null);
				if (l == null) {
					URI base = URI.create(System.getProperty(HttpClient.BASE_URL_PROPERTY, HttpClient.DEFAULT_BASE_URL));
					l = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
					l.start();
					shared.set(null, l);
				} else {
					l.removeContext("/");
				}
				current = new BackendServer(l).useInThisJvm();
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in", e);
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
