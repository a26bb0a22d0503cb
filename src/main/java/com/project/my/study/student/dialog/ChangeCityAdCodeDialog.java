/*
 * Builds a non-cancelable confirm dialog that shows a message and a location name with optional
 * positive and negative buttons. A caller fills the nested Builder with chained setters, then
 * calls create, which inflates the layout and returns a ready SystemDialog. create reads the
 * builder's fields once, so setters called afterwards do not change an already built dialog. The
 * three constructors only pass through to Dialog; create does not use them.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.my.study.student.R;

public class ChangeCityAdCodeDialog extends Dialog {


    public ChangeCityAdCodeDialog(Context context) {
        super(context);
    }

    public ChangeCityAdCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChangeCityAdCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the texts and click listeners that create needs. Each setter returns the same
     * builder, so calls can be chained in any order before create.
     */
    public static class Builder {
        private Context context;
        private String contentText,negativeText,positiveText;
        private String loc;
        private DialogInterface.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;
        private TextView reminder_message,tvLoc;
        private TextView confirm_dialog;
        private TextView cancel_dialog;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.contentText = message;
            return this;
        }
         /**
         * Set the Dialog location name from String
         *
         * @param loc
         * @return
         */
        public Builder setLoc(String loc) {
            this.loc = loc;
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveId
         * @param listener
         * @return
         */

        public Builder setPositiveButton(
                String positiveId,
                DialogInterface.OnClickListener listener) {
            this.positiveText = positiveId;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeId
         * @param listener
         * @return
         */

        public Builder setNegativeButton(
                String negativeId,
                DialogInterface.OnClickListener listener) {
            this.negativeText = negativeId;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public SystemDialog create() {
            // create works in four steps: it inflates the layout, fills the message and location
            // only when they were set, then shows or hides each button depending on whether its
            // text is empty.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SystemDialog dialog = new SystemDialog(context,
                    R.style.AppReminderDialog);
            // The layout is inflated with no parent, so it gets no layout parameters from a root;
            // the explicit WRAP_CONTENT parameters below supply them.
            View layout = inflater.inflate(R.layout.dialog_change_city_code,
                    null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back press and outside taps cannot close this dialog, so it closes only through the
            // button listeners.
            dialog.setCancelable(false);
            // set the message
            if (contentText != null) {
                reminder_message = ((TextView) layout
                        .findViewById(R.id.reminder_message));
                reminder_message.setText(contentText);

            }

            // set the loc
            if (loc != null) {
                tvLoc = ((TextView) layout
                        .findViewById(R.id.tv_loc_name));
                tvLoc.setText(loc);

            }
            // set the positive button
            if (!TextUtils.isEmpty(positiveText)) {
                confirm_dialog = ((TextView) layout
                        .findViewById(R.id.confirm_dialog));
                confirm_dialog.setText(positiveText);
                // If the text is set but no listener is, the button is shown yet does nothing when
                // tapped.
                if (positiveButtonClickListener != null) {
                    confirm_dialog
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The built dialog and BUTTON_POSITIVE are passed along, so
                                    // the listener must dismiss the dialog itself if it should
                                    // close.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.confirm_dialog).setVisibility(
                        View.GONE);
                // The center divider is hidden as soon as either button is missing, so it shows
                // only when both buttons are present.
                layout.findViewById(R.id.mCenterLine).setVisibility(View.GONE);
            }
            // set the negative button
            if (!TextUtils.isEmpty(negativeText)) {
                cancel_dialog = ((TextView) layout
                        .findViewById(R.id.cancel_dialog));
                cancel_dialog.setText(negativeText);
                // The negative side follows the same rules, reporting BUTTON_NEGATIVE to its
                // listener.
                if (negativeButtonClickListener != null) {
                    cancel_dialog
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.cancel_dialog).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.mCenterLine).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
