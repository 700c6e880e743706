/*
 * Shows a dialog where the user picks one option of a product, a date for that option and a
 * quantity, then hands the product list back through SelectListener when done is tapped. bindData
 * loads the product's default option, selected date and quantity into the views and shows the
 * dialog, so create() must run first. The type row and the date row each open a drop-down list,
 * and onItemClick tells their rows apart by the holder tag. Every choice is written straight into
 * the Product's option objects, and syncOptions copies the options list onto matching entries
 * before the callback.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

import app.response.Product;
import app.util.Logger;
import app.util.ProductTypes;

import java.util.List;

public class ChangeOptionDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Both fields are set by create() and cleared when that dialog stops. bindData shows
     * instance, and the popups build views with this context.
     */
    static Context context;
    public static ChangeOptionDialog instance;

    TextView titleView, countView, dateView, typeView, doneView, selectTitleView;

    ImageView closeView;
    EditText editText;

    /**
     * Each popup is rebuilt every time it opens; the field keeps the latest one so a second tap on
     * its row can close it and onItemClick can dismiss it.
     */
    PopupWindow datePopup, roomPopup;

    private SelectListener listener;

    /**
     * The same list object passed to bindData, not a copy, and the one handed back to the
     * listener.
     */
    List<Product> items;
    /**
     * The option and date being edited are the Product's own objects, so any change made through
     * them alters the Product directly.
     */
    Product currentItem;
    Product.ProductOption currentOption;
    Product.DateItem currentSpec;

    /**
     * Set by showTypePopup and showDatePopup before their adapters are attached, and used by both
     * adapters' getView, so no row can be built before a popup has been opened.
     */
    LayoutInflater inflater;

    /**
     * Mirrors currentOption.quantity as shown in countView; the plus and minus handlers change it
     * by one and write it back.
     */
    int count = 1;

    LinearLayout dateLayout, typeLayout;

    ImageButton plusButton, minusButton;


    /**
     * Inflates the layout and routes clicks on the type row, the date row, both count buttons,
     * done and close to onClick; the data views stay empty until bindData.
     */
    public ChangeOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.change_option_dialog, null);

        titleView = (TextView) view.findViewById(R.id.dialog_title);

        selectTitleView = (TextView) view.findViewById(R.id.select_title);
        typeLayout = (LinearLayout) view.findViewById(R.id.type_ly);
        typeLayout.setOnClickListener(this);
        dateLayout = (LinearLayout) view.findViewById(R.id.date_change);
        dateLayout.setOnClickListener(this);
        minusButton = (ImageButton) view.findViewById(R.id.add_cut_pro);
        plusButton = (ImageButton) view.findViewById(R.id.add_add_pro);

        countView = (TextView) view.findViewById(R.id.def_num);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        dateView = (TextView) view.findViewById(R.id.use_date);

        typeView = (TextView) view.findViewById(R.id.pro_type);
        doneView = (TextView) view.findViewById(R.id.doDone_tx);
        closeView = (ImageView) view.findViewById(R.id.rush_close);
        doneView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        setContentView(view);
    }


    public static ChangeOptionDialog create(Context c) {

        context = c;
        instance = new ChangeOptionDialog(c, R.style.Trdialog_full);

        return instance;
    }


    public void setListener(SelectListener listener) {

        this.listener = listener;

    }


    /**
     * item.defaultOption must not be null; its selectedDateItem may be null, and then the date
     * text is left as it was and the limit check on plus is skipped.
     */
    public void bindData(Product item, List<Product> products) {
        this.currentItem = item;
        this.items = products;
        this.currentOption = item.defaultOption;
        currentSpec = item.defaultOption.selectedDateItem;
        Logger.log("---size--in--", products.size() + "");
        Logger.log("---item--", item.productId + "");
        titleView.setText(item.title);
        selectTitleView.setText(currentOption.optionName);
        count = currentOption.quantity;

        // Buttons are only disabled here: a quantity of 1 disables minus, and a date whose
        // limitBuyQty is 1 disables plus.
        if (count == 1) {
            minusButton.setEnabled(false);
        }
        if (currentSpec != null && currentSpec.limitBuyQty == 1) {
            plusButton.setEnabled(false);
        }

        // The catalog picks only the label text of the type row; the date row is made visible in
        // all three branches.
        if (item.catalogId == ProductTypes.TYPE_ROOM) {
            typeView.setText("房型");

            dateLayout.setVisibility(View.VISIBLE);

        } else if (item.catalogId == ProductTypes.TYPE_TICKET) {
            typeView.setText("票型");

            dateLayout.setVisibility(View.VISIBLE);
        } else {
            typeView.setText("类型");

            dateLayout.setVisibility(View.VISIBLE);
        }

        if (currentSpec != null) {
            dateView.setText(currentSpec.date);
        }

        countView.setText(count + "");
        instance.show();
    }

    /**
     * Builds a new popup listing currentItem.options, as wide as the anchor row and dropped 15
     * pixels below it. The view given to the constructor is replaced by setContentView, and the
     * 1-pixel padding lets the background drawable show as a border.
     */
    private void showTypePopup(View v) {
        roomPopup = new PopupWindow(v, v.getWidth(), LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.ret_w_bg);
        layout.setPadding(1, 1, 1, 1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView listView = (ListView) inflater.inflate(R.layout.general_list, null);
        OptionAdapter adapter = new OptionAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
        layout.addView(listView, lp);

        roomPopup.setContentView(layout);
        // A focusable, outside-touchable popup with a background drawable closes when the user
        // taps outside it.
        roomPopup.setFocusable(true);
        roomPopup.setOutsideTouchable(true);
        roomPopup.update();
        roomPopup.setBackgroundDrawable(new BitmapDrawable());
        roomPopup.showAsDropDown(v, 0, 15);
    }

    /**
     * Built the same way as showTypePopup, but its rows list currentOption.dates through
     * SpecAdapter, so that list must not be null.
     */
    private void showDatePopup(View v) {
        datePopup = new PopupWindow(v, v.getWidth(), LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.ret_w_bg);
        layout.setPadding(1, 1, 1, 1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView listView = (ListView) inflater.inflate(R.layout.general_list, null);
        SpecAdapter adapter = new SpecAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        layout.addView(listView, lp);
        listView.setOnItemClickListener(this);
        datePopup.setContentView(layout);

        datePopup.setFocusable(true);
        datePopup.setOutsideTouchable(true);
        datePopup.update();
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.showAsDropDown(v, 0, 15);
    }

    /**
     * Done does nothing while no SelectListener is set, and close dismisses without syncing,
     * though edits already made to the option objects stay on the Product.
     */
    @Override
    public void onClick(View v) {

        if (v == closeView) {
            dismiss();
        } else if (v == doneView) {

            if (listener != null) {
                syncOptions(currentItem);
                Logger.log("---size--out--", items.size() + "");
                listener.onSelected(items, true);
                dismiss();
            }


        } else if (v == typeLayout) {
            Logger.print("----------------------------");
            // A tap while the popup is showing closes it; otherwise a new popup is built, even if
            // an older hidden one exists.
            if (roomPopup != null) {
                if (roomPopup.isShowing()) {
                    roomPopup.dismiss();
                } else {
                    showTypePopup(typeLayout);
                }
            } else {
                showTypePopup(typeLayout);
            }
        } else if (v == dateLayout) {
            Logger.print("----------------------------");
            if (datePopup != null) {
                if (datePopup.isShowing()) {
                    datePopup.dismiss();
                } else {
                    showDatePopup(dateLayout);
                }
            } else {
                showDatePopup(dateLayout);
            }
        } else if (v == minusButton) {
            // Example with limitBuyQty 3: count 2 becomes 1, so minus is disabled and plus
            // enabled. With no current date, neither button changes state.
            count--;
            countView.setText(count + "");

            if (currentSpec != null) {
                if (count <=1) {
                    minusButton.setEnabled(false);
                    plusButton.setEnabled(true);
                } else if (count > 1 && count < currentSpec.limitBuyQty) {
                    minusButton.setEnabled(true);
                    plusButton.setEnabled(true);
                }
            }
            // Only the quantity changes here. The selected date is kept.
            currentOption.quantity = count;

        } else if (v == plusButton) {
            // Example with limitBuyQty 3: count 2 becomes 3 and plus is disabled; from 1, a tap
            // gives 2 and both buttons stay enabled.
            count++;
            countView.setText(count + "");
            if (currentSpec != null) {
                if (count >= currentSpec.limitBuyQty) {
                    minusButton.setEnabled(true);
                    plusButton.setEnabled(false);
                } else if (count > 1 && count < currentSpec.limitBuyQty) {
                    minusButton.setEnabled(true);
                    plusButton.setEnabled(true);
                }
            }

            currentOption.quantity = count;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Both popups share this listener, so the row's tag type shows which list was tapped: an
        // OptionHolder row indexes currentItem.options and a SpecHolder row indexes
        // currentOption.dates.
        Object object = view.getTag();

        if (object instanceof OptionHolder) {
            Product.ProductOption option = currentItem.options.get(position);
            selectOptionDefault(option);

            // Switching options loads that option's own quantity and sets both buttons from it;
            // for example, a quantity of 1 disables minus.
            count = currentOption.quantity;
            minusButton.setEnabled(count != 1);
            plusButton.setEnabled(!(currentSpec != null && currentSpec.limitBuyQty == 1));
            countView.setText(count + "");
            if (roomPopup != null) {
                roomPopup.dismiss();
            }

        } else if (object instanceof SpecHolder) {
            Product.DateItem dateItem = currentOption.dates.get(position);
            dateView.setText(dateItem.date);
            selectOptionWithSpec(currentOption, dateItem);
            if (datePopup != null) {
                datePopup.dismiss();
            }
        }
    }

    /**
     * Finds the option in currentItem.options with the same optionId, makes it current, stores the
     * date as currentSpec and as its selectedDateItem, and makes it the item's defaultOption. When
     * no id matches, only the two text views change.
     */
    private void selectOptionWithSpec(Product.ProductOption option, Product.DateItem spec) {
        for (Product.ProductOption item : currentItem.options) {

            if (item.optionId.equals(option.optionId)) {
                currentOption = item;
                currentSpec = spec;
                currentOption.selectedDateItem = spec;
                currentItem.defaultOption = currentOption;
                break;
            }
        }

        selectTitleView.setText(currentOption.optionName);
        dateView.setText(spec.date);
    }

    /**
     * Makes the option with the same optionId current and resets its date to its first date,
     * replacing any earlier selectedDateItem on it. When the option has no dates, currentSpec and
     * the item's defaultOption keep their earlier values.
     */
    private void selectOptionDefault(Product.ProductOption option) {
        for (Product.ProductOption item : currentItem.options) {
            if (item.optionId.equals(option.optionId)) {
                currentOption = item;
                break;
            }
        }

        if (currentOption != null && currentOption.dates != null && currentOption.dates.size() > 0) {
            currentSpec = currentOption.dates.get(0);
            currentOption.selectedDateItem = currentSpec;
            currentItem.defaultOption = currentOption;
        }

        selectTitleView.setText(currentOption.optionName);
        if (currentSpec != null) {
            dateView.setText(currentSpec.date);
        }
    }

    /**
     * Assigns currentItem's options list to every entry of items whose productId equals the given
     * product's, so those entries share the edited option objects. Only options is assigned, the
     * defaultOption of other entries is untouched, and productId must not be null.
     */
    private void syncOptions(Product product) {

        Logger.log("---item--out--", product.productId + "");
        for (Product item : items) {
            if (item.productId.equals(product.productId)) {
                item.options = currentItem.options;
            }
        }

    }

    public interface SelectListener {
        void onSelected(List<Product> items, boolean selected);
    }


    /**
     * Lists currentItem.options by name; rows reuse convertView with an OptionHolder tag, and
     * onItemClick checks that tag type.
     */
    class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentItem.options.size();
        }

        @Override
        public Object getItem(int position) {
            return currentItem.options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionHolder holder;
            if (convertView == null) {
                holder = new OptionHolder();
                convertView = inflater.inflate(R.layout.multiple_tx, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_pro);
                convertView.setTag(holder);
            } else {
                holder = (OptionHolder) convertView.getTag();
            }
            holder.bindOption(currentItem.options.get(position));
            return convertView;
        }

    }


    class OptionHolder {
        TextView titleView;

        public void bindOption(Product.ProductOption spec) {
            titleView.setText(spec.optionName);
        }

    }


    /**
     * Lists the dates of whichever option is current when a row is built, because it reads
     * currentOption on every call instead of holding its own list.
     */
    class SpecAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentOption.dates.size();
        }

        @Override
        public Object getItem(int position) {
            return currentOption.dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpecHolder holder;
            if (convertView == null) {
                holder = new SpecHolder();
                convertView = inflater.inflate(R.layout.multiple_tx, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_pro);
                convertView.setTag(holder);
            } else {
                holder = (SpecHolder) convertView.getTag();
            }
            holder.bindSpec(currentOption.dates.get(position));
            return convertView;
        }

    }

    class SpecHolder {
        TextView titleView;

        public void bindSpec(Product.DateItem spec) {
            titleView.setText(spec.date);

        }

    }

    /**
     * Clears the statics only while this dialog is still the registered instance, so a dialog that
     * stops after create() has made a newer one leaves the newer one's fields in place.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
            context = null;
        }
    }
}
