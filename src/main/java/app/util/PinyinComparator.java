package app.util;

import java.util.Comparator;

import app.response.CityBean;

/**
 * Orders cities by their section initial: "#" (hot cities) first, then A to Z.
 */
public class PinyinComparator implements Comparator<CityBean> {

	@Override
	public int compare(CityBean a, CityBean b) {
		return a.initial.compareTo(b.initial);
	}
}
