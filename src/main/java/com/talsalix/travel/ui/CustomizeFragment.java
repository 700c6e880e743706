/*
 * Builds a trip-customizing screen. After inflating, it posts a request whose FilterResponse fills
 * four grids of FilterOption choices (range, user, class, day), and each grid has a small adapter
 * and view holder whose clicks toggle selection. Range, user and day use a single-choice toggle by
 * id, while class allows up to three choices, tracked in selectedClasses. Tapping the customize
 * button, once page data is loaded and a class is chosen, shows an overlay, pulses the avatar,
 * starts three staggered ripple waves and loads a sound. SoundLoadListener2 plays the sound and
 * schedules HideRunnable, which calls navigateToCustomize to hand the selections to
 * CustomizeListActivity, and onPause cancels any pending step and clears the effects.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.customize.CustomizeListActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talsalix.travel.ui.weight.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.HttpClient;
import net.RequestParams;
import app.response.FilterOption;
import app.response.FilterResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;

public class CustomizeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Gap between starting successive ripple waves; the third wave is posted at twice this, 1200
     * ms after the first.
     */
    private static final int WAVE_DELAY_MS = 600;
    private static final long SPLASH_DURATION_MS = 4800L;
    
    String logTag = CustomizeFragment.class.getSimpleName();
    LayoutInflater inflater;
    MainTabActivity mainTab;
    View rootView;
    ImageLoader imageLoader;
    String fromPage;

    FilterResponse pageData;
    RangeAdapter rangeAdapter;
    UserAdapter userAdapter;
    ClassAdapter classAdapter;
    DayAdapter dayAdapter;
    MyGridView rangeGrid, userGrid, classGrid, dayGrid;
    Button customizeButton;

    LinearLayout contentLayout;
    RelativeLayout topLayout;
    TextView cityText;

    /**
     * Class options chosen by tap, in tap order; toggleClassItem caps it at three entries and
     * matches them by id.
     */
    List<FilterOption> selectedClasses = new ArrayList<FilterOption>();

    private AnimationSet pulseAnim;
    private AnimationSet rippleAnim1;
    AnimationSet rippleAnim2;
    AnimationSet rippleAnim3;
    /**
     * Created with the fragment, so it is bound to the thread that constructs it; it receives the
     * delayed wave messages posted by startAnimationSequence.
     */
    private Handler waveHandler = new WaveHandler(this);

    private ImageView wave1;
    ImageView wave2;
    ImageView wave3;

    SoundPool soundPool;
    /**
     * Stays null until the sound first finishes loading, which is why stopAnimations checks it
     * before removing hideRunnable.
     */
    Handler hideHandler;

    /**
     * Sample id returned by soundPool.load; SoundLoadListener2 plays it.
     */
    int soundId;
    /**
     * Set when the looped sound starts and cleared whenever the effect stops, so a repeated
     * load-complete callback cannot start a second loop and a second navigation timer.
     */
    boolean playing;

    CircleImageView centerImage;
    /**
     * Posted by SoundLoadListener2 to end the effect and open the result list.
     */
    Runnable hideRunnable = new HideRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        View relativerLayout = inflater.inflate(R.layout.fragment_customize, null);
        this.rootView = relativerLayout;
        this.mainTab = ((MainTabActivity) getActivity());
        // The previous page must be read before it is overwritten with PAGE_DIY; loadPageData
        // sends this earlier value as FromPage.
        this.fromPage = mainTab.fromPage;
        mainTab.setFromPage(PageNames.PAGE_DIY);
        Logger.d(logTag, "--------------------" + fromPage);
        this.imageLoader = FApplication.getInstance().getImageLoader();

        this.customizeButton = ((Button) relativerLayout.findViewById(R.id.customize));
        this.customizeButton.setOnClickListener(this);

        this.rangeGrid = ((MyGridView) relativerLayout.findViewById(R.id.range_grid));
        this.userGrid = ((MyGridView) relativerLayout.findViewById(R.id.user_grid));
        this.classGrid = ((MyGridView) relativerLayout.findViewById(R.id.class_grid));
        this.dayGrid = ((MyGridView) relativerLayout.findViewById(R.id.day_grid));
        this.cityText = ((TextView) relativerLayout.findViewById(R.id.city_tx));
        this.topLayout = ((RelativeLayout) relativerLayout.findViewById(R.id.top_ly));
        this.rangeAdapter = new RangeAdapter();
        this.classAdapter = new ClassAdapter();
        this.userAdapter = new UserAdapter();
        this.dayAdapter = new DayAdapter();

        rangeGrid.setAdapter(rangeAdapter);
        userGrid.setAdapter(userAdapter);
        classGrid.setAdapter(classAdapter);
        dayGrid.setAdapter(dayAdapter);
        rangeGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);
        classGrid.setOnItemClickListener(this);
        dayGrid.setOnItemClickListener(this);

        rippleAnim1 = createRippleAnimation();
        rippleAnim2 = createRippleAnimation();
        rippleAnim3 = createRippleAnimation();
        pulseAnim = createBreatheAnimation();

        centerImage = (CircleImageView) relativerLayout.findViewById(R.id.btn);

        wave1 = ((ImageView) relativerLayout.findViewById(R.id.wave1));
        wave2 = ((ImageView) relativerLayout.findViewById(R.id.wave2));
        wave3 = ((ImageView) relativerLayout.findViewById(R.id.wave3));
        
        // The avatar is fetched only for a logged-in user with a non-empty avatar URL; the default
        // icon also serves as the loading and error image.
        if (UserSession.isLoggedIn(getActivity())) {
            if (!AppUtils.isEmptyString(UserSession.getAvatar(getActivity()))) {
                imageLoader.get(UserSession.getAvatar(getActivity()), ImageLoader.getImageListener(centerImage, R.drawable.a_icon, R.drawable.a_icon));
            } else {
                centerImage.setImageResource(R.drawable.a_icon);
            }
        } else {
            centerImage.setImageResource(R.drawable.a_icon);
        }

        // Up to two simultaneous streams on the system audio stream; the pool is released in
        // onDestroyView.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

        MobclickAgent.onEvent(getActivity(), EventKeys.HOME_DINGZHI);
        // The grids stay empty until PrePageCallback parses the reply and calls applyPageData.
        loadPageData();

        return relativerLayout;
    }

    /**
     * Ripple that scales from 1.0 to 3.6 about its centre while fading from opaque to clear,
     * repeating forever. setDuration on the set gives both children 1800 ms, so growth and fade
     * finish together each cycle; a view 40 px wide reaches 144 px just as it disappears.
     */
    private AnimationSet createRippleAnimation() {
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 3.6F, 1.0F, 3.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setDuration(1800L);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        animSet.setDuration(1800L);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        return animSet;
    }

    /**
     * Grows and shrinks between 0.96 and 1.02 about the centre. Each phase lasts 1800 ms and it
     * repeats forever.
     */
    private AnimationSet createBreatheAnimation() {
        AnimationSet pulseAnimSet = new AnimationSet(true);
        ScaleAnimation enlargeAnim = new ScaleAnimation(0.96F, 1.02F, 0.96F, 1.02F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        enlargeAnim.setDuration(1800L);
        enlargeAnim.setRepeatCount(Animation.INFINITE);
        enlargeAnim.setRepeatMode(Animation.REVERSE);
        pulseAnimSet.addAnimation(enlargeAnim);
        return pulseAnimSet;
    }

    /**
     * Only the first wave starts at once; WaveHandler starts the other two later. The jump to the
     * list is scheduled only once the sound finishes loading, in SoundLoadListener2.
     */
    private void startAnimationSequence() {
        topLayout.setVisibility(View.VISIBLE);
        // The listener is attached again on every run, and soundId is replaced by the newly loaded
        // sample.
        soundId = soundPool.load(getActivity(), R.raw.music, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this));
        centerImage.startAnimation(pulseAnim);
        wave1.startAnimation(rippleAnim1);
        // The second and third waves start with a staggered delay
        waveHandler.sendEmptyMessageDelayed(546, WAVE_DELAY_MS);
        waveHandler.sendEmptyMessageDelayed(819, WAVE_DELAY_MS * 2);
    }

    /**
     * Runs from HideRunnable when the sound delay expires. Range, user and day go out as the first
     * selected id in text form, or null when none is selected; class goes out as selected names
     * joined with "|". After starting the activity, the sound and all four animations are stopped
     * so they do not keep running behind it, and playing is reset so the next run can start the
     * sound again.
     */
    final void navigateToCustomize() {
        topLayout.setVisibility(View.GONE);
        MobclickAgent.onEvent(getActivity(), EventKeys.DINGZHI_DINGZHI);
        Bundle extras = new Bundle();
        Intent intent = new Intent(getActivity(), CustomizeListActivity.class);
        extras.putString("rangeId", getSelectedRangeId());
        extras.putString("userId", getSelectedUserId());
        extras.putString("classId", getSelectedClassNames());
        extras.putString("dayId", getSelectedDayId());
        extras.putString("from_page", PageNames.PAGE_DIY);
        intent.putExtras(extras);
        startActivity(intent);
        soundPool.autoPause();
        soundPool.stop(soundId);
        playing = false;
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
        centerImage.clearAnimation();
    }

    /**
     * Undoes startAnimationSequence at any stage. It cancels the pending navigation and both wave
     * messages so nothing starts after the fragment is paused, then silences the sound and clears
     * every animation.
     */
    private void stopAnimations() {
        topLayout.setVisibility(View.GONE);
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        waveHandler.removeMessages(546);
        waveHandler.removeMessages(819);
        soundPool.autoPause();
        soundPool.stop(soundId);
        playing = false;
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
        centerImage.clearAnimation();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle extras = new Bundle();
        switch (view.getId()) {
        case R.id.customize:
            // A tap before the page data arrives, or after a non-zero status, does nothing.
            if (pageData != null && pageData.status == 0) {
                // Counts the selected flags on the class items themselves, not the entries in
                // selectedClasses.
                if (countSelectedClasses() > 0) {
                    MobclickAgent.onEvent(getActivity(), EventKeys.DINGZHI_DINGZHI);
                    startAnimationSequence();
                } else {
                    showToast("请您至少选择一个玩什么");
                }
            }
            break;
        case R.id.address_layout:
            // Opens city settings and tags this page as the source.
            Intent intent = new Intent(getActivity(), CitySettingActivity.class);
            extras.putString("from_page", PageNames.PAGE_DIY);
            intent.putExtras(extras);
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        // Stopping here keeps a pending HideRunnable from opening the list while the fragment is
        // paused.
        stopAnimations();
        Logger.d(logTag, "------------onPause-------------");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        Logger.d(logTag, "------------onResume-------------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Request body holds the device JSON, the page the user came from and the member id; the reply
     * goes to PrePageCallback.
     */
    private void loadPageData() {
        RequestParams params = new RequestParams();
        params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
        params.put("FromPage", fromPage);
        params.put("MemberID", UserSession.getMemberId(getActivity()));
        HttpClient.getInstance().post("Diy/V20101GetPrePage.aspx", params, new PrePageCallback(this));
    }

    /**
     * Called only by PrePageCallback after a status-0 reply, so pageData is non-null here; each
     * adapter's list is replaced by the server's list and then redrawn.
     */
    final void applyPageData() {
        rangeAdapter.items = pageData.rangeList;
        rangeAdapter.notifyDataSetChanged();
        userAdapter.items = pageData.applicableUserList;
        userAdapter.notifyDataSetChanged();
        classAdapter.items = pageData.classList;
        classAdapter.notifyDataSetChanged();
        dayAdapter.items = pageData.dayList;
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selected range id as text, or null if none is selected or the list is
     * still empty.
     */
    private String getSelectedRangeId() {
        for (FilterOption range : rangeAdapter.items) {
            if (range.selected) {
                return range.id + "";
            }
        }
        return null;
    }

    private String getSelectedUserId() {
        for (FilterOption user : userAdapter.items) {
            if (user.selected) {
                return user.id + "";
            }
        }
        return null;
    }

    /**
     * For example, three class items with the second and third selected give 2.
     */
    private int countSelectedClasses() {
        int count = 0;
        for (FilterOption clazz : classAdapter.items) {
            if (clazz.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Joins the names of the selected classes with "|": selecting "Hiking" and "Food" gives
     * "Hiking|Food". With nothing selected it returns an empty string, not null.
     */
    private String getSelectedClassNames() {
        StringBuffer sb = new StringBuffer();
        for (FilterOption clazz : classAdapter.items) {
            if (clazz.selected) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(clazz.name);
            }
        }
        return sb.toString();
    }

    private String getSelectedDayId() {
        for (FilterOption day : dayAdapter.items) {
            if (day.selected) {
                return day.id + "";
            }
        }
        return null;
    }

    /**
     * Single-choice toggle by id: the matching item flips and every other item is cleared. With
     * ids 1, 2, 3 and 2 selected, tapping 3 clears 2 and selects 3; tapping 3 again leaves nothing
     * selected.
     */
    private void toggleRangeItem(FilterOption item) {
        for (FilterOption range : rangeAdapter.items) {
            if (range.id == item.id) {
                Logger.d(logTag, "====================" + !range.selected);
                range.setSelected(!range.selected);
            } else {
                range.setSelected(false);
            }
        }
        rangeAdapter.notifyDataSetChanged();
    }

    /**
     * Same single-choice toggle as for ranges, applied to the user options.
     */
    private void toggleUserItem(FilterOption item) {
        for (FilterOption user : userAdapter.items) {
            if (user.id == item.id) {
                Logger.d(logTag, "====================" + !user.selected);
                user.setSelected(!user.selected);
            } else {
                user.setSelected(false);
            }
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by id rather than by reference, so another FilterOption instance with the same id
     * counts as already chosen.
     */
    private boolean isClassSelected(FilterOption item) {
        for (FilterOption sClas : selectedClasses) {
            if (sClas.id == item.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Multi-choice toggle capped at three. Tapping a tracked option deselects it and drops every
     * entry with its id. An untracked option is added while fewer than three are held; otherwise a
     * toast refuses it. With ids 5, 7, 9 held, tapping 11 is refused and tapping 7 leaves 5 and 9.
     */
    public void toggleClassItem(FilterOption item) {
        Logger.d(logTag, selectedClasses.size() + "-------------------------");
        if (selectedClasses.size() == 0) {
            item.setSelected(!item.selected);
            selectedClasses.add(item);
        } else {
            Logger.d(logTag, selectedClasses.size() + "--------sssss-----------------");
            if (isClassSelected(item)) {
                item.setSelected(false);
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked.
                for (int i = selectedClasses.size() - 1; i >= 0; i--) {
                    if (selectedClasses.get(i).id == item.id) {
                        selectedClasses.remove(i);
                    }
                }
            } else if (selectedClasses.size() < 3) {
                item.setSelected(!item.selected);
                selectedClasses.add(item);
            } else {
                showToast("您最多只能选择三个");
            }
            Logger.d(logTag, selectedClasses.size() + "-------dddd------------------");
        }
        classAdapter.notifyDataSetChanged();
    }

    /**
     * Same single-choice toggle as for ranges, applied to the day options.
     */
    private void toggleDayItem(FilterOption item) {
        for (FilterOption day : dayAdapter.items) {
            if (day.id == item.id) {
                Logger.d(logTag, "====================" + !day.selected);
                day.setSelected(!day.selected);
            } else {
                day.setSelected(false);
            }
        }
        dayAdapter.notifyDataSetChanged();
    }


    /**
     * Grid adapter for class options; the item id is simply the position. All four adapters
     * inflate customize_item and differ only in their holder type.
     */
    class ClassAdapter extends BaseAdapter {
        public List<FilterOption> items = new ArrayList<FilterOption>();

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
         * Reuses convertView together with the holder stored in its tag. bind runs on every call,
         * so a recycled cell shows, and toggles, the item at its new position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClassViewHolder holder;
            if (convertView == null) {
                holder = new ClassViewHolder();
                convertView = inflater.inflate(R.layout.customize_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
                convertView.setTag(holder);
            } else {
                holder = (ClassViewHolder) convertView.getTag();
            }
            holder.bind(convertView, items.get(position));
            return convertView;
        }
    }

    /**
     * Holds one class cell's views; each bind replaces item, so a click always toggles the option
     * currently shown.
     */
    class ClassViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView checkView;
        View itemView;
        FilterOption item;

        /**
         * The check image and the title both take the item's selected state, and the click
         * listener is set again on each bind.
         */
        public void bind(View itemView, FilterOption item) {
            this.item = item;
            titleView.setText(item.name);
            this.itemView = itemView;
            checkView.setSelected(item.selected);
            itemView.setOnClickListener(this);
            titleView.setSelected(item.selected);
        }

        @Override
        public void onClick(View v) {
            toggleClassItem(item);
        }
    }

    /**
     * Grid adapter for day options, built the same way as ClassAdapter.
     */
    class DayAdapter extends BaseAdapter {
        public List<FilterOption> items = new ArrayList<FilterOption>();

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            if (convertView == null) {
                holder = new DayViewHolder();
                convertView = inflater.inflate(R.layout.customize_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            holder.bind(convertView, items.get(position));
            return convertView;
        }
    }

    class DayViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView checkView;
        View itemView;
        FilterOption item;

        /**
         * The title is the name plus a unit suffix chosen by type; any other type shows the name
         * alone.
         */
        public void bind(View itemView, FilterOption item) {
            this.item = item;
            StringBuffer sb = new StringBuffer();
            sb.append(item.name);
            // Type 0 is measured in days, type 1 in hours
            if (item.type == 0) {
                sb.append("天");
            } else if (item.type == 1) {
                sb.append("小时");
            }
            titleView.setText(sb.toString());
            this.itemView = itemView;
            checkView.setSelected(item.selected);
            itemView.setOnClickListener(this);
            titleView.setSelected(item.selected);
        }

        @Override
        public void onClick(View v) {
            toggleDayItem(item);
        }
    }

    /**
     * Grid adapter for range options, built the same way as ClassAdapter.
     */
    class RangeAdapter extends BaseAdapter {
        public List<FilterOption> items = new ArrayList<FilterOption>();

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RangeViewHolder holder;
            if (convertView == null) {
                holder = new RangeViewHolder();
                convertView = inflater.inflate(R.layout.customize_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
                convertView.setTag(holder);
            } else {
                holder = (RangeViewHolder) convertView.getTag();
            }
            holder.bind(convertView, items.get(position));
            return convertView;
        }
    }

    /**
     * Holds one range cell's views; a click goes to toggleRangeItem for the bound item.
     */
    class RangeViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView checkView;
        View itemView;
        FilterOption item;

        public void bind(View itemView, FilterOption item) {
            this.item = item;
            titleView.setText(item.name);
            this.itemView = itemView;
            checkView.setSelected(item.selected);
            itemView.setOnClickListener(this);
            titleView.setSelected(item.selected);
        }

        @Override
        public void onClick(View v) {
            toggleRangeItem(item);
        }
    }

    /**
     * Grid adapter for user options, built the same way as ClassAdapter.
     */
    class UserAdapter extends BaseAdapter {
        public List<FilterOption> items = new ArrayList<FilterOption>();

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserViewHolder holder;
            if (convertView == null) {
                holder = new UserViewHolder();
                convertView = inflater.inflate(R.layout.customize_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
                convertView.setTag(holder);
            } else {
                holder = (UserViewHolder) convertView.getTag();
            }
            holder.bind(convertView, items.get(position));
            return convertView;
        }
    }

    /**
     * Holds one user cell's views; a click goes to toggleUserItem for the bound item.
     */
    class UserViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView checkView;
        View itemView;
        FilterOption item;

        public void bind(View itemView, FilterOption item) {
            this.item = item;
            titleView.setText(item.name);
            this.itemView = itemView;
            checkView.setSelected(item.selected);
            itemView.setOnClickListener(this);
            titleView.setSelected(item.selected);
        }

        @Override
        public void onClick(View v) {
            toggleUserItem(item);
        }
    }
}
