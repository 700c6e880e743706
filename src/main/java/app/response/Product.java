/*
 * Models a product read from JSON, with its options and dates nested as ProductOption and
 * DateItem. The constructor copies the scalar fields, then builds options from optionList only
 * when that array exists and is non-empty, so otherwise options stays null. Each ProductOption
 * always builds a dates list, which is empty when dateList is absent. It also carries selection
 * state (selectedDate, selectedDateItem, quantity) that parsing never sets. All three types
 * implement Serializable, so a Product can be serialized together with its nested options and
 * dates.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product implements Serializable {
    public static String MULTIPLE_ITEM_KEY = "multiple_item";

    public String productId;

    public int isMain;

    public String title;

    public int catalogId;

    public String catalogName;

    public String imageUrl;

    public int qty;

    public String selectDate;

    public String distance;

    public String optionId;

    public String optionName;

    public String miniPrice;

    public int isFree;

    public boolean free;

    public List<ProductOption> options;

    /**
     * No constructor here sets defaultOption, so it stays null until code assigns it.
     */
    public ProductOption defaultOption;

    public Product() {
    }

    public Product(JSONObject jsonObject) {
        productId = jsonObject.optString("productID");
        isMain = jsonObject.optInt("isMain");
        title = jsonObject.optString("title");
        catalogId = jsonObject.optInt("catalogID");
        catalogName = jsonObject.optString("catalogName");
        imageUrl = jsonObject.optString("imageUrl");
        qty = jsonObject.optInt("qty");
        selectDate = jsonObject.optString("selectDate");
        distance = jsonObject.optString("distance");
        optionId = jsonObject.optString("optionID");
        optionName = jsonObject.optString("optionName");
        miniPrice = jsonObject.optString("miniPrice");
        isFree = jsonObject.optInt("isFree");
        if (isFree == 0) {
            free = true;
        } else {
            free = false;
        }

        // The length check keeps options null for an empty array. ProductOption.parseList would
        // instead return an empty list.
        JSONArray array = jsonObject.optJSONArray("optionList");
        if (array != null && array.length() > 0)
            options = ProductOption.parseList(array);
    }

    public static List<Product> parseList(JSONArray jsonArray) {
        List<Product> list = new ArrayList<Product>();
        // A null or empty array gives an empty list, and each element becomes one Product in array
        // order.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new Product(jsonArray.optJSONObject(i)));
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * One option of a product, with its own price text, tips and list of dated prices.
     */
    public static class ProductOption implements Serializable {

        public ProductOption() {
        }

        public ProductOption(JSONObject jsonObject) {
            optionId = jsonObject.optString("optionID");
            optionName = jsonObject.optString("optionName");
            miniPrice = jsonObject.optString("miniPrice");
            tips = jsonObject.optString("tips");
            // After this constructor dates is never null, because DateItem.parseList returns an
            // empty list for a missing array.
            dates = DateItem.parseList(jsonObject.optJSONArray("dateList"));
        }

        public static List<ProductOption> parseList(JSONArray jsonArray) {
            List<ProductOption> list = new ArrayList<ProductOption>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(new ProductOption(jsonArray.optJSONObject(i)));
                }
                return list;
            } else {
                return list;
            }
        }

        public String optionId;

        public String optionName;

        public String miniPrice;

        public String tips;

        public String selectedDate;

        /**
         * This initializer runs for both constructors even though it is declared after them, so
         * every option starts with quantity 1.
         */
        public int quantity = 1;

        public List<DateItem> dates;

        public DateItem selectedDateItem;
    }

    /**
     * A single date with its price and a buy limit read from limitBuyQty; available is derived
     * from showState.
     */
    public static class DateItem implements Serializable {

        public DateItem(JSONObject jsonObject) {
            price = jsonObject.optString("price");
            limitBuyQty = jsonObject.optInt("limitBuyQty");
            date = jsonObject.optString("date");
            showState = jsonObject.optInt("showState");
            // Only a showState of 1 marks the date available; 0, 2 or any other value leaves
            // available false.
            if (showState == 1) {
                available = true;
            } else {
                available = false;
            }

        }

        public static List<DateItem> parseList(JSONArray jsonArray) {
            List<DateItem> list = new ArrayList<DateItem>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(new DateItem(jsonArray.optJSONObject(i)));
                }
                return list;
            } else {
                return list;
            }
        }

        public String price;

        public int limitBuyQty;

        public String date;

        public int showState;

        public boolean available;
    }
}
