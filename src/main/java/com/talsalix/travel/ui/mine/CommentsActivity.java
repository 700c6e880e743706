/*
 * Lists the member's own comments, one page at a time. CommentLoadMoreAdapter wraps
 * CommentAdapter. Its fetchPage posts the current page number synchronously and stores the parsed
 * reply in the shared response field. onPageLoaded then appends that page's comments, or shows the
 * reply's message in the empty view. The fields page, allLoaded, items and response hold the
 * paging state, and reload resets them before handing over to the base adapter. Tapping a row
 * opens the single or combined product detail for that comment's product.
 */
package com.talsalix.travel.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.CommentListResponse;
import app.response.ProductComment;
import app.response.ProductSummary;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseActivity {

	ListView commentList;

	CommentAdapter adapter;

	List<ProductComment> items;

	LayoutInflater inflater;

	/**
	 * Holds the latest parsed page reply; each fetch overwrites it, and onPageLoaded,
	 * appendComments and the scroll listener all read it.
	 */
	CommentListResponse response;

	View emptyView;

	TextView emptyTitle;

	ImageView emptyImage;

	LinearLayout reloadLayout;

	ImageLoader imageLoader;

	String fromPage;

	CommentLoadMoreAdapter loadMoreAdapter;

	String logTag = CommentsActivity.class.getSimpleName();

	/**
	 * The next page to request; it starts at 1 and only advances when a page brings at least one
	 * comment.
	 */
	int page = 1;

	/**
	 * Set when a successful reply's currentPage equals its totalPage; only reload clears it.
	 */
	boolean allLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_comments);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("论论列表");
		fromPage = this.getIntent().getExtras().getString("from_page");
		Logger.debug(logTag,
				"-------------------"
						+ this.getIntent().getExtras().getString("from_page"));
		adapter = new CommentAdapter();
		items = new ArrayList<ProductComment>();
		imageLoader = FApplication.getInstance().getImageLoader();
		commentList = (ListView) findViewById(R.id.pro_list);
		loadMoreAdapter = new CommentLoadMoreAdapter(this, adapter);
		commentList.setAdapter(loadMoreAdapter);
		commentList.setOnItemClickListener(this);
		inflater = LayoutInflater.from(this);
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		((ViewGroup) commentList.getParent()).addView(emptyView);
		commentList.setEmptyView(emptyView);
		commentList.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (response != null && response.status == 0) {
				// The last-page toast needs all of these: every record loaded, the last row
				// visible when scrolling stops, and more than one page. For example, 25 records
				// over 3 pages with 25 items held shows it, while a one-page result never does.
				if (this.items.size() == response.totalRecord) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						Logger.debug(logTag, "--------------到了底部");
						if (response.totalPage > 1) {
							showToast(this.getResources().getString(
									R.string.last_page_tips));
						}
					}
				}
			}
			if (view.getFirstVisiblePosition() == 0) {
				Logger.debug(logTag, "--------------到了顶部");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only logs scroll positions; paging is driven by the load-more adapter, not by this callback.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.debug(logTag, "-------firstVisibleItem--------------"
				+ firstVisibleItem);
		Logger.debug(logTag, "-------visibleItemCount--------------"
				+ visibleItemCount);
		Logger.debug(logTag, "------LastVisible-----"
				+ commentList.getLastVisiblePosition());
		Logger.debug(logTag, "------getChildCount----"
				+ commentList.getChildCount());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.reload:
			loadMoreAdapter.reload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		super.onItemClick(arg0, view, position, arg3);
		// Indexes CommentAdapter's list directly with the clicked position.
		ProductComment comment = adapter.items.get(position);
		Bundle b = new Bundle();
		b.putString(ProductSummary.proIdKey, comment.productId);
		b.putString("from_page", PageNames.PAGE_USER_CENTER);
		// The combined flag picks the multiple-product detail screen; both branches pass the same
		// product id and source page.
		if (comment.combined) {
			Intent i = new Intent(this, MultipleProDetailActivity.class);
			i.putExtras(b);
			startActivity(i);
		} else {
			Intent i = new Intent(this, SingleProDetailActivity.class);
			i.putExtras(b);
			startActivity(i);
		}
	}

	class CommentAdapter extends BaseAdapter {

		/**
		 * Starts as its own empty list; after the first append it is the very same list object as
		 * the activity's items.
		 */
		List<ProductComment> items = new ArrayList<ProductComment>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			CommentViewHolder holder;
			if (view == null) {
				holder = new CommentViewHolder();
				view = inflater.inflate(R.layout.comment_item, null);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.timeView = (TextView) view.findViewById(R.id.time);
				holder.contentView = (TextView) view.findViewById(R.id.content);
				holder.starView = (TextView) view.findViewById(R.id.star);
				holder.imageView = (ImageView) view.findViewById(R.id.pro_img);
				holder.proLayout = (LinearLayout) view.findViewById(R.id.pro_ly);
				holder.ratingBar = (RatingBar) view
						.findViewById(R.id.rating_start);
				holder.priceView = (TextView) view.findViewById(R.id.pro_price);
				holder.nubView = (TextView) view.findViewById(R.id.nub);
				holder.networkImage = (NetworkImageView) view
						.findViewById(R.id.pro_img);
				view.setTag(holder);
			} else {
				holder = (CommentViewHolder) view.getTag();
			}
			// bind rewrites every displayed field, so a recycled row shows nothing left over from
			// its previous comment.
			holder.bind(items.get(position));
			return view;
		}

	}

	/**
	 * Both imageView and networkImage are looked up from pro_img, but bind only writes to
	 * networkImage.
	 */
	class CommentViewHolder {

		TextView titleView;

		TextView timeView;

		TextView contentView;

		TextView starView;

		TextView priceView;

		TextView nubView;

		ImageView imageView;

		LinearLayout proLayout;

		NetworkImageView networkImage;

		RatingBar ratingBar;

		ProductComment item;

		public void bind(ProductComment comment) {
			this.item = comment;
			timeView.setText(comment.commentDate);
			titleView.setText(comment.catalogName + " | " + comment.title);
			contentView.setText(comment.content);
			// A star of 0 or less shows placeholder text, yet the rating bar still receives the
			// raw value.
			if (comment.star > 0) {
				starView.setText(comment.star + "分");
			} else {
				starView.setText("暂无评分");
			}
			ratingBar.setRating(comment.star);
			priceView.setText(comment.paidFee + "元");
			networkImage.setImageUrl(comment.imageUrl, imageLoader);
			nubView.setText(comment.buyQty + "份");
		}
	}

	/**
	 * A non-empty page advances page and is appended; for example, page 1 with 10 comments leaves
	 * page at 2 and items at 10. An empty but non-null list changes nothing. A null list shows the
	 * reply's message in the empty view.
	 */
	private void appendComments() {
		if (response.comments != null && response.comments.size() > 0) {
			page++;
			items.addAll(response.comments);
			// After this assignment the adapter and the activity share one list, so the two
			// clear() calls in reload empty the same list.
			adapter.items = items;
			adapter.notifyDataSetChanged();
		} else if (response != null && response.comments == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(response.message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	class CommentLoadMoreAdapter extends LoadMoreAdapter {

		public CommentLoadMoreAdapter(Context context, ListAdapter adapter) {
			// Supplies load_more as the layout of the wrapper's footer row.
			super(context, adapter, R.layout.load_more);
		}

		// Returns false once the last page has been reached.
		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("MemberID", UserSession.getMemberId(CommentsActivity.this));
			params.put("CityName", AppUtils.getIpCity(CommentsActivity.this));
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(CommentsActivity.this));
			params.put("FromPage", fromPage);
			// The page counter is sent as text; since it only moves in appendComments, a fetch
			// that brings no comments asks for the same page again.
			params.put("CurrentPage", String.valueOf(page));
			// fetchPage blocks on this call, and all view updates are left to onPageLoaded.
			String result = HttpClient.getInstance().postSync(
					"Comment/V1502GetMyCmtList.aspx", params);
			response = CommentListResponse.parse(result);
			// Only a status-0 response can set allLoaded; any other reply ends paging as well, so
			// its message is shown once instead of being asked for again.
			if (response != null && response.status == 0) {
				// For example, a reply for page 3 of 3 sets allLoaded, while page 2 of 3 does not.
				if (response.currentPage == response.totalPage) {
					allLoaded = true;
				}
			}
			// Worked cases: status 0 on page 2 of 3 returns true, page 3 of 3 returns false, and
			// an unparseable reply (null) returns false.
			return !allLoaded && response != null && response.status == 0;
		}

		@Override
		protected void onPageLoaded() {
			// Status 1 shows the message together with the reload control; any other non-zero
			// status leaves the views as they are.
			if (response != null && response.status == 0) {
				appendComments();
			} else if (response != null && response.status == 1) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyTitle.setText(response.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void reload() {
			// The state is reset before super.reload(), so the next fetch asks for page 1 and
			// fills an empty list.
			page = 1;
			allLoaded = false;
			items.clear();
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			super.reload();
		}
	}
}
