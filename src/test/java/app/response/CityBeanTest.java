/*
 * Checks that loading a city list reply fills the hot list, the full list and a combined list, and
 * that lookup by city name finds only names the reply contains.
 */
package app.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The city list reply that the app's start loads (City/V20101GetCityList.aspx). */
public class CityBeanTest {
	@Test
	public void loadSplitsHotAndAllCitiesAndFindsThemByName() {
		// The combined list is static and is cleared first, so its count reflects this reply
		// alone.
		CityBean.allCities.clear();
		CityBean.load("{\"status\":0,\"result\":{\"hotCityList\":[{\"cityID\":\"1\",\"cityName\":\"北京\"}],"
				+ "\"cityList\":[{\"cityID\":\"1\",\"cityName\":\"北京\"},{\"cityID\":\"2\",\"cityName\":\"上海\"}]}}");

		assertEquals(0, CityBean.getInstance().status);
		assertEquals(1, CityBean.hotCities.size());
		assertTrue(CityBean.hotCities.get(0).isHot);
		assertEquals(2, CityBean.cities.size());
		assertEquals("2", CityBean.cities.get(1).cityId);
		// Three entries: the one hot city plus the two cities, with the city in both lists counted
		// twice.
		assertEquals(3, CityBean.allCities.size());
		assertTrue(CityBean.getInstance().containsCity("上海"));
		assertFalse(CityBean.getInstance().containsCity("广州"));
	}
}
