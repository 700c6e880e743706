package com.talsalix.travel.ui;

import app.response.Product;
import app.util.Logger;
import com.talsalix.travel.ui.weight.ChangeOptionDialog;
import java.util.List;

class MultipleProDetailLoadListener implements ChangeOptionDialog.SelectListener
{
    final MultipleProDetailActivity.GroupHolder outer;

    MultipleProDetailLoadListener(MultipleProDetailActivity.GroupHolder grouphloder)
    {
        outer = grouphloder;
    }

    /**
     * Stores the flag and the chosen list on the activity, then refreshes the options. The list
     * must not be null, because its size is logged first.
     */
    public void onSelected(List<Product> list, boolean flag)
    {
         outer.activity.useSelectedSpec = flag;
        Logger.log("---detail---------", (new StringBuilder(String.valueOf(list.size()))).toString());
         outer.activity.selectedOptions.productList = list;
         outer.activity.refreshOptions();
    }
}
