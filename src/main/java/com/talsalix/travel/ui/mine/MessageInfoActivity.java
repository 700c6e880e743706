/*
 * Shows one message in full. onCreate reads msgId and from_page from the launching intent and
 * sends an asynchronous detail request whose reply goes to MessageInfoCallback. bindDetail fills
 * the type label, title, time and content from the detail field. detail must be set before
 * bindDetail runs, because bindDetail reads it without a null check.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import app.response.MessageDetailResponse;
import app.response.UserSession;
import net.HttpClient;
import net.RequestParams;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import app.util.AppUtils;
import app.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class MessageInfoActivity extends BaseActivity {

    String tag = MessageInfoActivity.class.getSimpleName();
    TextView titleView, titleMsgView, timeView, contentView;
    String msgId;
    MessageDetailResponse detail;
    String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_message_info);
        // The intent must carry extras; the list screen supplies msgId and from_page.
        fromPage = getIntent().getExtras().getString("from_page");

        Logger.debug(tag, "-------------------" + getIntent().getExtras().getString("from_page"));
        titleView = (TextView) findViewById(R.id.title);
        titleMsgView = (TextView) findViewById(R.id.title_msg);
        timeView = (TextView) findViewById(R.id.time);
        contentView = (TextView) findViewById(R.id.content);
        msgId = getIntent().getExtras().getString("msgId");

        requestMessageInfo();
    }

    private void requestMessageInfo() {
        RequestParams rp = new RequestParams();
        // msgId arrives as the string the list screen put in the extras, and FromPage echoes the
        // page the user came from.
        rp.put("MsgID",msgId);
        rp.put("CityName", AppUtils.getIpCity(MessageInfoActivity.this));
        rp.put("Platform", "1");
        rp.put("JsonName", AppUtils.buildDeviceJson(MessageInfoActivity.this));
        rp.put("FromPage", fromPage);
        rp.put("MemberID", UserSession.getMemberId(MessageInfoActivity.this));
        HttpClient.getInstance().requestAsync("Msg/V20101GetMsgInfo.aspx", rp, new MessageInfoCallback(this));
    }

    final void bindDetail() {
        // Types 1 and 2 set the heading; other types leave the title view's existing text.
        if (detail.msgType == 1) {
            titleView.setText("系统消息");
        } else if (detail.msgType == 2) {
            titleView.setText("活动消息");
        }
        titleMsgView.setText(detail.title);
        timeView.setText(detail.sendTime );
        contentView.setText(detail.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
}
