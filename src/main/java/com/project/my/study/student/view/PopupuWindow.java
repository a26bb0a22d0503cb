/*
 * Wraps a PopupWindow holding a ListView of plain text rows. The listener is static, so every
 * instance shares it and the one set last receives events from all popups. Choosing a row reports
 * its position and then dismisses the popup, which in turn reports the dismissal; a pick therefore
 * yields both calls in that order. Closing by an outside touch yields only the dismissal.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of options under an anchor view; the chosen position and the closing are
 * reported to the listener set through the static setter.
 */
public class PopupuWindow {
    private static PopupuwindowItemClickListener sListener;
    private final PopupWindow mPopupWindow;

    public interface PopupuwindowItemClickListener {
        void OnPopupuwindowClick(int position);

        void OnPopuwindowDismiss();
    }

    public static void setOnPopupuwindowItemClickListener(PopupuwindowItemClickListener listener) {
        sListener = listener;
    }

    public PopupuWindow(Context context, List<String> groups, int width, int height) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, groups));
        // The last argument makes the popup focusable, so it takes key events such as Back. Width
        // and height are used as given, either pixels or layout constants.
        mPopupWindow = new PopupWindow(listView, width, height, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sListener != null) {
                    sListener.OnPopupuwindowClick(position);
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sListener != null) {
                    sListener.OnPopuwindowDismiss();
                }
            }
        });
    }

    /**
     * Acts as a toggle: calling it while the popup is showing closes it instead of showing it
     * again.
     */
    public void showWindow(View anchor) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }
}
