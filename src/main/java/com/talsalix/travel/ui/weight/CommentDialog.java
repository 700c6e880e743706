/*
 * Builds a comment dialog with a text box, a rating bar and an optional login row, and reports
 * login and submit taps to a CommentListener. create() registers the new dialog in the static
 * instance. showDialog sets the rating mode, attaches the login and submit listeners and shows the
 * dialog. The instance is cleared when its window detaches, and the dialog itself acts as the
 * TextWatcher that keeps the done button in step with the typed text.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

import app.response.UserSession;

public class CommentDialog extends Dialog implements TextWatcher {


    public static CommentDialog instance;

    TextView titleView, doneView, loginView;

    EditText commentEdit;

    RatingBar ratingBar;

    LinearLayout loginLayout;

    CommentListener listener;


    public CommentDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comment_dialog, null);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        commentEdit = (EditText) view.findViewById(R.id.comment_tx);
        commentEdit.addTextChangedListener(this);
        loginLayout = (LinearLayout) view.findViewById(R.id.login_ly);
        ratingBar = (RatingBar) view.findViewById(R.id.star_id);

        // Login state is read once, when the dialog is built, so logging in later does not hide
        // the row on this dialog.
        if (UserSession.isLoggedIn(context)) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }

        loginView = (TextView) view.findViewById(R.id.login);
        doneView = (TextView) view.findViewById(R.id.doDone_tx);
        ImageView closeView = (ImageView) view.findViewById(R.id.rush_close);
        closeView.setOnClickListener(new CommentCloseListener(this));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        setContentView(view);
    }


    public static CommentDialog create(Context context) {
        instance = new CommentDialog(context, R.style.Trdialog_full);
        return instance;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }


    /**
     * With isCanRate false the rating bar becomes an indicator and ignores touches, so the rating
     * submitted is whatever value the bar already shows.
     */
    public void showDialog(boolean isCanRate) {
        loginView.setOnClickListener(new LoginClickListener(this));
        if (isCanRate) {
            ratingBar.setIsIndicator(false);
        } else {
            ratingBar.setIsIndicator(true);
        }
        doneView.setOnClickListener(new SubmitClickListener(this));
        // Shows this dialog.
        show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static only if it still points here, so a newer dialog from create() stays
        // registered.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text made only of whitespace counts as non-empty here, while the submit listener trims
        // it before passing it on.
        if (s.length() > 0) {
            doneView.setEnabled(true);
        } else {
            doneView.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface CommentListener {
        public void onLogin();

        public void onSubmit(String comment, int rating);
    }


}
