package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.response.BaseResponse;
import app.response.CityBean;
import app.response.OptionsResponse;
import app.response.VersionResponse;

/** The app's HTTP layer against the backend stand-in: each callback kind, and the error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final List<String> events = new ArrayList<String>();

	/** Records the order of the calls as LoggingCallback's start-up city load goes. */
	class Recorder extends BaseCallback {
		@Override
		public void onStart() {
			events.add("start");
		}

		@Override
		public void onSuccess(String content) {
			events.add("success");
			CityBean.load(content);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			events.add("failure");
		}

		@Override
		public void onFinish() {
			events.add("finish");
		}
	}

	@Test
	public void cityListArrivesAsTextOnTheMainThreadInOrder() {
		CityBean.allCities.clear();
		HttpClient.getInstance().get("City/V20101GetCityList.aspx", new Recorder());
		BackendRule.settle();

		assertEquals(List.of("start", "success", "finish"), events);
		assertEquals(0, CityBean.getInstance().status);
		assertEquals("北京", CityBean.hotCities.get(0).cityName);
		assertTrue(CityBean.getInstance().containsCity("上海"));
	}

	@Test
	public void jsonCallbackGetsTheVersionReplyAsObject() {
		final JSONObject[] got = new JSONObject[1];
		RequestParams params = new RequestParams();
		params.put("JsonName", "{\"Version\":\"1.0\"}");
		HttpClient.getInstance().post("More/Version/V20101CheckVersion.aspx", params, new JsonApiCallback() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				got[0] = response;
			}
		});
		BackendRule.settle();

		VersionResponse version = VersionResponse.parse(got[0].toString());
		assertEquals(0, version.status);
		assertEquals("2.9.6", version.currentVersion);
		assertEquals(1, version.updateType);
		assertTrue(version.updateUrl.startsWith(backend.server.baseUrl()));
	}

	@Test
	public void syncCallsSendUtf8FormsAndReturnTheBody() throws Exception {
		RequestParams params = new RequestParams();
		params.put("JsonName", "{\"IMEI\":\"dev-1\",\"interestList\":[{\"ID\":3,\"Name\":\"历史文化\"}]}");
		HttpClient.getInstance().post("Welcome/V1401SaveStartup2.aspx", params);
		params.put("SexID", "2");
		assertEquals(0, BaseResponse.parse(HttpClient.getInstance().request("Welcome/V1401SaveStartup1.aspx", params)).status);

		OptionsResponse options = OptionsResponse.parse(HttpClient.getInstance().get("Welcome/V1401Startup1.aspx", params));
		assertTrue(options.sexList.get(1).selected);
		assertEquals("男", options.sexList.get(1).name);
		JSONObject interests = new JSONObject(HttpClient.getInstance().getString("Welcome/V1401Startup2.aspx", params));
		assertTrue(interests.getJSONObject("result").getJSONArray("interestList").getJSONObject(2).getBoolean("isSelected"));

		params.put("CityName", "北京");
		HttpClient.getInstance().postSync("Welcome/V20101Activate.aspx", params);
		assertEquals("北京", backend.server.db.table("activations").get(0).getString("cityName"));
	}

	@Test
	public void ipLookupByFullUrlReachesTheStandInThroughTheProxySetting() throws Exception {
		final String[] body = new String[1];
		IpLocator.instance.locate("http://ip.taobao.com/service/getIpInfo2.php?ip=myip", new BaseCallback() {
			@Override
			public void onSuccess(String content) {
				body[0] = content;
			}
		});
		BackendRule.settle();

		JSONObject data = new JSONObject(body[0]).getJSONObject("data");
		assertEquals("127.0.0.1", data.getString("ip"));
		assertEquals("北京市", data.getString("city"));
	}

	@Test
	public void statusOneReplyCarriesTheMessageTheScreenShows() throws Exception {
		RequestParams params = new RequestParams();
		params.put("sexid", "9");
		BaseResponse response = BaseResponse.parse(HttpClient.getInstance().post("Welcome/V1401SaveStartup1.aspx", params));
		assertEquals(1, response.status);
		assertEquals("请选择正确的性别", response.message);
	}

	@Test
	public void nothingListeningNon2xxAndNonJsonTakeTheFailurePaths() throws Exception {
		final List<Object> failures = new ArrayList<Object>();
		JsonApiCallback json = new JsonApiCallback() {
			@Override
			public void onFailure(Throwable error, JSONObject response) {
				failures.add(error);
			}
		};
		HttpClient.getInstance().get("img/logo.png", json);
		HttpClient.getInstance().get("No/Such.aspx", new Recorder());
		BackendRule.settle();
		assertEquals(1, failures.size());
		assertEquals(List.of("start", "failure", "finish"), events);

		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		System.setProperty("travel.api.base", "http://127.0.0.1:" + closedPort + "/");
		HttpClient.getInstance().post("More/Version/V20101CheckVersion.aspx", new RequestParams(), json);
		final int[] code = new int[1];
		HttpClient.getInstance().request("x.aspx", null, new HttpResponseHandler<VersionResponse>(VersionResponse.class) {
			@Override
			public void onFailure(int errorCode, String msg) {
				code[0] = errorCode;
			}
		});
		BackendRule.settle();
		assertEquals(2, failures.size());
		assertTrue(failures.get(1) instanceof IOException);
		assertEquals(HttpFailureCodes.NETWORK_DISCONNECTED, code[0]);
		try {
			HttpClient.getInstance().request("More/Version/V20101CheckVersion.aspx", new RequestParams());
			fail("no server, yet a reply");
		} catch (IOException expected) {
		}
	}
}
