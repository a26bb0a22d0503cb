/*
 * A Dialog subclass that fills a ListView from the names using the item_select_dialog row layout.
 * The dialog is anchored at the bottom and spans the full width. Tapping a row dismisses the
 * dialog and then passes the adapter's click arguments to the listener unchanged. The cancel view
 * only dismisses.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.project.my.study.student.R;

import java.util.List;

/**
 * A bottom dialog listing the names with a 取消 row; a tap on a name closes it and reports the
 * name's position to the listener.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The theme is handed to Dialog, and the content view is set here. Callers only need to call
     * show().
     */
    public SelectDialog(Context context, int theme, final SelectDialogListener listener, List<String> names) {
        super(context, theme);
        setContentView(R.layout.dialog_select);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = (ListView) findViewById(R.id.lv_select);
        // The adapter keeps the given list, so position in the click callback is the index into
        // names. For names ["a","b"], tapping "b" gives position 1.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_select_dialog, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the listener can open another dialog without this one
                // still showing.
                dismiss();
                if (listener != null) {
                    // A null listener is allowed; the tap then only closes the dialog.
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
