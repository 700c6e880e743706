package model;

import java.io.Serializable;

/** The distance choices of the nearby lists. */
public class DistanceResponse {

	/** One distance choice, passed to TopicCityListActivity as the "ditem" extra. */
	public static class CityTopic implements Serializable {
		private static final long serialVersionUID = 1L;

		public String kilometers;
	}
}
