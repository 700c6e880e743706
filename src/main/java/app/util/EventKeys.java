/*
 * Holds string keys, one per event, grouped under screen or action headings. Each value is "FJ_"
 * followed by the constant's name in lower case, so BANNER_TWO maps to "FJ_banner_two"; keep that
 * pattern when adding keys. The fields are public static but not final, so they are read at run
 * time rather than inlined into the code that uses them.
 */
package app.util;

public class EventKeys {

	// 主页
	public static String HOME = "FJ_home";
	/**
	 * Keys under this heading do not all start with HOME_; the value mirrors the constant name,
	 * not the section it sits in.
	 */
	public static String SEARCH = "FJ_search";
	public static String BANNER_ONE = "FJ_banner_one";
	public static String BANNER_TWO = "FJ_banner_two";
	public static String BANNER_THREE = "FJ_banner_three";
	public static String BANNER_FOUR = "FJ_banner_four";
	public static String HOME_WANFA_JIN = "FJ_home_wanfa_jin";
	public static String HOME_WANFA_ZHONG = "FJ_home_wanfa_zhong";
	public static String HOME_WANJIA_YUAN = "FJ_home_wanjia_yuan";
	// 玩法模块点击事件
	public static String WANFA_JIN = "FJ_wanfa_jin";
	public static String WANFA_RENQI = "FJ_wanfa_renqi";
	public static String WANFA_JIAGE = "FJ_wanfa_jiage";
	public static String WANFA_HAOPING = "FJ_wanfa_haoping";
	// 定制
	public static String HOME_DINGZHI = "FJ_home_dingzhi";
	public static String DINGZHI_DINGZHI = "FJ_dingzhi_dingzhi";
	public static String DINGZHI_JIN = "FJ_dingzhi_jin";
	public static String DINGZHI_RENQI = "FJ_dingzhi_renqi";
	public static String DINGZHI_HAOPING = "FJ_dingzhi_haoping";
	public static String DINGZHI_JIAGE = "FJ_dingzhi_jiage";
	// 城市
	public static String HOME_CHENGSHI = "FJ_home_chengshi";
	// 电话
	public static String HOME_DIANHUA = "FJ_home_dianhua";
	// 假日
	public static String HOME_JIARI = "FJ_home_jiari";
	/**
	 * Like the banner keys, the ZHUANTI_ keys are numbered in words from ONE to FOUR rather than
	 * with digits.
	 */
	public static String ZHUANTI_ONE = "FJ_zhuanti_one";
	public static String ZHUANTI_TWO = "FJ_zhuanti_two";
	public static String ZHUANTI_THREE = "FJ_zhuanti_three";
	public static String ZHUANTI_FOUR = "FJ_zhuanti_four";
	// 发现
	public static String HOME_FAXIAN = "FJ_home_faxian";
	// 发现页
	public static String FAXIAN_JINGLI = "FJ_faxian_jingli";
	public static String FAXIAN_YONGHU = "FJ_faxian_yonghu";
	// 我的
	public static String HOME_WODE = "FJ_home_wode";
	// 我的模块页面点击事件

	public static String WODE_GENGDUO = "FJ_wode_gengduo";// 更多
	public static String WODE_FEIHUIYUANDINGDAN = "FJ_wode_feihuiyuandingdan";// 非会员订单
	// 提交
	public static String TIJIAO_ZHUSU = "FJ_tijiao_zhusu";
	public static String TIJIAO_MENPIAO = "FJ_tijiao_menpiao";
	public static String TIJIAO_YOUWAN = "FJ_tijiao_youwan";
	public static String TIJIAO_CANYIN = "FJ_tijiao_canyin";
	public static String TIJIAO_TAOCAN = "FJ_tijiao_taocan";
	// 评论
	public static String PINGLUAN_ZHUSU = "FJ_pingluan_zhusu";
	public static String PINGLUAN_MENPIAO = "FJ_pingluan_menpiao";
	public static String PINGLUAN_YOUWAN = "FJ_pingluan_youwan";
	public static String PINGLUAN_CANYIN = "FJ_pingluan_canyin";
	public static String PINGLUAN_TAOCAN = "FJ_pingluan_taocan";
	// 分享
	public static String FENXIANG_ZHUSU = "FJ_fenxiang_zhusu";
	public static String FENXIANG_MENPIAO = "FJ_fenxiang_menpiao";
	public static String FENXIANG_YOUWAN = "FJ_fenxiang_youwan";
	public static String FENXIANG_CANYIN = "FJ_fenxiang_canyin";
	public static String FENXIANG_TAOCAN = "FJ_fenxiang_taocan";
	// 预定
	public static String YUDING_ZHUSU = "FJ_yuding_zhusu";
	public static String YUDING_MENPIAO = "FJ_yuding_menpiao";
	public static String YUDING_YOUWAN = "FJ_yuding_youwan";
	public static String YUDING_CANYIN = "FJ_yuding_canyin";
	public static String YUDING_TAOCAN = "FJ_yuding_taocan";
	// 须知
	public static String XUZHI_ZHUSU = "FJ_xuzhi_zhusu";
	public static String XUZHI_MENPIAO = "FJ_xuzhi_menpiao";
	public static String XUZHI_YOUWAN = "FJ_xuzhi_youwan";
	public static String XUZHI_CANYIN = "FJ_xuzhi_canyin";
}
