/*
 * Shows a non-cancelable summary dialog with a time, an admire count and a member count, all read
 * as strings from the fragment arguments "time", "heartCount" and "totalMemberCount". Its only
 * button closes the dialog and finishes the host activity.
 */
package com.project.my.study.student.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.project.my.study.student.R;

public class FinishDetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDetailDialog = new Dialog(getActivity(), R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_publish_detail);
        // Back presses and outside taps do not close it, so the button is the only way out.
        setCancelable(false);
        TextView anchor_btn_cancel = (TextView) mDetailDialog.findViewById(R.id.anchor_btn_cancel);
        anchor_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDetailDialog.dismiss();
                // Dismissing alone would leave the user on the finished screen, so the host
                // activity is closed too.
                getActivity().finish();
            }
        });
        TextView time = (TextView) mDetailDialog.findViewById(R.id.tv_time);
        TextView anchor_btn_watchers = (TextView) mDetailDialog.findViewById(R.id.tv_admires);
        TextView anchor_btn_soldiers = (TextView) mDetailDialog.findViewById(R.id.tv_members);
        time.setText(getArguments().getString("time"));
        anchor_btn_watchers.setText(getArguments().getString("heartCount"));
        anchor_btn_soldiers.setText(getArguments().getString("totalMemberCount"));
        return mDetailDialog;
    }

}
