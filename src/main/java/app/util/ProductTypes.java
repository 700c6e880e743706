/*
 * Maps numeric product type codes 1 to 5 to a label, a drawable icon, a unit word and a coupon
 * name. The methods compare against literal numbers, not the TYPE_ fields, so reassigning a field
 * changes no mapping, and codes outside the range get a default: an empty label, R.drawable.all,
 * the unit "份" or "全场通用".
 */
package app.util;

import com.talsalix.travel.ui.R;

public class ProductTypes {
	public static int TYPE_ROOM = 2;
	public static int TYPE_TICKET = 1;
	public static int TYPE_PACKAGE = 5;
  public static int TYPE_SCENIC = 3;
  public static int TYPE_COUPON = 4;

	/**
	 * Codes 1 and 3 share the label "票型".
	 */
	public static String getTypeName(int type) {
		if (type == 1)
			return "票型";
		else if (type == 2)
			return "房型";
		else if (type == 4)
			return "券型";
    else if (type == 3)
      return "票型";  
		else if (type == 5)
			return "套餐";
		return "";
	}
	public static int getTypeIcon(int type) {
		if (type == 1)
			return R.drawable.ticket;
		else if (type == 2)
			return R.drawable.accommodation;
		else if (type == 3)
			return R.drawable.play;
		else if (type == 4)
			return R.drawable.food;
		else if (type == 5)
			return R.drawable.group;
		return R.drawable.all;
	}

	public static String getUnit(int type) {
		if (type == 1)
			return "张";
		else if (type == 2)
			return "晚";
		else if (type == 3)
			return "份";
		else if (type == 4)
			return "份";
		else if (type == 5)
			return "份";
		return "份";
	}

	public static String getCouponName(int type) {
		if (type == 1) {
			return "门票优惠券";
		} else if (type == 2) {
			return "酒店优惠券";
		} else if (type == 3) {
			return "游玩优惠券";
		} else if (type == 4) {
			return "餐饮优惠券";
		} else if (type == 5) {
			return "懒游优惠券";
		} else if (type == 0) {
			return "全场通用";
		} else {
			return "全场通用";
		}
	}
	 

}
