/*
 * Builds share content for several social platforms through the Umeng social SDK and posts it to
 * one chosen platform. share() must run first: it gets the service for shareKey, runs the SSO
 * setup, fills per-platform content from the title, URL and image, then passes the six SHARE_MEDIA
 * values on through socialService.c().a(...). The shareXxx methods only post through that service,
 * so calling one before share() fails with a NullPointerException on the unset field. The activity
 * is kept in a static field that ShareListener also reads for its toast, and each constructor call
 * replaces it for all instances.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.talsalix.travel.ui.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {
    /**
     * Descriptor handed to UMServiceFactory; share() asks for the service under this key on every
     * call.
     */
    public static final String shareKey = "com.umeng.share";
    static Activity activity;
    private UMSocialService socialService;
    LayoutInflater inflater;
    String tag = ShareHelper.class.getSimpleName();
    /**
     * Fixed lead text placed before the title in the mail, SMS and Sina content, and passed alone
     * to the Weixin, Circle, QZone and QQ content.
     */
    String shareText = "我在\"放假\"，看到这个挺好玩：快约起吧！";

    /**
     * The context must be an Activity or the cast throws ClassCastException; it is stored
     * statically, not per instance.
     */
    public ShareHelper(Context context) {
        ShareHelper.activity = (Activity) context;
    }

    public void share(String title, String shareUrl, String shareImg) {
        // Fetched again on every share call and kept in the field that postToPlatform uses.
        socialService = UMServiceFactory.getUMSocialService(shareKey);

        initSso();

        prepareContent(title, shareUrl, shareImg);

        socialService
                .c()
                .a(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.SMS);
    }

    public void shareWeixin() {
        postToPlatform(SHARE_MEDIA.WEIXIN);
    }

    public void shareWeixinCircle() {
        postToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareQq() {
        postToPlatform(SHARE_MEDIA.QQ);
    }

    public void shareQzone() {
        postToPlatform(SHARE_MEDIA.QZONE);
    }

    public void shareSina() {
        postToPlatform(SHARE_MEDIA.SINA);
    }

    public void shareSms() {
        postToPlatform(SHARE_MEDIA.SMS);
    }

    private void initSso() {
        socialService.c().a(new com.umeng.socialize.sso.n_2());
        socialService.c().a(new com.umeng.socialize.sso.s_2());
        initQqSso();
        initWeixinSso();
        initSinaSso();
        initTencentSso();
    }

    // 添加QQ、QQ空间平台
    private void initQqSso() {
        com.umeng.socialize.sso.u_2 qqSsoHandler = new com.umeng.socialize.sso.u_2(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.d();
        com.umeng.socialize.sso.e_2 qZoneSsoHandler = new com.umeng.socialize.sso.e_2(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.d();
    }

    private void prepareContent(String title, String shareUrl, String shareImg) {

        socialService.c().a(new com.umeng.socialize.sso.n_2());
        socialService.c().a(new com.umeng.socialize.sso.s_2());

        com.umeng.socialize.sso.e_2 qZoneSsoHandler = new com.umeng.socialize.sso.e_2(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.d();

        // The title is passed to the service itself here and is also set on each of the four rich
        // content objects below.
        socialService.a(title);
        UMImage umImage;
        // A null or empty shareImg falls back to the bundled drawable. The Weixin, Circle, QZone,
        // QQ and mail content all use that image.
        if (!AppUtils.isEmptyString(shareImg)) {
            umImage = new UMImage(activity, shareImg);
        } else {
            umImage = new UMImage(activity, R.drawable.umeng_push_notification_default_large_icon);
        }

        // 微信
        WeiXinShareContent wxContent = new WeiXinShareContent();
        // Weixin, Circle, QZone and QQ content each receive shareText, shareUrl, title and the
        // chosen image.
        wxContent.e(shareText);
        wxContent.b(shareUrl);
        wxContent.c(title);
        wxContent.a(umImage);
        socialService.a(wxContent);

        // 微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.e(shareText);
        circleMedia.b(shareUrl);
        circleMedia.a(umImage);
        circleMedia.c(title);
        socialService.a(circleMedia);

        // 空间
        if (!AppUtils.isEmptyString(shareImg)) {
            new UMImage(activity, shareImg).d(shareImg);
        }

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.e(shareText);
        qzone.c(title);
        qzone.b(shareUrl);
        qzone.a(umImage);
        socialService.a(qzone);

        // QQ图片分享
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.e(shareText);
        qqShareContent.b(shareUrl);
        qqShareContent.a(umImage);
        qqShareContent.c(title);
        socialService.a(qqShareContent);

        // 邮件
        MailShareContent mail = new MailShareContent(umImage);
        mail.a("share form umeng social sdk");
        // Mail, SMS and Sina receive shareText with the title appended directly, with no
        // separator, so a title of "X" gives text ending in "！X"; none of the three gets shareUrl.
        mail.e(shareText + title);
        socialService.a(mail);

        // 短信
        SmsShareContent sms = new SmsShareContent();
        sms.e(shareText + title);
        socialService.a(sms);

        SinaShareContent sina = new SinaShareContent();
        sina.e(shareText + title);
        socialService.a(sina);

    }

    private void initWeixinSso() {
        ch.a_2 wxHandler = new ch.a_2(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.d();

        // 添加微信朋友圈
        ch.a_2 wxCircleHandler = new ch.a_2(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.d(true);
        wxCircleHandler.d();

    }

    private void initSinaSso() {
        new com.umeng.socialize.sso.b_2().d();
    }

    private void initTencentSso() {
        new com.umeng.socialize.sso.p_2().d();
    }

    private void postToPlatform(SHARE_MEDIA platform) {

        // Each post gets a new ShareListener, which reports the outcome with a toast on the static
        // activity.
        socialService.a(activity, platform, new ShareListener(this));
    }

}
