/*
 * A user-center screen: a header with the signed-in user's avatar, name, counts and red-dot tips
 * sits above a grid of collected products that loads page by page. The grid's adapter is
 * CollectPageLoader, which wraps CollectAdapter. Its fetchPage makes a blocking request for
 * currentPage and stores the parsed reply in homeData. Its onPageLoaded then copies homeData into
 * the header and appends the items to collectItems. homeData, currentPage and reachedEnd are
 * shared by the loader, the scroll handler and refreshLoginState. Returning from the login or
 * interest screens with RESULT_OK resets the loader, which clears the list and starts again from
 * page 1.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.response.ProductSummary;
import app.response.UserCenterResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import anim.ViewAlphaHelper;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.guide.UserInsterestUpate;
import com.talsalix.travel.ui.mine.CommentsActivity;
import com.talsalix.travel.ui.mine.CouponIndexActivity;
import com.talsalix.travel.ui.mine.MessageIndexActivity;
import com.talsalix.travel.ui.mine.UserCenterLoginActivity;
import com.talsalix.travel.ui.mine.UserInfoActivity;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.mine.UserOrderActivity;
import com.talsalix.travel.ui.mine.UserSettingActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/*
 * this is a fragment for user center
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener{
	
	/**
	 * Accumulates the items of every loaded page. After the first non-empty page, showHomeData
	 * points collectAdapter.items at this same list, so both names then refer to one list.
	 */
	private List<UserCenterResponse.CollectionItem> collectItems = new ArrayList<UserCenterResponse.CollectionItem>();
	String logTag = MineFragment.class.getSimpleName();
	
    View rootView;
	TextView orderText, settingText;
	FrameLayout orderLayout, settingLayout;
	LinearLayout noLoginLayout;
	TextView titleBgText;
	View headerView;
	GridViewWithHeaderAndFooter collectGrid;
	ImageLoader imageLoader;	
	CollectPageLoader pageLoader;
	CollectAdapter collectAdapter;
	/**
	 * Holds the most recently parsed reply. It is null until the first fetch, and each fetchPage
	 * overwrites it, so header counts always come from the latest page.
	 */
	UserCenterResponse homeData;
	/**
	 * The page the user came from. It is sent as FromPage with every collection request.
	 */
	String fromPage;
	LayoutInflater layoutInflater;
	MainTabActivity mainActivity;
	LinearLayout userLayout,spareLayout;
	FrameLayout bannerLayout;
	TextView emptyText;
	RelativeLayout headerContainer;
	ImageView orderRedDot,moreRedDot;	
	TextView commentNumText,messageNumText,interestNumText,couponNumText,userNameText;	
	CircleImageView userIcon;	
	LinearLayout commentsLayout,messageLayout,couponLayout,interestLayout;
	
	/**
	 * The next page to request. It starts at 1 and only advances in showHomeData when a page
	 * actually returned items.
	 */
	int currentPage = 1;
	/**
	 * Set once the server reports the last page or code 1. fetchPage returns its negation.
	 */
	boolean reachedEnd = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_mine, null);
		mainActivity = (MainTabActivity)getActivity();
		// Must be read before the next line overwrites the activity's fromPage with the
		// user-center page name.
		fromPage = mainActivity.fromPage;
		mainActivity.setFromPage(PageNames.PAGE_USER_CENTER);	
		Logger.log(logTag, "--------------------"+fromPage);
		orderText = (TextView)rootView.findViewById(R.id.order_tx);
		
		settingText = (TextView)rootView.findViewById(R.id.setting_tx);
		
		/******初始化导航头部***********/
		headerView = inflater.inflate(R.layout.fragment_mine_top, null);
		commentsLayout = (LinearLayout)headerView.findViewById(R.id.my_comments);
		commentsLayout.setOnClickListener(this);
		messageLayout = (LinearLayout)headerView.findViewById(R.id.message);
		messageLayout.setOnClickListener(this);
		commentNumText = (TextView)headerView.findViewById(R.id.comment_num);
		messageNumText = (TextView)headerView.findViewById(R.id.message_num);
		interestNumText = (TextView)headerView.findViewById(R.id.insterest_num);
		userNameText = (TextView)headerView.findViewById(R.id.user_name);
		userIcon = (CircleImageView)headerView.findViewById(R.id.user_icon);
		userIcon.setOnClickListener(this);
		imageLoader = FApplication.getInstance().getImageLoader();		
		couponLayout = (LinearLayout)headerView.findViewById(R.id.coupon);
		couponNumText = (TextView)headerView.findViewById(R.id.coupon_num);
		couponLayout.setOnClickListener(this);
		interestLayout =  (LinearLayout)headerView.findViewById(R.id.insterest);
		interestLayout.setOnClickListener(this);
		userLayout =  (LinearLayout)headerView.findViewById(R.id.user_ly);		
		bannerLayout = (FrameLayout)headerView.findViewById(R.id.bannerimg);
		headerContainer = (RelativeLayout)rootView.findViewById(R.id.header_ly);
		/****初始化状态标识**************/
		orderRedDot = (ImageView)rootView.findViewById(R.id.order_red);
		moreRedDot = (ImageView)rootView.findViewById(R.id.more_red);
		/**********两个按钮**************/
		orderLayout = (FrameLayout)rootView.findViewById(R.id.order_ly);
		settingLayout = (FrameLayout)rootView.findViewById(R.id.setting_ly);
		orderLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);	
		
		titleBgText = (TextView)rootView.findViewById(R.id.title_bg);
		/***设置收藏夹gridView*******/
		
		this.collectGrid = (GridViewWithHeaderAndFooter)rootView.findViewById(R.id.collect_grid);
		collectGrid.addHeaderView(headerView);
		// Taps go to onItemClick below, which first passes them to BaseFragment's handler.
		collectGrid.setOnItemClickListener(this);
		collectGrid.setOnScrollListener(this);
		
		noLoginLayout = (LinearLayout)rootView.findViewById(R.id.no_login_ly);
		emptyText = (TextView)rootView.findViewById(R.id.empty_tx);
		
		/****设置统计*****/
		MobclickAgent.onEvent(getActivity(), EventKeys.HOME_WODE);	
		//init values
		currentPage = 1;
		reachedEnd = false;
		collectItems.clear();
		// create adapter
		collectAdapter = new CollectAdapter();
		pageLoader = new CollectPageLoader(getActivity(), collectAdapter);
		// The grid shows the page loader, which wraps collectAdapter and triggers fetchPage and
		// onPageLoaded.
		collectGrid.setAdapter(pageLoader);
		
		return rootView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//滚动停止时，如果已到列表末尾则提示已是最后一页。
		switch(scrollState){
		   case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //当不滚动时
             // Runs only when scrolling stops. The last-page toast needs a successful reply, every
             // item loaded (collectItems size equals totalCount) and the last grid position
             // visible. For example, totalCount 12 with 12 items loaded and pageCount 2 shows the
             // toast, while pageCount 1 shows nothing.
             if(homeData != null 
		     && homeData.code==0 
		     && collectItems.size()==homeData.totalCount 
	         && view.getLastVisiblePosition()==view.getCount()-1){//判断是否滚到最后一行
			     Logger.log(logTag  , "--------------到了底部");
			     if(homeData.pageCount >1)
			     showToast(getResources().getString(R.string.last_page_tips));
		     } 
		     // Reaching the top is only logged.
		     if(view.getFirstVisiblePosition() ==0) {
	        	Logger.log(logTag  , "--------------到了顶部");
		     }
		     break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Recomputes the title fade on every scroll callback. With an offset of 100, a title
		// background height of 50 and a banner height of 300, byOffset is 150 and alpha is 0.5. At
		// offset 0 the alpha is 0 and the button text stays white.
		Logger.log(logTag, "===========dddddddddddd=========="+getScrollOffset());
		int byOffset=0;
        if(getScrollOffset() >0)
            byOffset =   getScrollOffset()+titleBgText.getHeight();
        else
            byOffset =   getScrollOffset();
         
        // Text turns black as soon as any offset exists, so it stays readable once the title
        // background starts to show.
        if (getScrollOffset() >0) {
        	orderText.setTextColor(Color.BLACK);
        	settingText.setTextColor(Color.BLACK);
        } else {
        	orderText.setTextColor(Color.WHITE);
        	settingText.setTextColor(Color.WHITE);
        }
        
        float aplha = (float)byOffset/bannerLayout.getHeight();
        Logger.log(logTag, "=========aplha======="+(float)byOffset/bannerLayout.getHeight());
		ViewAlphaHelper.setAlpha(titleBgText, aplha);
	}
	/**
	 * Estimates pixels scrolled from the first visible child. Example: position 0 with top -40
	 * gives 40. Position 2 with top -10, grid height 800 and child height 200 gives 10 + 800 + 400
	 * = 1210. With no children laid out it returns 0.
	 */
	public int getScrollOffset() {
        View view = collectGrid.getChildAt(0);
        if (view != null) {
                int firstVisiblePosition = collectGrid.getFirstVisiblePosition();
                int top = view.getTop();
                int offset = -top + (firstVisiblePosition >= 1 ? collectGrid.getHeight() :0)
                                        + firstVisiblePosition * view.getHeight();

                return offset;
        } 
        return 0;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.log(logTag, "------------onActivityCreated-------------");
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		Logger.log(logTag, "------------onResume-------------");
		refreshLoginState();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		Logger.log(logTag, "------------onPause-------------");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Object tag = view.getTag();

		Bundle b = new Bundle();

		b.putString("from_page", PageNames.PAGE_USER_CENTER);
		// Only product cells carry a CollectViewHolder tag, so taps on other views open nothing.
		// The grid position is used directly as the index into collectAdapter.items.
		if (tag instanceof CollectViewHolder) {
			// 收藏的商品
			UserCenterResponse.CollectionItem item = collectAdapter.items
					.get(position);
			b.putString(ProductSummary.proIdKey, item.productId);
	
			Intent itemIntent;
			// check combined and page turn
			if (item.combined) {
				itemIntent = new Intent(getActivity(),
						MultipleProDetailActivity.class);
			} else {
				itemIntent = new Intent(getActivity(),
						SingleProDetailActivity.class);
			}

			itemIntent.putExtras(b);
			// Request code 13 means that coming back with RESULT_OK and data resets the loader in
			// onActivityResult.
			startActivityForResult(itemIntent,
					13);
		}
	}
	
   /**
    * Called on every resume so the header follows logins and logouts made on other screens.
    */
   private void refreshLoginState(){
	  //刷新登录状态
	  if(UserSession.isLoggedIn(getActivity())){
		  noLoginLayout.setVisibility(View.GONE);	
		  // Uses a_icon both as the placeholder and as the error image.
		  imageLoader.get(UserSession.getAvatar(getActivity()),  ImageLoader.getImageListener(userIcon, R.drawable.a_icon,R.drawable.a_icon));
		  if(!AppUtils.isEmptyString(UserSession.getNickName(getActivity())) ){
			 userNameText.setText(UserSession.getNickName(getActivity()));
		  }else{
			 // Masks the mobile number, for example 13812345678 becomes 138*****678. substring
			 // needs at least 11 characters, and a shorter value throws.
			 userNameText.setText(UserSession.getMobile(getActivity()).substring(0, 3)+"*****"+UserSession.getMobile(getActivity()).substring(8, 11));
		  }		  
	      // A successful reply with an empty, non-null list shows the overlay again with the
	      // server's message.
	      if(homeData != null && homeData.code== 0 && homeData.collectList !=null && homeData.collectList.size()<=0){
		     noLoginLayout.setVisibility(View.VISIBLE);	
		     emptyText.setText(homeData.message);
		  }
	  }else{
		 // On logout the list and counts are cleared, but the interest count is still shown from
		 // the last successful reply.
		 collectItems.clear();
		 collectAdapter.items.clear();
		 collectAdapter.notifyDataSetChanged();	
		 noLoginLayout.setVisibility(View.VISIBLE);
		 userIcon.setImageResource(R.drawable.a_icon);
		 commentNumText.setText("0");
		 messageNumText.setText("0");
		 couponNumText.setText("0");
		 userNameText.setText("");
		 if(homeData != null && homeData.code== 0)
		 interestNumText.setText(homeData.interestNum+"");
		 
		 emptyText.setText("您还没有登陆哦~~~");
		  moreRedDot.setVisibility(View.GONE);
		  orderRedDot.setVisibility(View.GONE);
					 
	  }

  } 
   
  /**
   * Called only from onPageLoaded for code 0. It updates the red dots and counts, then either
   * appends the page or shows the empty overlay.
   */
  private void showHomeData(){
	  Logger.log(logTag, "======================fffffffffff================");
	  if(homeData.hasMoreTip)
		  moreRedDot.setVisibility(View.VISIBLE);
	  else
		  moreRedDot.setVisibility(View.GONE);
	  
	  if(homeData.hasOrderTip)
		  orderRedDot.setVisibility(View.VISIBLE);
	  else
		  orderRedDot.setVisibility(View.GONE);
	  
	  commentNumText.setText(homeData.commentNum+"");
	  messageNumText.setText(homeData.messageNum+"");
	  couponNumText.setText(homeData.couponNum+"");
	  interestNumText.setText(homeData.interestNum+"");
	  if(homeData.collectList != null  &&  homeData.collectList.size() > 0){
		  Logger.log(logTag, "================33333333==9999999999999999================"+currentPage);
		  // Advances only on a non-empty page, so an empty page leaves the next request at the
		  // same page number.
		  currentPage = currentPage +1;
		  collectItems.addAll(homeData.collectList);
		  // From here on, the adapter and the fragment share the collectItems list.
		  collectAdapter.items = collectItems;
		  collectAdapter.notifyDataSetChanged();		  
	  }else{
		  //没有数据的情况
		  noLoginLayout.setVisibility(View.VISIBLE);
		  if(UserSession.isLoggedIn(getActivity()))
		     emptyText.setText("您还没有收藏的产品！快去收藏一个");
		  else
			 emptyText.setText("您还没有登陆哦~~~");
	  }

  }
  
	
	/**
	 * Connects the shared paging state to LoadMoreAdapter. The R.layout.empty_pg view is what
	 * showEmptyView displays on a code 1 reply with no items.
	 */
	class CollectPageLoader extends LoadMoreAdapter {
		public CollectPageLoader(Context context,ListAdapter adapter) {
			super(context, adapter, R.layout.empty_pg);

		}

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams requestParams = new RequestParams();
			requestParams.put("Platform", "1");
			// Member ID, version, city, device JSON and coordinates are read fresh on every page
			// request.
			requestParams.put("MemberID", UserSession.getMemberId(getActivity()));
			requestParams.put("Version", AppUtils.getVersionName(getActivity()));
			requestParams.put("CityName", AppUtils.getIpCity(getActivity()));
			requestParams.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
			requestParams.put("FromPage", fromPage);
			requestParams.put("Longitude", AppUtils.getLongitude(getActivity()));
			requestParams.put("Latitude", AppUtils.getLatitude(getActivity()));
			Logger.log(logTag, "----------------ssssssssssssssssss---------------"+currentPage);
			requestParams.put("currentPage", currentPage+"");			
			
		    // This is a blocking request. Its result is kept in homeData, which onPageLoaded and
		    // refreshLoginState read afterwards.
		    String xmlData = HttpClient.getInstance().request("User/V1502Home.aspx", requestParams);		   
		    // The parsed reply replaces homeData before onPageLoaded reads it.
		    homeData = UserCenterResponse.parse(xmlData);
		    
		    Logger.log(logTag, "222222222222222222222222222222222222222222"+currentPage);
            // A code 0 reply with pageIndex equal to pageCount, for example page 3 of 3, ends
            // paging, and code 1 ends it as well. A null reply or any other code leaves reachedEnd
            // unchanged.
            if(homeData != null && homeData.code== 0  ){
			   if(homeData.pageIndex==homeData.pageCount){
				   //当前是最后一页数据
				   reachedEnd = true;
			   }		
		    }else if(homeData != null && homeData.code==1 ){
			   reachedEnd = true;
		    }		     
			// Returns false once the end is reached and true otherwise.
			return reachedEnd == true ? false : true;
		}

		@Override
		protected void onPageLoaded() {
			Logger.log(logTag, "===========333333333333===="+"5555555555======="+homeData);
			// Only codes 0 and 1 update the screen. A null reply or any other code changes
			// nothing.
			if(homeData != null && homeData.code== 0  ){
			   showHomeData();
			}else if(homeData != null && homeData.code==1 ){
			   // Code 1 with items shows the server message as a toast, and code 1 without items
			   // shows the loader's empty view.
			   if(homeData.collectList !=null && homeData.collectList.size()>0){
				  showToast(homeData.message);				  
			   }else{
				  pageLoader.showEmptyView();
			   }
			   interestNumText.setText(homeData.interestNum+"");
			   if(homeData.hasMoreTip)
			     moreRedDot.setVisibility(View.VISIBLE);
			   else
				 moreRedDot.setVisibility(View.GONE);
			   
			}
		}

		/**
		 * Restores page 1 and clears both lists before the base class resets its own loading
		 * state.
		 */
		@Override
		public void reset() {
			currentPage = 1;
			reachedEnd = false;
			//数据清空
			collectItems.clear();
			// Before the first non-empty page this is a separate list from collectItems, so both
			// are cleared.
			collectAdapter.items.clear();
			collectAdapter.notifyDataSetChanged();
			super.reset();
		}			
	}
	
	class CollectAdapter extends BaseAdapter {
		/**
		 * Public because showHomeData replaces it with collectItems.
		 */
		public List<UserCenterResponse.CollectionItem> items = new ArrayList<UserCenterResponse.CollectionItem>();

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
			// Item IDs are simply grid positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles cells. The holder set as the tag on inflate is also what onItemClick uses
			// to tell product cells apart.
			CollectViewHolder collectViewHolder;
			if (convertView == null) {				
				collectViewHolder = new CollectViewHolder();
				convertView = layoutInflater.inflate(R.layout.home_collect_item, null);
				
				collectViewHolder.image = (NetworkImageView)convertView.findViewById(R.id.itme_image);
				collectViewHolder.title = (TextView)convertView.findViewById(R.id.item_title);
				collectViewHolder.distance = (TextView)convertView.findViewById(R.id.item_distance);
				collectViewHolder.price = (TextView)convertView.findViewById(R.id.item_price);
				convertView.setTag(collectViewHolder);				
			} else {
				collectViewHolder = (CollectViewHolder) convertView.getTag();				
			}	
			
			collectViewHolder.bind(items.get(position)); 
			return convertView;
		}
	}
	
	class CollectViewHolder {
		NetworkImageView image;
		TextView title,distance,price;		
		
		public void bind(UserCenterResponse.CollectionItem collectItem) {
	      // Bind data
			image.setImageUrl(collectItem.imageUrl, imageLoader);
			title.setText(collectItem.title);
			// Shows the distance as "X km from you" and the price as "from ¥X".
			distance.setText("距您"+collectItem.distance+"公里");
			price.setText("￥"+collectItem.miniPrice+"起");
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle b = new Bundle();
		// Comments, messages, coupons, orders and the avatar need a login, and when logged out
		// they open a login screen with request code 13 so a successful return reloads the list.
		// Orders use UserCenterLoginActivity and the others use UserLoginActivity. Settings and
		// interests open without a login check.
		switch(v.getId()){

		case R.id.user_icon:
			     if(UserSession.isLoggedIn(getActivity())) {
				     Intent loggedIntent = new Intent(getActivity(), UserInfoActivity.class);				   
			         startActivity(loggedIntent);
			     }else{
				     Intent login2Intent = new Intent(getActivity(), UserLoginActivity.class);
					 b.putString("from_page", PageNames.PAGE_USER_CENTER);
				     login2Intent.putExtras(b);
				     startActivityForResult(login2Intent,13);
			     }
			     break;
			     
		case R.id.order_ly:
			if (UserSession.isLoggedIn(getActivity())) {
				Intent orderIntent = new Intent(getActivity(), UserOrderActivity.class);
			
				b.putInt(UserOrderActivity.TYPE_ID_KEY,
						1);
				b.putString("from_page",
						PageNames.PAGE_USER_CENTER);
				orderIntent.putExtras(b);
				getActivity().startActivity(orderIntent);

			} else {
				Intent login2Intent = new Intent(getActivity(),
						UserCenterLoginActivity.class);
				b.putString("from_page",
						PageNames.PAGE_USER_CENTER);

				login2Intent.putExtras(b);

				startActivityForResult(login2Intent,
						13);
			}
			break;
			
		case R.id.setting_ly:
			    MobclickAgent.onEvent(getActivity(), EventKeys.WODE_GENGDUO);
			    Intent settingIntent = new Intent(getActivity(), UserSettingActivity.class);
				getActivity().startActivity(settingIntent);		
			    break;
			
		case R.id.insterest:
			Intent interestIntent = new Intent(getActivity(), UserInsterestUpate.class);
			b.putString("from_page", PageNames.PAGE_USER_CENTER);
			interestIntent.putExtras(b);			
			// Request code 12 ties the interest editor to the "save" check in onActivityResult.
			startActivityForResult(interestIntent, 12);
			break;
			
		case R.id.my_comments://评论项目
		    	 if(UserSession.isLoggedIn(getActivity())) {
				    Intent commentsIntent = new Intent(getActivity(), CommentsActivity.class);
				    b.putString("from_page", PageNames.PAGE_USER_CENTER);				    
				    commentsIntent.putExtras(b);		  
				    getActivity().startActivity(commentsIntent);		
				 }else{
					Intent login2Intent = new Intent(getActivity(), UserLoginActivity.class);
				    b.putString("from_page", PageNames.PAGE_USER_CENTER);
					login2Intent.putExtras(b);
					startActivityForResult(login2Intent, 13);
				 }	
				break;
				
		case R.id.message://站内信
				 if(UserSession.isLoggedIn(getActivity())) {
				    Intent messageIntent = new Intent(getActivity(),MessageIndexActivity.class);
				    b.putString("from_page", PageNames.PAGE_USER_CENTER);
				    
				    messageIntent.putExtras(b);
				
					startActivity(messageIntent);
				 }else{
				    Intent login2Intent = new Intent(getActivity(), UserLoginActivity.class);
					b.putString("from_page",PageNames.PAGE_USER_CENTER);
					login2Intent.putExtras(b);
					startActivityForResult(login2Intent, 13);
				 }
			     break;	
		case R.id.coupon://优惠券
			    if(UserSession.isLoggedIn(getActivity())) {
				    Intent couponIntent = new Intent(getActivity(), CouponIndexActivity.class);
				    b.putString("from_page", PageNames.PAGE_USER_CENTER);
		            couponIntent.putExtras(b);
				
					startActivity(couponIntent);
				 }else{
					Intent login2Intent = new Intent(getActivity(), UserLoginActivity.class);
				    b.putString("from_page", PageNames.PAGE_USER_CENTER);
				    
					login2Intent.putExtras(b);

					startActivityForResult(login2Intent, 13);
				 }		    
			    break;
		default:
			break;
		}
	}	
	
   @Override  
   public void onActivityResult(int requestCode, int resultCode, Intent data) {  
     	Logger.log(logTag,  "--------------33333333333------"+requestCode+"ddddd==="+data);
        //收藏兴趣设置
        if (resultCode == getActivity().RESULT_OK) { 
        	if (data !=null) {   
        		if(requestCode == 12) {
        			 Bundle extras = data.getExtras();
        			 if(extras.getBoolean("save")) {
        				 // reset clears the list and paging state so the collection is fetched
        				 // again from page 1.
        				 pageLoader.reset();
        			 }
        		}else if(requestCode == 13) {
        			pageLoader.reset();
        		}
        	}
        }
   }
}
