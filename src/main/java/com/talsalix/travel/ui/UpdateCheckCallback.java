/*
 * Handles the JSON response for MainTabActivity by parsing it as a WelcomeResponse. On status 0,
 * the hasRedDot flag shows or hides the badge image, and a non-empty welcomeImage is handed to a
 * new image download task. A failure or a non-zero status leaves the badge and image as they were.
 */
package com.talsalix.travel.ui;

import android.view.View;

import app.response.WelcomeResponse;
import app.util.AppUtils;
import app.util.Logger;

import net.JsonApiCallback;

import org.json.JSONObject;

class UpdateCheckCallback extends JsonApiCallback
{
    final MainTabActivity activity;

    UpdateCheckCallback(MainTabActivity a)
    {
        activity = a;
    }

    @Override
    public void onSuccess(JSONObject object) {
        super.onSuccess(object);
        Logger.log("---------22222222222---------------", object.toString());
        WelcomeResponse response = WelcomeResponse.parse(object.toString());
        if(response != null && response.status == 0)
        {
            if(response.hasRedDot)
            {
             	activity.badgeImage.setVisibility(View.VISIBLE);
            }
            else 
            {
            	activity.badgeImage.setVisibility(View.GONE);
			}
            if(!AppUtils.isEmptyString(response.welcomeImage))
            {
            	// Each success starts a new task, created through the activity instance because
            	// the task is an inner class of it.
            	activity.new ImageDownloadTask().execute(response.welcomeImage);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject object) {
        super.onFailure(error, object);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
