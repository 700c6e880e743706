/*
 * Shows a dialog with a title, a message, and cancel and confirm buttons, with a ButtonListener to
 * receive the button taps. create() registers the new dialog in the static instance. Each of the
 * three show methods writes any non-empty texts, attaches its own pair of click listeners to the
 * two buttons, and shows the registered dialog. onStop clears instance only while it still points
 * to the dialog that is stopping.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

import app.util.AppUtils;

public class CustomButtonDialog extends Dialog {


    /**
     * Every show method configures and shows this field, the dialog create() made last, or the
     * called dialog once that one has been dismissed.
     */
    public static CustomButtonDialog instance;

    TextView titleView, messageView, doneView, cancelView;

    ButtonListener listener;

    /**
     * Only the close icon gets a listener here; the cancel and done buttons get theirs from
     * whichever show method runs.
     */
    public CustomButtonDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_bt_dialog, null);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.dialog_tx);
        cancelView = (TextView) view.findViewById(R.id.cancle_tx);
        doneView = (TextView) view.findViewById(R.id.done_tx);
        ImageView closeView = (ImageView) view.findViewById(R.id.rush_close);
        closeView.setOnClickListener(new DismissClickListener2(this));
        setContentView(view);
    }


    public static CustomButtonDialog create(Context context) {
        instance = new CustomButtonDialog(context, R.style.Trdialog_full);
        return instance;

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    public void setListener(ButtonListener listener) {

        this.listener = listener;

    }


    /**
     * A label, title or message that AppUtils.isEmptyString reports as empty keeps the text its
     * view already shows, from the layout or from an earlier call on the same instance. The title
     * is made visible when given and is not hidden again here.
     */
    public void showWithTitleAndButtons(Context context, String title, String message, String cancel, String confirm) {
        if (instance == null) {
            instance = this;
        }
        if (!AppUtils.isEmptyString(cancel)) {
            instance.cancelView.setText(cancel);
        }

        if (!AppUtils.isEmptyString(confirm)) {
            instance.doneView.setText(confirm);
        }
        // These listeners are built with this dialog, so they read this dialog's ButtonListener
        // even when instance is a different dialog.
        instance.cancelView.setOnClickListener(new CancelClickListener(this));
        instance.doneView.setOnClickListener(new ConfirmClickListener(this));
        if (!AppUtils.isEmptyString(title)) {
            instance.titleView.setVisibility(View.VISIBLE);
            instance.titleView.setText(title);
        }
        if (!AppUtils.isEmptyString(message)) {

            instance.messageView.setText(message);
        }
        instance.show();
    }


    public void showMessageAndButtons(String message, String cancel, String confirm) {
        if (instance == null) {
            instance = this;
        }
        if (!AppUtils.isEmptyString(cancel)) {
            instance.cancelView.setText(cancel);
        }

        if (!AppUtils.isEmptyString(confirm)) {
            instance.doneView.setText(confirm);
        }

        instance.cancelView.setOnClickListener(new CancelClickListener2(this));
        instance.doneView.setOnClickListener(new RetryConfirmClickListener(this));

        if (!AppUtils.isEmptyString(message)) {

            instance.messageView.setText(message);
        }
        instance.show();
    }

    /**
     * The button labels and the title are not touched here, so they keep whatever text they
     * already show.
     */
    public void showMessage(String message) {
        if (instance == null) {
            instance = this;
        }

        instance.cancelView.setOnClickListener(new RetryCancelClickListener(this));
        instance.doneView.setOnClickListener(new ThirdConfirmClickListener(this));

        if (!AppUtils.isEmptyString(message)) {

            instance.messageView.setText(message);
        }
        instance.show();
    }


    public interface ButtonListener {

        public void onConfirm();

        public void onCancel();

    }

}
