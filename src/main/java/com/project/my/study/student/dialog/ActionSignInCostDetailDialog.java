/*
 * Shows a dialog that lists group price entries. The list is handed in at construction and bound
 * to a list adapter when the dialog is created. The close icon or a tap outside dismisses it.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.project.my.study.student.R;
import com.project.my.study.student.adapter.ActionPriceDetailBaseAdapter;
import com.project.my.study.student.bean.ActionDetailBean;
import com.project.my.study.student.util.NoDataListView;

import java.util.List;

public class ActionSignInCostDetailDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private NoDataListView listView;
    private ActionPriceDetailBaseAdapter adapter;
    /**
     * Held only until onCreate, where it becomes the adapter's data. Changing this list after show
     * affects the adapter only if the adapter keeps the same reference.
     */
    private List<ActionDetailBean.DataBean.GroupPriceDataBean> mlist;
    public ActionSignInCostDetailDialog(Context context, int theme, List<ActionDetailBean.DataBean.GroupPriceDataBean> mlist) {
        super(context,theme);
        this.mlist = mlist;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_signin_cost_detail);
        imageView = (ImageView) findViewById(R.id.iv_close);
        listView = (NoDataListView) findViewById(R.id.listview);
        setCanceledOnTouchOutside(true);
        // The adapter is built inside onCreate rather than the constructor because the list view
        // exists only after setContentView.
        adapter = new ActionPriceDetailBaseAdapter(context, mlist);
        listView.setAdapter(adapter);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
