/*
 * Runs a three-page first-launch flow inside a ViewFlipper: an intro page with a bobbing arrow, a
 * page where the user picks one sex and one role, and a page where the user picks any number of
 * interests. An upward fling of more than 100 px moves from the intro page to the second page. The
 * sex and role options are fetched from Welcome/V1401Startup1.aspx and the picks are posted to
 * V1401SaveStartup1. The interest list is fetched from V1401Startup2 and saved to
 * V1401SaveStartup2. Selection state lives in the selected flag of each Option in the adapters'
 * item lists; holders flip that flag, and the next buttons are re-highlighted from it.
 */
package com.talsalix.travel.ui.guide;

import app.response.OptionsResponse;
import app.response.OptionsResponse.Option;
import app.response.InterestResponse;

import app.util.AppUtils;
import app.util.InterestImages;
import app.util.Logger;
import app.util.PageNames;
import app.util.RoleImages;
import app.util.SexImages;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.HttpClient;
import net.RequestParams;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入首页填写资料
 */
public class UserIndex1 extends BaseActivity implements OnGestureListener {
    /**
     * These are the child positions in the flipper, so showNext and showPrevious move through the
     * pages in this order.
     */
    private static int PAGE_ONE = 0;
    private static int PAGE_TWO = 1;
    private static int PAGE_THREE = 2;
    /**
     * Names the private SharedPreferences file that onCreate opens into prefs.
     */
    public static String PREF_INDEX_IN = "user_index_in";
    public static String PREF_SAVE_NEW = "user_save_new";
    SharedPreferences prefs;
    LayoutInflater inflater;
    View pageOne, pageTwo, pageThree;

    Bundle extras;
    MyGridView sexGrid;
    MyGridView roleGrid;
    SexAdapter sexAdapter;
    RoleAdapter roleAdapter;
    /**
     * Read by applyIndexData, which dereferences it, so it must be assigned before that method
     * runs.
     */
    OptionsResponse indexData;
    /**
     * This cache is refreshed only as a side effect of countSelectedSex and countSelectedRole, and
     * submitSexRole reads it.
     */
    OptionsResponse.Option selectedSex;
    OptionsResponse.Option selectedRole;
    TextView nextButton;

    GridView interestGrid;
    InterestAdapter interestAdapter;
    /**
     * Read by applyInterestData, which dereferences it, so it must be assigned before that method
     * runs.
     */
    InterestResponse interestData;
    TextView threeNextButton;
    ImageView arrowImage;
    /**
     * Serves as the analytics page name and as the log tag.
     */
    String tag = UserIndex1.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // The activity is both the context and the listener, so detected flings land in onFling
        // below.
        gestureDetector = new GestureDetector(this, this);
        // The flipper is built in code rather than from a layout and becomes the whole content
        // view.
        flipper = new ViewFlipper(this);
        flipper.setBackgroundColor(Color.WHITE);
        inflater = LayoutInflater.from(this);
        // Inflated without a parent because each page is attached later through flipper.addView.
        pageOne = inflater.inflate(R.layout.index_index1, null);
        pageTwo = inflater.inflate(R.layout.index_index2, null);
        pageThree = inflater.inflate(R.layout.index_index3, null);

        arrowImage = (ImageView) pageOne.findViewById(R.id.an_img);
        sexGrid = (MyGridView) pageTwo.findViewById(R.id.sex_grid);
        roleGrid = (MyGridView) pageTwo.findViewById(R.id.role_grid);
        sexAdapter = new SexAdapter();
        roleAdapter = new RoleAdapter();
        nextButton = (TextView) pageTwo.findViewById(R.id.next_bt);
        sexGrid.setAdapter(sexAdapter);
        roleGrid.setAdapter(roleAdapter);
        interestGrid = (GridView) pageThree.findViewById(R.id.interest_grid);
        interestAdapter = new InterestAdapter();
        interestGrid.setAdapter(interestAdapter);
        prefs = getSharedPreferences(PREF_INDEX_IN, MODE_PRIVATE);
        threeNextButton = (TextView) pageThree.findViewById(R.id.three_next_bt);
        // The pages must be added in page order so their indexes match PAGE_ONE to PAGE_THREE and
        // the default first child is the intro page.
        flipper.addView(pageOne, PAGE_ONE);
        flipper.addView(pageTwo, PAGE_TWO);
        flipper.addView(pageThree, PAGE_THREE);
        setContentView(flipper);

