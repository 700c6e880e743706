/*
 * Lists the string identifiers of the app's screens, such as init, search, detail, pay and
 * userCenter. The fields are public static but not final, so any code can reassign them and every
 * later reader sees the new value.
 */
package app.util;

/**
 * 页面名称
 */
public class PageNames {
	//初始页面
	public static String PAGE_INIT = "init";
	public static String PAGE_INDEX = "index";
	//搜索页面
	public static String PAGE_SEARCH = "search";
	//详情页面
	public static String PAGE_DETAIL = "detail";
	//度假页面
	public static String PAGE_HOLIDAY = "holiday";
	//提交页面
	public static String PAGE_SUBMIT = "submit";
	//发现页面
	public static String PAGE_DISCOVERY = "discovery";
	public static String PAGE_CALENDAR= "calendar";
	
	//收藏管理页面
	public static String PAGE_COLLECTION = "collection"; 
	//评论管理页面
	public static String PAGE_COMMENT = "comment" ;
	//自由行（DIY）
	public static String PAGE_DIY = "diy" ;
	public static String PAGE_DIS_PRO_LIST = "disProList" ;
	//版本更新
	public static String PAGE_VERSION_UPDATE = "versionUpdate" ;
	//消息中心
	public static String PAGE_MSG = "msg" ;
	//收银台
	public static String PAGE_PAY = "pay";
	//个人中心
	public static String PAGE_USER_CENTER = "userCenter"; 
	public static String PAGE_STARTUP = "startup" ;
}
