/*
 * Shows a product's comments as a paged list and lets the user open a dialog to post a comment.
 * CommentLoadMoreAdapter wraps CommentAdapter. Its fetchPage requests one page and stores it in
 * the shared response field; onPageLoaded then reads that field, and showComments appends the rows
 * and advances page. The page, allLoaded, comments and response fields are therefore shared by the
 * paging adapter, the scroll listener and the click handler. The reload button restarts paging
 * through reset, and the top-right button opens a CommentDialog only after a successful reply has
 * arrived.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.response.CommentListResult;
import app.response.CommentListResult.Comment;
import app.response.ProductDetailResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.CommentDialog;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.talsalix.travel.ui.weight.RoundedCornerImageView;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ProCommentsActivity extends BaseActivity {

	String TAG = ProCommentsActivity.class.getSimpleName();

	LayoutInflater inflater;
	/**
	 * Holds the last parsed page result and is overwritten by each fetchPage; onPageLoaded, the
	 * scroll listener and the done button all read this most recent value.
	 */
	CommentListResult response;

	String productId;
	String fromPage;

	TextView titleView;
	TextView doneView;
	TextView starLabelView;
	TextView scoreView;
	TextView commentCountView;

	View emptyView;
	TextView emptyTitleView;
	ImageView emptyImageView;
	LinearLayout reloadLayout;
	LinearLayout commentTitleLayout;

	CommentDialog promptDialog;
	ListView listView;
	CommentAdapter commentAdapter;

	/**
	 * Every comment received so far, in page order; after the first non-empty page the adapter
	 * holds this same list object.
	 */
	List<Comment> comments;

	CommentLoadMoreAdapter loader;

	ImageLoader imageLoader;

	/**
	 * allLoaded becomes true once the last page arrives and stays so until paging starts over. page is the
	 * next page to request; it starts at 1 and only moves on after a non-empty page.
	 */
	boolean allLoaded = false;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_comments);

		titleView = (TextView) findViewById(R.id.title);
		doneView = (TextView) findViewById(R.id.done);
		doneView.setText("我要论论");
		doneView.setVisibility(View.VISIBLE);
		titleView.setText("评价");
		// Expects the launching intent's extras to carry the originating page and the product id,
		// both of which are sent with every request.
		Bundle bundle = this.getIntent().getExtras();
		fromPage = bundle.getString("from_page");
		Logger.log(TAG, "-------------------"
				+ this.getIntent().getExtras().getString("from_page"));
		productId = bundle.getString(ProductDetailResponse.proIdKey);

		imageLoader = FApplication.getInstance().getImageLoader();
		commentAdapter = new CommentAdapter();
		comments = new ArrayList<Comment>();
		scoreView = (TextView) findViewById(R.id.star);
		starLabelView = (TextView) findViewById(R.id.star_tx);
		commentCountView = (TextView) findViewById(R.id.comment_num);
		commentTitleLayout = (LinearLayout) findViewById(R.id.comment_title);

		listView = (ListView) findViewById(R.id.pro_list);
		// The load-more wrapper, not CommentAdapter itself, is set on the list, so paging is
		// driven by it.
		loader = new CommentLoadMoreAdapter(this, commentAdapter);
		listView.setAdapter(loader);
		listView.setOnItemClickListener(this);

		inflater = LayoutInflater.from(this);
		// The placeholder is inflated, added to the list's parent and registered as the list's
		// empty view, so the ListView shows it instead of the list while its adapter reports no
		// items; showComments and onPageLoaded fill in its image, text and reload button.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		emptyTitleView = (TextView) emptyView.findViewById(R.id.title);
		emptyImageView = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case 0:// 未滚动状态
			// When scrolling stops, a toast appears only if every record has been received
			// (comments.size equals totalRecord), the last row is visible and there is more than
			// one page; e.g. 8 of 8 records on a single page gives no toast.
			if (response != null && response.status == 0
					&& comments.size() == response.totalRecord
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				Logger.log(TAG, "--------------到了底部");
				if (response.totalPage > 1) {
					showToast(getResources().getString(R.string.last_page_tips));
				}

			}
			if (view.getFirstVisiblePosition() == 0) {
				Logger.log(TAG, "--------------到了顶部");
			}
			break;
		case 1:// 手指触屏滚动
			break;
		case 2:// 手指离开触屏，但惯性滚动状态
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.log(TAG, "-------firstVisibleItem--------------"
				+ firstVisibleItem);
		Logger.log(TAG, "-------visibleItemCount--------------"
				+ visibleItemCount);
		Logger.log(TAG, "------LastVisible-----"
				+ listView.getLastVisiblePosition());
		Logger.log(TAG, "------getChildCount----" + listView.getChildCount());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Goes through the override below, which returns to page 1 and empties both lists before
		// the base reset.
		case R.id.reload:
			loader.reset();
			break;
		case R.id.done:
			// The dialog needs canComment from a successful reply, so the button does nothing
			// before the first page arrives or after a failed one.
			if (response != null && response.status == 0) {
				promptDialog = CommentDialog.create(this);
				promptDialog.showDialog(response.canComment);
				promptDialog.setListener(new ProCommentsListener(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the login screen tagged with the comment page name, then dismisses promptDialog, which
	 * exists only after the done button has created it.
	 */
	final void goToLogin() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(ProCommentsActivity.this,
				UserLoginActivity.class);
		bundle.putString("from_page", PageNames.PAGE_COMMENT);
		intent.putExtras(bundle);
		startActivity(intent);
		promptDialog.dismiss();
	}

	/**
	 * Blank text only shows a prompt and sends nothing. Otherwise the star level is sent as a
	 * decimal string (4 becomes "4"), and ProCommentsCallback handles the POST reply.
	 */
	final void submitComment(String comment, int star) {
		if (AppUtils.isEmptyString(comment)) {
			showToast("说两句呗");
		} else {
			RequestParams params = new RequestParams();
			params.put("Content", comment);
			params.put("ProductID", productId);
			params.put("MemberID", UserSession.getMemberId(this));
			params.put("StarLevel", star + "");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(this));
			params.put("FromPage", fromPage);
			params.put("CityName", AppUtils.getCity(this));
			HttpClient.getInstance().post(
					"Comment/V20101SubmitComment.aspx", params,
					new ProCommentsCallback(this));
		}
	}

	/**
	 * Page tracking start and end are paired in onResume and onPause under the class name.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * Called only from onPageLoaded after a status 0 reply. A non-empty page is appended and moves
	 * page on; a null list shows the server message with the reload button; an empty but non-null
	 * list changes nothing, so page stays put.
	 */
	private void showComments() {
		if (response.comments != null && response.comments.size() > 0) {
			page++;
			comments.addAll(response.comments);
			commentTitleLayout.setVisibility(View.VISIBLE);
			// A satisfaction of zero or below is displayed as 5.
			if (response.satisfaction > 0) {
				scoreView.setText(response.satisfaction + "分");
			} else {
				scoreView.setText("5分");
			}
			commentCountView.setText(response.commentTotal + "条评语");
			// Makes the adapter share the activity's list, replacing the adapter's initial empty
			// one.
			commentAdapter.comments = comments;
			commentAdapter.notifyDataSetChanged();
		} else if (response != null && response.comments == null) {
			emptyImageView.setVisibility(View.VISIBLE);
			emptyTitleView.setText(response.message);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	class CommentViewHolder {
		TextView timeView;
		TextView proTitleView;
		TextView contentView;
		TextView noCommentView;
		RoundedCornerImageView userIconView;
		RatingBar ratingBar;
		Comment item;

		public void bind(Comment item) {
			this.item = item;
			timeView.setText(item.commentDate);
			// The name wins over the mobile; with neither, or with a mobile shorter than 11
			// characters, the row shows the guest label.
			if (AppUtils.isEmptyString(item.userName)
					&& AppUtils.isEmptyString(item.mobile)) {
				proTitleView.setText("游客");
			} else {
				if (!AppUtils.isEmptyString(item.userName)) {
					proTitleView.setText(item.userName);
				} else if (!AppUtils.isEmptyString(item.mobile)
						&& item.mobile.length() >= 11) {
					StringBuffer buffer = new StringBuffer();
					// Keeps characters 0–2 and 8–10, e.g. "13812345678" becomes "138*****678". A
					// shorter number is shown as a guest.
					buffer.append(item.mobile.substring(0, 3)).append("*****")
							.append(item.mobile.substring(8, 11));
					proTitleView.setText(buffer.toString());
				} else {
					proTitleView.setText("游客");
				}
			}
			contentView.setText(item.content);
			// A star of zero or below swaps the rating bar for the no-rating label; both
			// visibilities are set each time because rows are recycled.
			if (item.star > 0) {
				noCommentView.setVisibility(View.GONE);
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setRating(item.star);
			} else {
				ratingBar.setVisibility(View.GONE);
				noCommentView.setVisibility(View.VISIBLE);
			}
			// A transparent drawable serves as both the placeholder and the error image.
			imageLoader.get(
					item.userImage,
					ImageLoader.getImageListener(userIconView,
							R.drawable.transparent_background,
							R.drawable.transparent_background));

		}
	}

	class CommentAdapter extends BaseAdapter {
		List<Comment> comments = new ArrayList<Comment>();

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CommentViewHolder viewHolder;
			// Inflates the row and finds its child views only for a new row; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {
				viewHolder = new CommentViewHolder();
				convertView = inflater.inflate(R.layout.pro_comment_item, null);
				viewHolder.proTitleView = (TextView) convertView
						.findViewById(R.id.title_pro);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.content);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
				viewHolder.userIconView = (RoundedCornerImageView) convertView
						.findViewById(R.id.user_icons);
				viewHolder.noCommentView = (TextView) convertView
						.findViewById(R.id.no_commit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}
			viewHolder.bind(comments.get(position));
			return convertView;
		}
	}

	class CommentLoadMoreAdapter extends LoadMoreAdapter {

		public CommentLoadMoreAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("ProductID", productId);
			params.put("currentPage", page + "");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(ProCommentsActivity.this));
			params.put("FromPage", fromPage);
			params.put("CityName",AppUtils.getCity(ProCommentsActivity.this));
			params.put("MemberID", UserSession.getMemberId(ProCommentsActivity.this));
			String result = HttpClient.getInstance().get(
					"Comment/V1103GetCmtListByProID.aspx", params);
			response = CommentListResult.parse(result);
			if (response != null
					&& response.status == 0
					&& response.currentPage == response.totalPage) {
				allLoaded = true;
			}
			return allLoaded ? false : true;
		}

		@Override
		protected void onPageLoaded() {
			// Status 1 fills the empty view with the server message but, unlike a null comment
			// list, does not show the reload button.
			if (response != null && response.status == 0) {
				showComments();
			} else if (response != null && response.status == 1) {
				emptyImageView.setVisibility(View.VISIBLE);
				emptyTitleView.setText(response.message);
			}
		}

		@Override
		public void reset() {
			// Both lists are cleared: before the first page they are different objects, and after
			// it they are the same one.
			page = 1;
			allLoaded = false;
			comments.clear();
			commentAdapter.comments.clear();
			commentAdapter.notifyDataSetChanged();
			super.reset();
		}

	}
}
