/*
 * Lists a product's questions and answers with paging and opens the ask screen from the top-right
 * button. QaLoadMoreAdapter fetches a page into the shared response field. onPageLoaded then has
 * appendQuestions add the rows to QaListAdapter and advance page. reset returns paging to page 1
 * and empties the rows before the base adapter resets.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.response.ProductDetailResponse;
import app.response.QaItem;
import app.response.QaListResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class QaIndexActivity extends BaseActivity {

	String TAG = QaIndexActivity.class.getSimpleName();

	String productId;
	Bundle extras;
	ListView listView;
	QaLoadMoreAdapter loadMoreAdapter;
	LayoutInflater inflater;
	/**
	 * Holds the last parsed page; fetchPage writes it, and onPageLoaded and appendQuestions read
	 * it.
	 */
	QaListResponse response;
	QaListAdapter listAdapter;
	List<QaItem> questions;
	ImageLoader imageLoader;
	/**
	 * allLoaded turns true once the last page arrives; page is the next page to request and moves
	 * on only after a non-empty page.
	 */
	boolean allLoaded = false;
	int page = 1;

	String fromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_qa);
		((TextView) findViewById(R.id.title)).setText("放假问问");
		TextView doneView = (TextView) findViewById(R.id.done);
		doneView.setVisibility(View.VISIBLE);
		doneView.setText("我要问问");
		// Expects the product id and the originating page in the launching intent's extras.
		extras = getIntent().getExtras();
		productId = extras.getString(ProductDetailResponse.proIdKey);
		listView = (ListView) findViewById(R.id.pro_list);
		fromPage = extras.getString("from_page");
		Logger.log(TAG, "-------------------"
				+ extras.getString("from_page"));
		imageLoader = FApplication.getInstance().getImageLoader();
		listAdapter = new QaListAdapter();
		questions = new ArrayList<QaItem>();
		loadMoreAdapter = new QaLoadMoreAdapter(this, listAdapter);
		listView.setAdapter(loadMoreAdapter);
		listView.setOnItemClickListener(this);
		inflater = LayoutInflater.from(this);
	}

	/**
	 * A null or empty list changes nothing, so page is not advanced.
	 */
	private void appendQuestions() {
		if (response.qaList != null && response.qaList.size() > 0) {
			page++;
			questions.addAll(response.qaList);
			// The adapter then shares this list, replacing its initial empty one.
			listAdapter.questions = questions;
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.done:
			// Passes the product id on to QaAddActivity, which reads it from its extras, and marks
			// the origin as the detail page.
			Bundle bundle = new Bundle();
			Intent intent = new Intent(QaIndexActivity.this, QaAddActivity.class);
			bundle.putString("from_page", PageNames.PAGE_DETAIL);
			bundle.putString(ProductDetailResponse.proIdKey, productId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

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

	class QaViewHolder {
		ImageView avatarView;
		FTextView titleView;
		FTextView timeView;
		FTextView questionView;
		FTextView answerView;

		public void bind(QaItem item) {
			// The avatar uses a_icon both while loading and on error.
			imageLoader.get(item.userImage, ImageLoader.getImageListener(
					avatarView, R.drawable.a_icon, R.drawable.a_icon));
			// If the name is empty and the mobile empty or shorter than 11 characters, the title is
			// cleared so a recycled row does not keep the previous row's text.
			if (!AppUtils.isEmptyString(item.userName)) {
				titleView.setText(item.userName);
			} else if (!AppUtils.isEmptyString(item.mobile) && item.mobile.length() >= 11) {
				// Keeps characters 0–2 and 8–10, e.g. "13812345678" becomes "138*****678".
				titleView.setText(new StringBuilder(item.mobile.substring(0, 3))
						.append("*****")
						.append(item.mobile.substring(8, 11)).toString());
			} else {
				titleView.setText("");
			}
			timeView.setText(item.postTime);
			// Question and answer are trimmed. The answer is appended as is after a coloured HTML
			// prefix, so Html.fromHtml also parses any markup the answer contains.
			questionView.setText("问问: " + item.question.trim());
			StringBuffer buffer = new StringBuffer();
			buffer.append("<font color=#eb1165>放假: </font>").append(
					item.answer.trim());
			answerView.setText(Html.fromHtml(buffer.toString()));
		}

	}

	class QaLoadMoreAdapter extends LoadMoreAdapter {

		public QaLoadMoreAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("ProductID", productId);
			params.put("currentPage", page + "");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(QaIndexActivity.this));
			params.put("FromPage", fromPage);
			params.put("CityName",
					AppUtils.getCity(QaIndexActivity.this));
			params.put("MemberID", UserSession.getMemberId(QaIndexActivity.this));
			String result = HttpClient.getInstance().get(
					"Qa/V1502GetQaList.aspx", params);
			response = QaListResponse.parse(result);
			if (response != null
					&& response.status == 0
					&& response.currentPage == response.totalPage) {
				allLoaded = true;
			}
			return allLoaded ? false : true;
		}

		@Override
		protected void onPageLoaded() {
			// A status 1 reply only shows the server message as a toast; this screen has no empty
			// view.
			if (response != null && response.status == 0) {
				appendQuestions();
			} else if (response != null && response.status == 1) {
				showToast(response.message);
			}
		}

		@Override
		public void reset() {
			// Both lists are cleared because they are separate objects until the first page is
			// appended and the same object afterwards.
			page = 1;
			allLoaded = false;
			questions.clear();
			listAdapter.questions.clear();
			listAdapter.notifyDataSetChanged();
			super.reset();
		}
	}

	class QaListAdapter extends BaseAdapter {

		public List<QaItem> questions = new ArrayList<QaItem>();

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			QaViewHolder viewHolder = null;
			// Inflates the row and finds its child views only for a new row; a recycled row reuses
			// the holder stored in its tag.
			if (contentView == null) {
				viewHolder = new QaViewHolder();
				contentView = inflater.inflate(
						R.layout.pro_question_list_item, null);
				viewHolder.avatarView = (ImageView) contentView
						.findViewById(R.id.qa_img);
				viewHolder.titleView = (FTextView) contentView
						.findViewById(R.id.qa_title);
				viewHolder.timeView = (FTextView) contentView
						.findViewById(R.id.qa_time);
				viewHolder.questionView = (FTextView) contentView
						.findViewById(R.id.qa_question);
				viewHolder.answerView = (FTextView) contentView
						.findViewById(R.id.qa_answer);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (QaViewHolder) contentView.getTag();
			}
			viewHolder.bind(questions.get(position));

			return contentView;
		}

	}

}
