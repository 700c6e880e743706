package com.talsalix.travel.ui;

import app.response.Product;
import app.util.Logger;
import com.talsalix.travel.ui.weight.ChangeOptionDialog;
import java.util.List;

class MultipleProDetailLoadListener implements ChangeOptionDialog.SelectListener
{
    final MultipleProDetailActivity.GroupHolder outer;

    MultipleProDetailLoadListener(MultipleProDetailActivity.GroupHolder holder)
    {
        outer = holder;
    }

    /**
     * Stores selected and the chosen items on the activity, then refreshes the options. items
     * must not be null, because its size is logged first.
     */
    public void onSelected(List<Product> items, boolean selected)
    {
         outer.activity.useSelectedSpec = selected;
        Logger.log("---detail---------", (new StringBuilder(String.valueOf(items.size()))).toString());
         outer.activity.selectedOptions.productList = items;
         outer.activity.refreshOptions();
    }
}
