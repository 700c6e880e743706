/*
 * Shows the signed-in member's messages as a paged list, lets the user delete rows in an edit
 * mode, and opens a detail screen when a row is tapped. MessageLoadMoreAdapter wraps
 * MessageAdapter. Its fetchPage asks the server for page pageIndex and stores the parsed reply in
 * the shared response field. onPageLoaded then appends that page to messages, which MessageAdapter
 * uses as its items. Every onResume calls reload, which resets the page counter, the last-page
 * flag and both lists before loading again from page 1.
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
import android.widget.TextView;

import app.response.Message2;
import app.response.MessageListResponse;
import app.response.UserSession;
import net.HttpClient;
import net.RequestParams;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageIndexActivity extends BaseActivity {

    String tag = MessageIndexActivity.class.getSimpleName();

    ListView listView;
    MessageLoadMoreAdapter loadMoreAdapter;
    MessageAdapter adapter;
    View loadMoreView, emptyView;
    /**
     * Latest parsed page reply, null until the first fetch. fetchPage writes it, and onPageLoaded,
     * appendMessages and the scroll check read it.
     */
    MessageListResponse response = null;

    LayoutInflater inflater = null;
    /**
     * Every message loaded since the last reload. After the first append, adapter.items refers to
     * this same list object.
     */
    List<Message2> messages;
    /**
     * Next page to request. It starts at 1 and goes up only when a page brings at least one
     * message.
     */
    int pageIndex = 1;
    /**
     * Set once the server reports currentPage equal to totalPage, and cleared only by reload.
     */
    boolean lastPageReached = false;
    /**
     * Toggled by the done button. bind reads it to show or hide each row's delete icon.
     */
    boolean editMode = false;
    TextView emptyTitle;
    ImageView emptyImage;
    LinearLayout reloadLayout;
    String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_message_index);

        inflater = LayoutInflater.from(this);
        // The launching intent must carry extras. from_page is passed on to list requests and to
        // the detail screen.
        fromPage = getIntent().getExtras().getString("from_page");
        Logger.debug(tag, "------------" + getIntent().getExtras().getString("from_page"));

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的消息");
        TextView done = (TextView) findViewById(R.id.done);
        done.setText("编辑");
        done.setVisibility(View.VISIBLE);

        adapter = new MessageAdapter(this);
        listView = (ListView) findViewById(R.id.pro_list);
        messages = new ArrayList<Message2>();

        loadMoreAdapter = new MessageLoadMoreAdapter(this, adapter);
        listView.setAdapter(loadMoreAdapter);
        listView.setOnItemClickListener(this);

        emptyView = inflater.inflate(R.layout.empty_pg, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        emptyTitle = (TextView) emptyView.findViewById(R.id.title);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
        reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);

        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Passes only when the reply succeeded, every record the server counts is loaded,
                // and the last row is on screen. For example, totalRecord 25 with 25 messages
                // loaded and the bottom row visible passes. The toast then appears only if there
                // were at least two pages, so a single-page list stays quiet.
                if ((response != null && response.status == 0 && (messages.size() == response.totalRecord))
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Logger.debug(tag, "--------------到了底部");
                    if (response.totalPage > 1) {
                        showToast(getResources().getString(R.string.last_page_tips));
                    }
                }
                // 判断滚动到顶部

                if (view.getFirstVisiblePosition() == 0) {
                    Logger.debug(tag, "--------------到了顶部");
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Logging only; scrolling changes no state here.
        Logger.debug(tag, "-------firstVisibleItem--------------" + firstVisibleItem);
        Logger.debug(tag, "-------visibleItemCount--------------" + visibleItemCount);
        Logger.debug(tag, "------LastVisible-----" + listView.getLastVisiblePosition());
        Logger.debug(tag, "------getChildCount----" + listView.getChildCount());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.reload:
                // Restarts loading from page 1, the same reset that onResume performs.
                loadMoreAdapter.reload();
                break;
            case R.id.done:
                // Both branches refresh the list, so every visible row rebinds with the new
                // editMode and shows or hides its delete icon.
                if (!editMode) {
                    editMode = true;
                    adapter.notifyDataSetChanged();
                } else {
                    editMode = false;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent itIndex = new Intent(this, MessageInfoActivity.class);
        Bundle bundle = new Bundle();
        // position indexes adapter.items directly, so it must match the list's row order. msgId is
        // sent as a string.
        bundle.putString("msgId", adapter.items.get(position).msgId + "");
        bundle.putString("from_page", fromPage);
        itIndex.putExtras(bundle);
        startActivity(itIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
        // Reloading on every resume refreshes the whole list from page 1, including after
        // returning from the detail screen.
        loadMoreAdapter.reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    /**
     * Called from onPageLoaded after a status-0 reply. A non-empty page advances pageIndex and is
     * appended. Assigning messages to adapter.items makes the adapter and the activity share one
     * list. A reply with no message list instead shows the server's message in the placeholder.
     */
    private void appendMessages() {
        if (response.messages != null && response.messages.size() > 0) {
            pageIndex++;
            messages.addAll(response.messages);
            adapter.items = messages;
            adapter.notifyDataSetChanged();
        } else if (response != null
                && response.messages == null) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyTitle.setText(response.message);
        }
    }

    /**
     * Row holder, kept in each row view's tag. It also handles the delete-icon click for the
     * message it last bound.
     */
    class MessageHolder implements View.OnClickListener {

        final MessageIndexActivity outer = MessageIndexActivity.this;
        public Message2 item;
        TextView typeView;
        TextView timeView;
        TextView contentView;
        TextView titleView;
        ImageView deleteView;

        public void bind(Message2 item) {
            this.item = item;

            timeView.setText(item.sendTime);
            titleView.setText(item.title);
            contentView.setText(item.content);
            // Only types 1 and 2 set a label; any other type leaves the label text untouched.
            if (item.msgType == 1) {
                typeView.setText("系统消息");
            } else if (item.msgType == 2) {
                typeView.setText("活动消息");
            }
            if (editMode) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            // Set on every bind with this holder as the listener, so a recycled row deletes
            // whichever message it currently shows.
            deleteView.setOnClickListener(this);
            // Unread messages use three_color for title and content; read ones use gray_colors.
            if (!item.read) {
                titleView.setTextColor(getResources().getColor(R.color.three_color));
                contentView.setTextColor(getResources().getColor(R.color.three_color));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.gray_colors));
                contentView.setTextColor(getResources().getColor(R.color.gray_colors));
            }
        }

        @Override
        public void onClick(View v) {
            // The row is removed and the list refreshed before the server call is sent, so the
            // item disappears at once. Because adapter.items is the messages list after the first
            // append, this also shrinks messages.
            MessageIndexActivity.this.adapter.items.remove(this.item);
            MessageIndexActivity.this.adapter.notifyDataSetChanged();
            deleteMessage(item.msgId);
        }

        /**
         * Sends the delete asynchronously, and the reply goes to MessageIndexCallback, which
         * receives this holder. FromPage here is the fixed message-page name rather than fromPage.
         */
        private void deleteMessage(int msgId) {
            RequestParams rp = new RequestParams();
            rp.put("MsgID", msgId + "");
            rp.put("CityName", AppUtils.getIpCity(MessageIndexActivity.this));
            rp.put("Platform", "1");
            rp.put("JsonName", AppUtils.buildDeviceJson(MessageIndexActivity.this));
            rp.put("FromPage", PageNames.PAGE_MSG);
            rp.put("MemberID", UserSession.getMemberId(MessageIndexActivity.this));
            HttpClient.getInstance().requestAsync("Msg/V20101DelMsg.aspx", rp, new MessageIndexCallback(this));
        }
    }

    class MessageAdapter extends BaseAdapter {

        Context context;
        List<Message2> items = new ArrayList<Message2>();

        public MessageAdapter(Context context) {
            this.context = context;
        }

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
            // The row id is the position, not the message id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MessageHolder holder = null;
            // Recycles rows. A new view gets a holder stored in its tag, and a reused view gets
            // its holder back. Either way, bind refreshes every field.
            if (convertView == null) {
                holder = new MessageHolder();
                convertView = inflater.inflate(R.layout.user_message_item, null);
                holder.typeView = (TextView) convertView.findViewById(R.id.msg_type);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.it_clean);
                convertView.setTag(holder);
            } else {
                holder = (MessageHolder) convertView.getTag();
            }
            holder.bind(this.items.get(position));
            return convertView;
        }
    }

    class MessageLoadMoreAdapter extends LoadMoreAdapter {
        public MessageLoadMoreAdapter(Context context, ListAdapter adapter) {
            super(context, adapter, R.layout.load_more);
        }

        /**
         * Makes a blocking request for page pageIndex and stores the parsed reply in response for
         * onPageLoaded. Returns false once the server says the current page is the last one.
         * Otherwise it returns true only for a parsed reply with status 0, so a null parse returns
         * false.
         */
        @Override
        protected boolean fetchPage() throws Exception {
            // Each load asks for the next page; reload starts again from page 1.
            RequestParams rp = new RequestParams();
            rp.put("CurrentPage", pageIndex + "");
            rp.put("MemberID", UserSession.getMemberId(MessageIndexActivity.this));
            rp.put("CityName", AppUtils.getIpCity(MessageIndexActivity.this));
            rp.put("Platform", "1");
            rp.put("JsonName", AppUtils.buildDeviceJson(MessageIndexActivity.this));
            rp.put("FromPage", fromPage);
            String json = HttpClient.getInstance().request("Msg/V20101GetMyMsgList.aspx", rp);

            response = MessageListResponse.parse(json);
            // With currentPage 3 and totalPage 3, the flag is set and this call returns false. The
            // flag stays set until reload.
            if (response != null && response.status == 0 && response.currentPage == response.totalPage) {
                lastPageReached = true;
            }
            if (lastPageReached) {
                return false;
            }
            return response != null && response.status == 0;
        }

        /**
         * Status 0 appends the page. Status 1 shows the server message and the reload area in the
         * placeholder. Any other status, or a null response, changes nothing.
         */
        @Override
        protected void onPageLoaded() {
            if (MessageIndexActivity.this.response != null && response.status == 0) {
                appendMessages();
            } else if (response != null
                    && response.status == 1) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyTitle.setText(response.message);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clears state before the base reload, so the next fetchPage asks for page 1 and the list
         * starts empty. Both lists are cleared because, before the first append, they are separate
         * objects.
         */
        @Override
        public void reload() {
            pageIndex = 1;
            lastPageReached = false;
            messages.clear();
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            super.reload();
        }
    }
}
