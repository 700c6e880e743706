/*
 * Supplies a fixed menu of six share targets. Each target pairs a type constant, a display name
 * and a drawable resource id, and every getChannels call returns them in a newly built list.
 */
package app.response;

import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ShareChannel {
  /**
   * The channel type codes run from 1 to 6, and each entry built by getChannels takes its
   * channelType from these fields.
   */
  public static int TYPE_WECHAT = 1;
  public static int TYPE_MOMENTS = 2;
  public static int TYPE_QQ = 3;
  public static int TYPE_QQ_ZONE = 4;
  public static int TYPE_WEIBO = 5;
  public static int TYPE_SMS = 6;

  public int channelType;
  public String channelName;
  public int iconRes;

  /**
   * The order is fixed: while the constants keep their values, the entry at index i has
   * channelType i + 1. For example, index 0 holds TYPE_WECHAT (1) and index 5 holds TYPE_SMS (6).
   */
  public static List<ShareChannel> getChannels() {

    List<ShareChannel> list = new ArrayList<ShareChannel>();

    ShareChannel wechat = new ShareChannel();
    wechat.channelType = TYPE_WECHAT;
    wechat.channelName = "微信";
    wechat.iconRes = R.drawable.share_wechat;
    list.add(wechat);

    ShareChannel moments = new ShareChannel();
    moments.channelType = TYPE_MOMENTS;
    moments.channelName = "朋友圈";
    moments.iconRes = R.drawable.share_firnd;
    list.add(moments);

    ShareChannel qq = new ShareChannel();
    qq.channelType = TYPE_QQ;
    qq.channelName = "QQ";
    qq.iconRes = R.drawable.share_qq;
    list.add(qq);

    ShareChannel qqZone = new ShareChannel();
    qqZone.channelType = TYPE_QQ_ZONE;
    qqZone.channelName = "QQ空间";
    qqZone.iconRes = R.drawable.share_qqzone;
    list.add(qqZone);

    ShareChannel weibo = new ShareChannel();
    weibo.channelType = TYPE_WEIBO;
    weibo.channelName = "微博";
    weibo.iconRes = R.drawable.share_weibo;
    list.add(weibo);

    ShareChannel sms = new ShareChannel();
    sms.channelType = TYPE_SMS;
    sms.channelName = "短信";
    sms.iconRes = R.drawable.share_message;
    list.add(sms);

    return list;
  }
}