        // Starts fetching the sex and role options while the intro page is still showing, so page
        // two is filled by the time the user gets there.
        loadStartup1();
        startArrowAnimation();

    }

    private void startArrowAnimation() {
        // Moves from Y offset 0 to -10, which is 10 px up. With 500 ms per pass, infinite repeats
        // and REVERSE mode, one up-and-down cycle takes 1000 ms and continues until onFling clears
        // it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -10);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        arrowImage.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs the analytics page-start and resume calls with the end and pause calls in onPause,
        // using the same tag.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    private GestureDetector gestureDetector;
    ViewFlipper flipper;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("Fling", "Activity onTouchEvent!");
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    /**
     * Holds -1 while the intro page shows and 0 after the first upward fling. onFling uses it so
     * that showNext runs only once.
     */
    int currentPage = -1;
    boolean pendingBack = false;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Logger.debug("Fling", "Fling Happened!");
        /*
         * 1.向上滑动
         */
        boolean result = false;
        // e1 is where the gesture started and e2 is where it ended, so a positive difference means
        // the finger moved up. For example, starting at Y 600 and ending at 450 gives 150, which
        // is over 100, so this counts as an upward fling.
        if (e1.getY() - e2.getY() > 100) {

            // The push-up animations are installed on every qualifying upward fling, even when no
            // page change follows, and stay in place for the next flip made by any caller.
            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.index_push_up_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.index_push_up_out));// 切换效果
            // This is true only before the first advance, so the flipper steps from the intro page
            // to page two exactly once, and later upward flings change nothing.
            if (currentPage < 0) {
                // Stops the infinite arrow animation that startArrowAnimation began, since the
                // intro page is being left.
                arrowImage.clearAnimation();
                currentPage++;
                Logger.log(tag, "------------------down---==" + currentPage);
                flipper.showNext();
            }

            // The fling is reported as handled whenever it passes the 100 px threshold, whether or
            // not the page changed.
            result = true;
        } else if (e1.getY() - e2.getY() < -100) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.index_push_down_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.index_push_down_out));
            // A downward fling goes back only when pendingBack is set. Otherwise it sets
            // currentPage to 0 once the intro page has been left.
            if (pendingBack) {
                pendingBack = false;
                loadStartup1();
                flipper.showPrevious();
            } else if (currentPage >= 0) {
                currentPage = 0;
            }
            result = true;
        }
        // Flings with a vertical travel between -100 and 100 px inclusive, such as 500 to 560
        // (-60), return false and do nothing.
        return result;
    }

    private void loadStartup1() {
        // Sends the platform, the device JSON and the IP city. IndexInfoCallback receives the
        // reply with this activity as its target.
        RequestParams params = new RequestParams();
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("CityName", AppUtils.getIpCity(this));

        HttpClient.getInstance().post("Welcome/V1401Startup1.aspx", params,
                new IndexInfoCallback(this));
    }

    /**
     * Replaces both adapters' lists with the fetched lists, so those Option objects become the
     * live selection state. notifyDataSetChanged makes the rows rebind, and binding re-evaluates
     * the next button.
     */
    final void applyIndexData() {

        sexAdapter.items = indexData.sexList;
        sexAdapter.notifyDataSetChanged();
        roleAdapter.items = indexData.roleList;
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next_bt:
                // Submits only when both a sex and a role are chosen. Otherwise it prompts for the
                // first missing choice, checking sex before role, so with nothing chosen only the
                // sex prompt appears.
                if (countSelectedSex() > 0 && countSelectedRole() > 0) {
                    submitSexRole();
                } else if (countSelectedSex() <= 0) {
                    showMessage("请您选择一个性别！");
                } else if (countSelectedRole() <= 0) {
                    showMessage("请您选择一个角色！");
                }
                break;
            case R.id.three_next_bt:
                // The counts run again here so that the current selection decides, rather than the
                // button's highlighted state.
                if (countSelectedInterests() > 0) {
                    submitInterests();
                } else if (countSelectedInterests() <= 0) {
                    showMessage("请您选择一个喜欢的！");
                }
                break;
        }
    }

    /**
     * Starts with an empty list, so the grid shows no rows until applyIndexData swaps in the
     * fetched options.
     */
    class SexAdapter extends BaseAdapter {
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
            // The id is just the position, so it does not stay with an option if the list is
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SexHolder holder;
            // Recycled row views carry their holder in the view tag, so each view is inflated and
            // looked up only once.
            if (view == null) {
                holder = new SexHolder();
                view = inflater.inflate(R.layout.index_item, null);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.check = (ImageView) view.findViewById(R.id.item_ck);
                view.setTag(holder);
            } else {
                holder = (SexHolder) view.getTag();
            }
            // Binding resets the title, icon, selected state and click listener each time, which
            // is needed because recycled views may still show another option.
            holder.bind(view, this.items.get(position));
            return view;
        }
    }

    /**
     * Each row view keeps one holder, and that holder is re-pointed at whatever Option the row
     * shows now. The whole row acts as the click target.
     */
    class SexHolder implements View.OnClickListener {
        TextView title;
        ImageView check;
        Option item;
        View root;

        public void bind(View root, Option item) {
            this.item = item;
            title.setText(item.name);
            this.root = root;
            // The icon comes from the option id, and the selected flag switches the drawable state
            // of both the icon and the title.
            check.setImageResource(SexImages.getImageRes(item.id));
            check.setSelected(item.selected);
            this.root.setOnClickListener(this);
            title.setSelected(item.selected);
            // Every bind refreshes the next button, so its highlight follows the data after any
            // list refresh.
            updateNextButton();
        }

        @Override
        public void onClick(View v) {
            selectSex(this.item);
        }
    }

    /**
     * Works the same way as SexAdapter but for the role options. It stays empty until
     * applyIndexData runs.
     */
    class RoleAdapter extends BaseAdapter {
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

            RoleHolder holder;
            if (view == null) {
                holder = new RoleHolder();
                view = inflater.inflate(R.layout.index_item, null);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.check = (ImageView) view.findViewById(R.id.item_ck);
                view.setTag(holder);
            } else {
                holder = (RoleHolder) view.getTag();
            }
            holder.bind(view, this.items.get(position));
            return view;
        }
    }

    /**
     * Works the same way as SexHolder, but takes its icons from RoleImages and routes clicks to
     * selectRole.
     */
    class RoleHolder implements View.OnClickListener {
        TextView title;
        ImageView check;
        Option item;
        View root;

        public void bind(View root, Option item) {
            this.item = item;
            title.setText(item.name);
            this.root = root;
            check.setImageResource(RoleImages.getImageRes(item.id));
            check.setSelected(item.selected);
            this.root.setOnClickListener(this);
            title.setSelected(item.selected);
            updateNextButton();
        }

        @Override
        public void onClick(View v) {
            selectRole(this.item);
        }

    }

    /**
     * 是否可以点击下一步
     */
    private void updateNextButton() {
        // Highlights the button only when both choices are made, as onClick requires.
        // Calling the count methods here also refreshes selectedSex and, once a sex is chosen,
        // selectedRole.
        if (countSelectedSex() > 0 && countSelectedRole() > 0) {
            nextButton.setSelected(true);
        } else {
            nextButton.setSelected(false);
        }
    }

    /**
     * Returns 1 at the first selected option and 0 otherwise, so the result is never more than 1.
     * Each unselected option seen before a match sets selectedSex to null. For [A off, B on] the
     * result is 1 and selectedSex is B. For an empty list the result is 0 and selectedSex is left
     * unchanged.
     */
    private int countSelectedSex() {
        for (Option option : sexAdapter.items) {
            if (option.selected) {
                selectedSex = option;
                return 1;
            } else {
                selectedSex = null;
            }
        }
        return 0;
    }

    /**
     * Same as countSelectedSex, but for roles and selectedRole. For example, [X on] gives 1 with
     * selectedRole set to X, and [X off] gives 0 with selectedRole set to null.
     */
    private int countSelectedRole() {
        for (Option option : roleAdapter.items) {
            if (option.selected) {
                selectedRole = option;
                return 1;
            } else {
                selectedRole = null;
            }
        }
        return 0;
    }

    /**
     * onClick calls this only after both counts returned 1, which set selectedSex and selectedRole
     * just before. The ids are sent as strings, and a null choice simply leaves its parameter out.
     * IndexAnimCallback receives the reply.
     */
    private void submitSexRole() {
        RequestParams params = new RequestParams();
        if (selectedSex != null) {
            params.put("SexID", selectedSex.id + "");
        }
        if (selectedRole != null) {
            params.put("RoleID", selectedRole.id + "");
        }
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("CityName", AppUtils.getIpCity(this));

        HttpClient.getInstance().post("Welcome/V1401SaveStartup1.aspx", params, new IndexAnimCallback(this));
    }

    /**
     * Sends the same device parameters as loadStartup1, but to the interest endpoint, and
     * IndexRecordCallback receives the reply. It is not private, so other classes in this package
     * can call it.
     */
    final void loadStartup2() {
        RequestParams params = new RequestParams();
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("CityName", AppUtils.getIpCity(this));

        HttpClient.getInstance().post("Welcome/V1401Startup2.aspx", params, new IndexRecordCallback(this));
    }

    /**
     * Replaces the interest list with the fetched one and rebinds the rows, which also refreshes
     * the page-three button.
     */
    final void applyInterestData() {
        interestAdapter.items = interestData.interestList;
        interestAdapter.notifyDataSetChanged();
    }

    /**
     * Works the same way as SexAdapter but for interests. It stays empty until applyInterestData
     * runs.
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

    /**
     * Works the same way as SexHolder for interests, with icons from InterestImages. Its clicks
     * call toggleInterest, and each bind refreshes the page-three button.
     */
    class InterestHolder implements View.OnClickListener {
        TextView title;
        ImageView check;
        Option item;
        View root;

        public void bind(View root, Option item) {
            this.item = item;
            title.setText(item.name);
            this.root = root;
            check.setImageResource(InterestImages.getImageRes(item.id));
            check.setSelected(item.selected);
            this.root.setOnClickListener(this);
            title.setSelected(item.selected);
            updateThreeNextButton();
        }

        @Override
        public void onClick(View v) {
            toggleInterest(this.item);
        }

    }

    /**
     * Highlights the page-three button when at least one interest is selected.
     */
    private void updateThreeNextButton() {
        if (countSelectedInterests() > 0) {
            threeNextButton.setSelected(true);
        } else {
            threeNextButton.setSelected(false);
        }
    }

    /**
     * The whole payload travels as a JSON string in the single JsonName parameter, and
     * IndexMainCallback receives the reply.
     */
    private void submitInterests() {
        RequestParams params = new RequestParams();
        params.put("JsonName", buildInterestJson().toString());

        HttpClient.getInstance().post("Welcome/V1401SaveStartup2.aspx", params, new IndexMainCallback(this));
    }

    /**
     * Lists only the selected interests, each as ID and Name, followed by the FromPage marker for
     * the startup page and the device fields. A JSONException is printed, and the object is
     * returned holding whatever keys were put before the failure.
     */
    private JSONObject buildInterestJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray interests = new JSONArray();
            for (int i = 0; i < this.interestAdapter.items.size(); i++) {
                Option o = this.interestAdapter.items.get(i);

                if (o.selected) {
                    JSONObject item = new JSONObject();
                    item.put("ID", o.id);
                    item.put("Name", o.name);
                    interests.put(item);
                }
            }
            json.put("interestList", interests);
            json.put("FromPage", PageNames.PAGE_STARTUP);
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
     * Stops at the first selected interest, so it returns only 0 or 1 and changes no state.
     */
    private int countSelectedInterests() {
        for (Option option : interestAdapter.items) {
            if (option.selected) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Single choice: the clicked option flips and every other option is cleared, so at most one
     * option stays selected. Clicking the selected option again leaves none selected. Options are
     * matched by id.
     */
    private void selectSex(Option item) {
        for (Option o : sexAdapter.items) {
            if (o.id == item.id) {
                Logger.log(tag, "====================" + !o.selected);
                o.setSelected(!o.selected);
            } else {
                o.setSelected(false);
            }
        }
        // The button is recomputed from the updated flags first, then the rows are redrawn.
        updateNextButton();
        sexAdapter.notifyDataSetChanged();
    }

    private void selectRole(Option item) {
        for (Option o : roleAdapter.items) {
            if (o.id == item.id) {
                Logger.log(tag, "====================" + !o.selected);
                o.setSelected(!o.selected);
            } else {
                o.setSelected(false);
            }
        }
        updateNextButton();
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * Multiple choice: only options with the clicked id flip, and all others keep their state.
     */
    private void toggleInterest(Option item) {
        for (Option o : interestAdapter.items) {
            if (o.id == item.id) {
                Logger.log(tag,
                        "====================" + !o.selected);
                o.setSelected(!o.selected);
            }
        }
        updateThreeNextButton();
        interestAdapter.notifyDataSetChanged();
    }
}
