/*
 * Lets the user edit their interests on a single grid screen. It fetches the interest list from
 * Welcome/V1401Startup2.aspx, flips each Option's selected flag on tap, and highlights the next
 * button while at least one interest is chosen. The next button posts the selection, wrapped in a
 * device-info JSON, to V1401SaveStartup2. The FromPage value comes from the from_page intent
 * extra. finishWithResult hands a saved flag back to the calling activity.
 */
package com.talsalix.travel.ui.guide;

import app.response.InterestResponse;
import app.response.OptionsResponse;
import app.response.OptionsResponse.Option;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.InterestImages;
import app.util.Logger;

import net.HttpClient;
import net.RequestParams;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInsterestUpate extends BaseActivity {
    GridView interestGrid;
    InterestAdapter adapter;
    InterestResponse interestData;
    LayoutInflater inflater;
    Bundle extras;
    String fromPage;
    TextView nextButton;
    /**
     * finishWithResult reports this to the caller under the key save. It stays false unless
     * something assigns it.
     */
    boolean saved;

    String tag = UserInsterestUpate.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_insterest_update);
        this.interestGrid = (GridView) findViewById(R.id.interest_grid);
        this.inflater = LayoutInflater.from(this);
        this.extras = this.getIntent().getExtras();
        this.adapter = new InterestAdapter();
        this.nextButton = (TextView) findViewById(R.id.next_bt);
        ((TextView) findViewById(R.id.title)).setText("我喜欢...");
        // This requires the launching intent to carry extras. The from_page value later becomes
        // FromPage in the saved JSON.
        fromPage = getIntent().getExtras().getString("from_page");
        Logger.log(tag, "-------------------" + getIntent().getExtras().getString("from_page"));

        this.interestGrid.setAdapter(this.adapter);
        // The grid stays empty until applyInterestData swaps in the fetched list.
        loadStartup2();
    }


    /**
     * Sends the platform, the device JSON and the IP city. InterestUpdateCallback receives the
     * reply with this activity as its target.
     */
    private void loadStartup2() {
        RequestParams params = new RequestParams();
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("CityName", AppUtils.getIpCity(this));

        HttpClient.getInstance().post("Welcome/V1401Startup2.aspx", params, new InterestUpdateCallback(this));
    }

    /**
     * Dereferences interestData, so it must be assigned before this runs. Rebinding the rows also
     * refreshes the button.
     */
    final void applyInterestData() {
        adapter.items = interestData.interestList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next_bt:
                // The selection is counted again instead of relying on the button's highlight.
                // With nothing selected the user is prompted and nothing is sent.
                if (countSelectedInterests() > 0) {
                    submitInterests();
                } else if (countSelectedInterests() <= 0) {
                    showMessage("请您选择一个喜欢的！");
                }
                break;
        }
    }

    /**
     * Starts empty and reuses each row view's holder through the view tag, as the recycling
     * pattern requires.
     */
    class InterestAdapter extends BaseAdapter {
        public List<Option> items = new ArrayList<OptionsResponse.Option>();

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            InterestHolder holder;
            if (view == null) {
                holder = new InterestHolder();
                view = inflater.inflate(R.layout.index_item, null);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.check = (ImageView) view.findViewById(R.id.item_ck);
                view.setTag(holder);
            } else {
                holder = (InterestHolder) view.getTag();
            }
            holder.bind(view, this.items.get(position));
            return view;
        }
    }

    class InterestHolder implements View.OnClickListener {
        TextView title;
        ImageView check;
        Option item;
        View root;

        /**
         * Re-points the holder at the current option because recycled views may still show another
         * one. Every bind refreshes the next button.
         */
        public void bind(View root, Option item) {
            this.item = item;
            title.setText(item.name);
            this.root = root;
            check.setImageResource(InterestImages.getImageRes(item.id));
            check.setSelected(item.selected);
            this.root.setOnClickListener(this);
            title.setSelected(item.selected);
            updateNextButton();
        }

        @Override
        public void onClick(View v) {
            toggleInterest(this.item);
        }
    }

    /**
     * Always finishes with RESULT_OK, so the caller can tell whether a save happened only from the
     * save boolean.
     */
    public void finishWithResult() {
        Intent intent = new Intent();

        Bundle b = new Bundle();// 存放数据
        b.putBoolean("save", saved);
        intent.putExtras(b);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * InterestSaveCallback receives the reply.
     */
    private void submitInterests() {
        RequestParams params = new RequestParams();
        params.put("JsonName", buildInterestJson().toString());
        HttpClient.getInstance().post("Welcome/V1401SaveStartup2.aspx", params, new InterestSaveCallback(this));
    }

    /**
     * Lists only the selected interests, each as ID and Name, with fromPage as FromPage and the
     * device fields. A JSONException is printed and the partial object is returned.
     */
    private JSONObject buildInterestJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray interests = new JSONArray();
            for (int i = 0; i < this.adapter.items.size(); i++) {
                Option o = this.adapter.items.get(i);

                if (o.selected) {
                    JSONObject item = new JSONObject();
                    item.put("ID", o.id);
                    item.put("Name", o.name);
                    interests.put(item);
                }
            }
            json.put("interestList", interests);
            json.put("FromPage", fromPage);
            json.put("Platform", "1");
            json.put("Version", AppUtils.getVersionName(this));
            json.put("Channel", "FJ0013");
            json.put("IMEI", AppUtils.getDeviceId(this));
            json.put("MacAddress", AppUtils.getMacAddress(this));
            json.put("MobileBrand", AppUtils.getDeviceBrand());
            json.put("MobileModel", AppUtils.getDeviceModel());
            json.put("IP", AppUtils.getIpId(this));
            json.put("CityName", AppUtils.getIpCity(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Returns 1 at the first selected interest and 0 otherwise, including for an empty list.
     */
    private int countSelectedInterests() {
        for (Option option : adapter.items) {
            if (option.selected) {
                return 1;
            }
        }
        return 0;
    }

    private void updateNextButton() {
        if (countSelectedInterests() > 0) {
            nextButton.setSelected(true);
        } else {
            nextButton.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        // The analytics resume and page-start calls run before super.onResume, and onPause mirrors
        // them before super.onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(tag);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(tag);
        super.onPause();
    }

    /**
     * Flips every option whose id matches the clicked one and leaves the rest alone, then updates
     * the button before redrawing the rows.
     */
    private void toggleInterest(Option item) {
        for (Option o : adapter.items) {
            if (o.id == item.id) {
                Logger.log(tag, "====================" + !o.selected);
                o.setSelected(!o.selected);
            }
        }
        updateNextButton();
        adapter.notifyDataSetChanged();
    }
}
