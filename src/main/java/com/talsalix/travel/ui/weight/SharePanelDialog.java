/*
 * Shows a bottom share panel: a grid of ShareChannel entries, a close button, and a social sharing
 * service that is set up entirely in the constructor. The constructor first inflates and wires the
 * grid, then positions the window. It then gets the service for the share descriptor, registers
 * platform handlers, and sets per-platform content from the given url, title and picture url.
 * Last, it passes the platform list. A tap on the grid maps the channel type to a SHARE_MEDIA
 * value and hands the owner activity and a new ShareResultListener to the service; that listener
 * toasts the outcome and dismisses the panel.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.response.ShareChannel;
import app.util.AppUtils;
import app.util.Logger;

import ch.a_2;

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
import com.umeng.socialize.sso.b_2;
import com.umeng.socialize.sso.e_2;
import com.umeng.socialize.sso.n_2;
import com.umeng.socialize.sso.p_2;
import com.umeng.socialize.sso.s_2;
import com.umeng.socialize.sso.u_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板对话框，列出各分享平台并分享到所选平台。
 */
public class SharePanelDialog extends Dialog implements AdapterView.OnItemClickListener {

	public static final String SHARE_DESCRIPTOR = "com.umeng.share";

	Context context;
	LayoutInflater inflater;

	ShareAdapter adapter;
	String shareText = "我在\"放假\"，看到这个挺好玩：快约起吧，点击下载app了解更多详情！";
	String  TAG = SharePanelDialog.class.getSimpleName();

	private UMSocialService shareController;

	public SharePanelDialog(Context context, int mytheme,String url,String title,String pictureUrl) {
		super(context, mytheme);
		this.context = context;
		// The owner activity is set only for an Activity context. Every handler and UMImage below
		// is built from getOwnerActivity(), so with any other context they all receive null.
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog = inflater.inflate(R.layout.pro_share, null);
		GridView gridView = (GridView) dialog.findViewById(R.id.share_grid);
		adapter = new ShareAdapter();
		// The grid and onItemClick both read this same list, so a grid position always indexes the
		// channel that was drawn there.
		adapter.items = ShareChannel.getChannels();

		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(this);

		// A minimum far wider than any screen, so the measured width is capped by the window
		// rather than by the content.
		dialog.setMinimumWidth(10000);
		ImageView shareClose = (ImageView) dialog.findViewById(R.id.close);
		shareClose.setOnClickListener(new SharePanelCloseListener(this));

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 窗口贴底显示
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(params);

		// Outside touches leave the panel open. The close button and a completed share dismiss it.
		setCanceledOnTouchOutside(false);
		setContentView(dialog);
		
		// This literal is the same text as SHARE_DESCRIPTOR.
		shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
		registerPlatforms();
		
		setShareContent(url,title,pictureUrl);
		
		// These are exactly the six SHARE_MEDIA values that onItemClick can produce.
		shareController.c().a(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);
	}
	

