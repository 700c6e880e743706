/*
 * Hosts the app's four bottom tabs and routes the launch intent by its "from" extra: 3 opens a
 * push target, and 1 skips the welcome activation request. The back key needs two presses within
 * two seconds to exit, tracked by the static exitPending flag that a ResetFlagTask clears through
 * exitTimer. A second press clears four preference stores and kills the process. fetchBytes,
 * saveBitmap and ImageDownloadTask together download an image URL and store it as a JPEG under
 * imageDir.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import app.response.ProductSummary;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import net.HttpClient;
import net.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * 主activity，包括4个Tab页
 */
public class MainTabActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Resolved once when the class loads: the FJ folder on external storage, with a trailing slash
	 * so a file name can be appended.
	 */
	private static final String imageDir = Environment.getExternalStorageDirectory() + "/FJ/";
	/**
	 * Static, so the pending-exit state is shared by every instance; onDestroy resets it so a new
	 * instance starts without a pending exit.
	 */
	static Boolean exitPending=false;
	
	String pageName=MainTabActivity.class.getSimpleName();
	/**
	 * tabClasses, tabIcons and tabTitles are parallel arrays indexed by tab position. The loop in
	 * initTabs runs over tabClasses.length, so the other two need at least as many entries.
	 */
	private Class[] tabClasses = new Class[]{
			HomeFragment.class, 
			HolidayFragment.class,
			CityProListFragment.class,
			MineFragment.class
	};
	
	private int[] tabIcons = new int[]{
			R.drawable.tab_home_btn,
			R.drawable.tab_customize_btn,
			R.drawable.tab_discover_btn,
			R.drawable.tab_mine_btn
	};
	private String[] tabTitles = new String[]{"首页", "假日","周边","我的"};
	
	private LayoutInflater inflater;
	FragmentTabHost tabHost;
	public String fromPage;
	ImageView badgeImage;
	private String imageFileName="fj_wc.jpg";
	private Timer exitTimer=new Timer();
	int fromSource;
	Bundle extras;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		extras=getIntent().getExtras();
		// The launch intent must carry extras or this line throws. A missing "from" reads as 0,
		// which still triggers the welcome request.
		fromSource=extras.getInt("from");
		Logger.log("-----isFrom-------", fromSource+"");
		fromPage=extras.getString("from_page");
		Logger.log(pageName, "-------------------"+extras.getString("from_page"));
		initTabs();
		
		if(fromSource!=1){
			activateWelcome();
		}
		
	}

	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
				
		for (int i = 0, length = tabClasses.length; i < length; i++) {
            // Tabs are tagged "0" to "3" by position.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(""+i).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);//底部标签的背景
        }
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		// The push target opens on top only after all tabs exist.
		if(fromSource==3){
			openPushTarget(extras);
		}
	}
	
	public void setFromPage(String fromPage){
		this.fromPage=fromPage;
	}
	
	private void openPushTarget(Bundle bundle){
		Bundle fromBundle=new Bundle();
		fromBundle.putString("from_page", PageNames.PAGE_INIT);
		int type=bundle.getInt("type");
		String proId=bundle.getString("proId");
		Logger.log("-----type-------", type+"  ==proId==="+proId);
		// A type of 1 opens the single-product detail screen and 2 opens the multi-product
		// detail screen; any other number opens nothing.
		switch(type){
		case 1:
			Intent in=new Intent(MainTabActivity.this, SingleProDetailActivity.class);
			fromBundle.putString(ProductSummary.proIdKey, proId);
			in.putExtras(fromBundle);
			startActivity(in);
			break;
		case 2:
			Intent incust=new Intent(MainTabActivity.this, MultipleProDetailActivity.class);
			fromBundle.putString(ProductSummary.proIdKey, proId);
			incust.putExtras(fromBundle);
			startActivity(incust);
			break;
		}
	}
	
	private View createTabView(int index) {
		View view = null;
		// Only index 3, the last tab, uses the layout with a badge image, and badgeImage keeps
		// that view.
		if (index > 2) {
			view = inflater.inflate(R.layout.tab_item_view2, null);
			badgeImage=(ImageView)view.findViewById(R.id.td);
		}else{
			view = inflater.inflate(R.layout.tab_item_view, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[index]);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause( this );
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer drops a reset still pending from a first back press.
		exitTimer.cancel();
		exitPending=false;
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The first back press arms the exit and schedules ResetFlagTask after 2000 ms. Any
			// press while still armed clears the address, local, IP and home preferences, reports
			// the shutdown to analytics, finishes and kills the process.
			if(!exitPending){
				exitPending=true;
				Toast.makeText(getBaseContext(), "再次点击确定退出软件", Toast.LENGTH_SHORT).show();
				
				ResetFlagTask task=new ResetFlagTask(this);
				exitTimer.schedule(task, 2000);
			}else{
				AppUtils.getAddressPrefs(this).edit().clear().commit();
				AppUtils.getLocalPrefs(this).edit().clear().commit();
				AppUtils.getIpPrefs(this).edit().clear().commit();
				AppUtils.getHomePrefs(this).edit().clear().commit();
				MobclickAgent.onKillProcess(this);
				this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			 
		}
		return false;
	}
	
	private void activateWelcome(){	  
			RequestParams params = new RequestParams();
			params.put("CityName", AppUtils.getIpCity(this));
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(this));
			params.put("MemberID", UserSession.getMemberId(this));
			   
			HttpClient.getInstance().request("Welcome/V20101Activate.aspx", params, new UpdateCheckCallback(this));
	}
	
	class ImageDownloadTask extends AsyncTask<String, Integer, String>{   
	    
	    @Override  
	    protected String doInBackground(String... params) {
	  	  Logger.debug(pageName, "doInBackground(String... params) enter");
		  try {
			String path = new String(params[0]);
			// fetchBytes returns null for any status other than 200, and in that case nothing is
			// saved.
			byte[] bytes = fetchBytes(path);
			  if(bytes!=null){
				  Bitmap bitmap =BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				  saveBitmap(bitmap); 
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
			  Logger.log(pageName, e.getMessage());
		  }
	  	  
		  String result = "ok";
		  return result;
	    }  
	      
	    @Override  
	    protected void onPostExecute(String result) {
	  	  Logger.debug(pageName, "onPostExecute(Result result) called");   
	    }  
	      
	     
	    @Override  
	    protected void onPreExecute() {//任务启动
	  	  Logger.debug(pageName, "onPreExecute() enter");  
	    }  
	      
	    @Override  
	    protected void onProgressUpdate(Integer... progresses) {
	  	  Logger.debug(pageName, "onProgressUpdate(Integer... progresses) enter");   
	    }  
	      
	    @Override  
	    protected void onCancelled() {//取消任务
	  	  Logger.debug(pageName, "onCancelled() called");   
	    }  
	}
	
	public void saveBitmap(Bitmap bm) throws IOException {
		File dirFile = new File(imageDir);
		// mkdir creates only the FJ folder itself, not missing parents.
		if(!dirFile.exists()){
			dirFile.mkdir();
		}
        
		File myCaptureFile = new File(imageDir + imageFileName);
        // Each save writes to the same fixed file name, replacing any earlier image. The stream is
        // closed in finally even if compression throws.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Quality 100 is the highest JPEG setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }
	
	public byte[] fetchBytes(String path) throws Exception {
		 URL url = new URL(path);
		 HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		 // The connect attempt gives up after 5000 ms.
		 conn.setConnectTimeout(5000);
		 conn.setRequestMethod("GET");
		 if(conn.getResponseCode()==200){
		  InputStream inStream = conn.getInputStream();
		  return AppUtils.readStream(inStream);
		 }
		return null;
	}
}
