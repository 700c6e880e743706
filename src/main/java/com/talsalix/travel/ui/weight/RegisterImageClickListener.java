/*
 * Click handler for the banner image that opens the registration screen, tagged with the index
 * page as the source, and then closes the banner dialog.
 */
package com.talsalix.travel.ui.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsalix.travel.ui.mine.UserRegisterActivity;

import app.util.PageNames;

class RegisterImageClickListener
    implements android.view.View.OnClickListener {
    final BannerDialog owner;

    public void onClick(View view) {
    	 Bundle bundle = new Bundle();
         Intent intent = new Intent(owner.context, UserRegisterActivity.class);
         // The from_page extra tells the registration screen that the user came from the index
         // page.
         bundle.putString("from_page", PageNames.PAGE_INDEX);
         intent.putExtras(bundle);
         owner.context.startActivity(intent);
         // Dismissed after the activity is started, so the dialog does not stay behind the
         // registration screen.
         owner.dismiss();        
    }

    RegisterImageClickListener(BannerDialog dialog) {
        owner = dialog;
    }
}