	//注册平台sdks
	private void registerPlatforms() {
		
		shareController.c().a(new n_2());
		shareController.c().a(new s_2());
		
		//注册qq平台
		registerQqSso();
		
		//注册微信平台
		registerWeixin();
		
		//注册SinaWeibo
		registerSinaSso();
		
		//注册短信
		registerSmsSso();

	}
	
	
	/**
	 * Builds the QQ and QZone handlers from the owner activity with the same id and key arguments,
	 * and calls d() on each.
	 */
	private void registerQqSso() {
		
		//参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		u_2 qqSsoHandler = new u_2(this.getOwnerActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		
		qqSsoHandler.d();
		
		
		e_2 qZoneSsoHandler = new e_2(this.getOwnerActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.d();
	}


	private void setShareContent(String url,String title,String pictureUrl) {
        	
	     
			shareController.c().a(new n_2());
			shareController.c().a(new s_2());
			
			e_2 qZoneSsoHandler = new e_2(this.getOwnerActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qZoneSsoHandler.d();

			//设置分享内容
			shareController.a(url);
			
			UMImage localImage = null;
			// When AppUtils.isEmptyString reports pictureUrl empty, the bundled large notification
			// icon is used instead. Only the WeChat, Moments and QZone contents receive this
			// image.
			if (!AppUtils.isEmptyString(pictureUrl)) {
				 localImage = new UMImage(this.getOwnerActivity(),pictureUrl);
			}
			else {
				localImage = new UMImage(this.getOwnerActivity(),R.drawable.umeng_push_notification_default_large_icon);
			}
			
			
			
			//配置微信分享
	        WeiXinShareContent weixinContent = new WeiXinShareContent();
	        // In the WeChat content, e takes shareText, b the title, c the url and a the image.
	        // The Moments, QZone and QQ contents below pass the same arguments to the same
	        // letters.
	        weixinContent.e(shareText);
	        weixinContent.b(title);
	        weixinContent.c(url);
	        weixinContent.a(localImage);
	        shareController.a(weixinContent);
	        
	        //配置微信朋友圈分享
	        CircleShareContent circleMedia = new CircleShareContent();
	        circleMedia.e(shareText);
	        //设置朋友圈title
	        circleMedia.b(title);
	        circleMedia.a(localImage);
	        circleMedia.c(url);
	        shareController.a(circleMedia);
	        
	        UMImage localImage2 = new UMImage(this.getOwnerActivity(),pictureUrl);
	        localImage2.d(pictureUrl);

	        
	        //配置qzone分享
	        QZoneShareContent qzone = new QZoneShareContent();
	        qzone.e(shareText);
	        qzone.c(url);
	        qzone.b(title);
	        qzone.a(localImage);
	        shareController.a(qzone);
	        
	
	        
	        //配置qq分享
	        UMImage localImage3 = new UMImage(this.getOwnerActivity(),pictureUrl);
	        QQShareContent qqShareContent = new QQShareContent(); 
	        qqShareContent.e(shareText); //设置分享文字
	        qqShareContent.b(title); //设置分享title
	        qqShareContent.a(localImage3); //设置分享图片
	        qqShareContent.c(url);
	        shareController.a(qqShareContent);

	        //配置邮件分享
	        MailShareContent mail = new MailShareContent(localImage3);
	        mail.a("share form umeng social sdk");
	        // Mail, SMS and Sina carry shareText with the url appended directly, with no
	        // separator. Mail also gets localImage3 through its constructor.
	        mail.e(this.shareText+url);
	        shareController.a(mail);
	        
	        //配置短信分享
	        SmsShareContent sms = new SmsShareContent();
	        sms.e(this.shareText+url);
	        shareController.a(sms);
	        
	        
	        
	        //配置新浪微博分享
	        SinaShareContent sina = new SinaShareContent();
	        sina.e(this.shareText+url);
	        shareController.a(sina);
	        
	      
	}
	
	
	/**
	 * Two handlers are built with identical arguments. The second gets d(true) before d(), and
	 * that is the only difference between them.
	 */
	private void registerWeixin() {
		
        a_2 wxHandler = new a_2(this.getOwnerActivity(),"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        wxHandler.d();
        
        a_2 wxCircleHandler = new a_2(this.getOwnerActivity(),"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
		wxCircleHandler.d(true);
		wxCircleHandler.d();		
	}
	
	
	private void registerSinaSso() {
		
		// Unlike the QQ and WeChat handlers, the Sina and SMS handlers take no constructor
		// arguments.
		b_2 sinaSsoHandler = new b_2();
		
		sinaSsoHandler.d();
	}
	
	
	//增加短信平台到社会化组件
	private void registerSmsSso() {
		
		p_2  smsHandler = new p_2();
		
		smsHandler.d();
	}
	
	
	
	
	/**
	 * 实现各item点击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A channel type that matches none of the six constants below does nothing and leaves the
		// panel open.
		ShareChannel channel = adapter.items.get(position);
		if (channel.channelType  == ShareChannel.TYPE_WECHAT) 
		{
			Logger.log(TAG, "-------------------------------");
			shareTo(SHARE_MEDIA.WEIXIN);
		} else if (channel.channelType  == ShareChannel.TYPE_MOMENTS) {
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			
		} else if (channel.channelType  == ShareChannel.TYPE_QQ) {
			shareTo(SHARE_MEDIA.QQ);
			
		} else if (channel.channelType  == ShareChannel.TYPE_QQ_ZONE) {
			shareTo(SHARE_MEDIA.QZONE);
		} else if (channel.channelType  == ShareChannel.TYPE_WEIBO) {
			shareTo(SHARE_MEDIA.SINA);
		} else if (channel.channelType  == ShareChannel.TYPE_SMS) {
			shareTo(SHARE_MEDIA.SMS);
		}
		
	}
	
	
	private void shareTo(SHARE_MEDIA platform) {
		// Each share gets a new ShareResultListener tied to this dialog, which it dismisses on
		// completion.
		shareController.a(this.getOwnerActivity(), platform, new ShareResultListener(this));
	}
	

	class ShareAdapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount is 0 until the constructor assigns the channel list.
		 */
		public List<ShareChannel> items = new ArrayList<ShareChannel>();
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The icon and title are rebound on every call, recycled rows included, because a reused
		 * convertView may still show another channel.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareItemHolder holder = null;
			if (convertView == null) {
				holder = new ShareItemHolder();
				convertView = inflater.inflate(R.layout.share_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.iconView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				
				holder = (ShareItemHolder) convertView.getTag();

			}

			holder.iconView.setImageResource(items.get(position).iconRes);
			holder.titleView.setText(items.get(position).channelName);
			return convertView;
		}

	}

	class ShareItemHolder {
		TextView titleView;
		ImageView iconView;
		
	}


}
