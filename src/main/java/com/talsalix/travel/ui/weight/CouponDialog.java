/*
 * Shows a sheet at the bottom of the screen that lists coupons, reports the one the user picks to
 * a CouponSelectListener and then closes. setCoupons swaps in the list, refreshes the adapter and
 * shows the dialog. show() registers the dialog in the static instance so the check box listener
 * can dismiss it, and onStop clears that field. A coupon can be picked either by tapping its row,
 * which onItemClick handles, or by tapping its check box, which CouponCheckListener handles; both
 * act only when a listener is set.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talsalix.travel.ui.R;

import app.response.CouponListResponse.Coupon;
import app.util.Logger;
import app.util.ProductTypes;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends Dialog implements AdapterView.OnItemClickListener {

    String logTag = CouponDialog.class.getSimpleName();
    /**
     * The dialog showing now, which the check box listener dismisses; cleared when it stops.
     */
    static CouponDialog instance;
    public List<Coupon> coupons = new ArrayList<Coupon>();
    Context context;
    ListView listView;
    CouponAdapter adapter;
    LayoutInflater inflater;

    CouponSelectListener listener;

    public CouponDialog(Context c, int style) {
        super(c, style);
        context = c;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // This inflater is also used by CouponAdapter.getView for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coupon_dialog, null);
        listView = (ListView) view.findViewById(R.id.reservation_list);


        adapter = new CouponAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.setMinimumWidth(10000);
        android.view.WindowManager.LayoutParams param = getWindow()
                .getAttributes();
        param.x = 0;// 设置x坐标
        param.y = -1000;// 设置y坐标
        param.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(param);// 更新
        this.setCanceledOnTouchOutside(false);// 外部点击不取消
        setContentView(view);// 设置布局

    }


    public static CouponDialog create(Context c) {
        instance = new CouponDialog(c, R.style.ActionSheet);
        return instance;

    }

    /**
     * Registers this dialog again on each show, so a dialog built with the constructor rather than
     * create() still becomes the one the check box listener dismisses.
     */
    @Override
    public void show() {
        instance = this;
        super.show();
    }

    /**
     * Clears the static only if it still points here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Keeps the given list itself, not a copy, and shows the dialog at once; the list must not be
     * null, since getCount reads its size.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        adapter.notifyDataSetChanged();
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every row carries the CouponHolder tag set in getView, which also holds the coupon bound
        // to that row.
        CouponHolder holder = (CouponHolder) view.getTag();

        // The box is ticked even when no listener is set, and in that case the dialog stays open.
        holder.checkBox.setChecked(true);
        Logger.log(logTag, "--------------nnnnnnnnnnnnnn------------------");
        if (listener != null) {
            listener.onCouponSelected(holder.coupon);
            dismiss();
        }

    }

    /**
     * Reads the coupons field on each call, so setCoupons only has to replace the field and
     * notify.
     */
    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponHolder holder;
            if (convertView == null) {
                holder = new CouponHolder();
                convertView = inflater.inflate(R.layout.coupon_item, null);
                holder.timeView = (FTextView) convertView.findViewById(R.id.coupon_time);
                holder.titleView = (FTextView) convertView.findViewById(R.id.coupon_title);
                holder.priceView = (FTextView) convertView.findViewById(R.id.coupon_price);
                holder.typeView = (FTextView) convertView.findViewById(R.id.coupon_type);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_ck);
                convertView.setTag(holder);
            } else {
                holder = (CouponHolder) convertView.getTag();
            }


            holder.bindCoupon(coupons.get(position));
            return convertView;
        }

    }

    class CouponHolder {
        FTextView timeView;
        FTextView titleView;
        FTextView priceView;
        FTextView typeView;
        CheckBox checkBox;
        // Owning dialog, reached by the check box listener
        CouponDialog dialog = CouponDialog.this;
        Coupon coupon;

        /**
         * Every bind unticks the box and attaches a new click listener tied to this holder, so a
         * recycled row never keeps an earlier tick and its box always reports the coupon bound
         * last. The time line is the start and end dates joined by a hyphen.
         */
        public void bindCoupon(Coupon c) {
            coupon = c;
            timeView.setText(coupon.startDate + "-" + coupon.endDate);
            titleView.setText(coupon.title);
            priceView.setText(coupon.amount + "");
            typeView.setText(ProductTypes.getCouponName(coupon.type));
            checkBox.setChecked(false);

            checkBox.setOnClickListener(new CouponCheckListener(this));
        }
    }

    public interface CouponSelectListener {

        void onCouponSelected(Coupon coupon);

    }

}
