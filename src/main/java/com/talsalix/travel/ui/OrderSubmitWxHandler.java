package com.talsalix.travel.ui;

import app.response.WechatPayParams;
import com.talsalix.travel.ui.wxapi.PayPrefs;
import net.JsonApiCallback;
import org.json.JSONObject;

class OrderSubmitWxHandler extends JsonApiCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitWxHandler(MultipleProOrderSubmitActivity multipleproordersubmitactivity)
    {
    	activity = multipleproordersubmitactivity;
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(JSONObject jsonobject)
    {
        super.onSuccess(jsonobject);
        activity.weixinParams = WechatPayParams.parse(jsonobject.toString());
        if (activity.weixinParams != null && activity.weixinParams.status == 0)
        {
            PayPrefs.getInstance(activity).clear();
            PayPrefs.getInstance(activity).save(activity.order.orderNo, activity.order.title, activity.order.paidFee, String.valueOf(activity.order.catalogId));
            activity.payWithWeixin(activity.weixinParams);
        }
    }
}
