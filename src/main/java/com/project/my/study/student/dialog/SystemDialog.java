/*
 * Builds a reminder dialog with a message and up to two text buttons. The Builder collects the
 * message, the button labels and the DialogInterface.OnClickListener callbacks; create() then
 * inflates the layout, fills it in, hides the buttons that have no label, and returns a dialog
 * that the back key cannot cancel. The buttons never dismiss the dialog on their own, so each
 * listener receives the dialog and has to close it itself.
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

public class SystemDialog extends Dialog {

    public SystemDialog(Context context) {
        super(context);
    }

    public SystemDialog(Context context, int theme) {
        super(context, theme);
    }

    public SystemDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * The setters only store values and return the builder for chaining; nothing is built until
     * create() is called.
     */
    public static class Builder {
        private Context context;
        private String negativeText;
        private String positiveText;
        private TextView reminder_message;
        private String contentText;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener positiveButtonClickListener;
        private TextView confirm_dialog;
        private TextView cancel_dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String content) {
            contentText = content;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         OnClickListener listener) {
            positiveText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         OnClickListener listener) {
            negativeText = text;
            negativeButtonClickListener = listener;
            return this;
        }

        /**
         * create() reads the stored values at call time, so later setter calls do not affect a
         * dialog that was already created.
         */
        public SystemDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog always uses the AppReminderDialog style, whatever theme the other
            // constructors allow.
            final SystemDialog dialog = new SystemDialog(context, R.style.AppReminderDialog);
            View layout = inflater.inflate(R.layout.app_system_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);// 设置不能通过返回键取消对话框
            // A null message leaves the layout's default text in place, while an empty string
            // clears it.
            if (contentText != null) {
                reminder_message = (TextView) layout.findViewById(R.id.reminder_message);
                reminder_message.setText(contentText);
            }

            // TextUtils.isEmpty treats null and "" the same way, so either one hides the confirm
            // button and the divider.
            if (!TextUtils.isEmpty(positiveText)) {
                confirm_dialog = (TextView) layout.findViewById(R.id.confirm_dialog);
                confirm_dialog.setText(positiveText);
                // A label without a listener shows a button that does nothing on click; because
                // the dialog cannot be cancelled, it then has to be closed some other way.
                if (positiveButtonClickListener != null) {
                    confirm_dialog.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener gets the dialog itself and BUTTON_POSITIVE, the same
                            // arguments a standard AlertDialog listener receives.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.confirm_dialog).setVisibility(View.GONE);
                layout.findViewById(R.id.mCenterLine).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                cancel_dialog = (TextView) layout.findViewById(R.id.cancel_dialog);
                cancel_dialog.setText(negativeText);
                if (negativeButtonClickListener != null) {
                    cancel_dialog.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // The divider is hidden if either button is missing; for example, with only
                // positiveText set, the cancel button and the line disappear and the confirm
                // button stands alone.
                layout.findViewById(R.id.cancel_dialog).setVisibility(View.GONE);
                layout.findViewById(R.id.mCenterLine).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
