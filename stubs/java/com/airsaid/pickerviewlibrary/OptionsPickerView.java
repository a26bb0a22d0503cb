// Stand-in for the pickerview library's OptionsPickerView: a dialog with 1-3 linked option
// columns and a confirm button that reports the chosen indexes.
package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context mContext;
    private List<T> mOptions1;
    private List<? extends List<T>> mOptions2;
    private List<? extends List<? extends List<T>>> mOptions3;
    private final int[] mSelected = new int[3];
    private final ListView[] mColumns = new ListView[3];
    private OnOptionsSelectListener mListener;
    private boolean mCancelable = true;
    private String mTitle = "";
    private String mCancelText = "取消";
    private String mSubmitText = "确定";
    private int mCancelColor = Color.BLUE;
    private int mSubmitColor = Color.BLUE;
    private float mCancelSize = 15;
    private float mSubmitSize = 15;
    private float mTextSize = 18;
    private int mHeadColor = Color.WHITE;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null, false);
    }

    /**
     * linkage is ignored here: later columns always follow the rows chosen before them, whereas
     * the library links them only when linkage is true.
     */
    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    /**
     * Empty here, so columns never wrap around; the library makes each wheel cyclic as asked.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void setCancelable(boolean cancelable) { mCancelable = cancelable; }
    public void setTitle(String title) { mTitle = title; }
    public void setTextSize(float size) { mTextSize = size; }
    public void setCancelText(String text) { mCancelText = text; }
    public void setCancelTextColor(int color) { mCancelColor = color; }
    public void setCancelTextSize(float size) { mCancelSize = size; }
    public void setSubmitText(String text) { mSubmitText = text; }
    public void setSubmitTextColor(int color) { mSubmitColor = color; }
    public void setSubmitTextSize(float size) { mSubmitSize = size; }
    public void setHeadBackgroundColor(int color) { mHeadColor = color; }

    /**
     * Builds a dialog of scrolling lists rather than the library's wheels.
     */
    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout head = new LinearLayout(mContext);
        head.setBackgroundColor(mHeadColor);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = headText(mCancelText, mCancelColor, mCancelSize, 0);
        TextView title = headText(mTitle, Color.BLACK, mCancelSize + 2, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = headText(mSubmitText, mSubmitColor, mSubmitSize, 0);
        head.addView(cancel);
        head.addView(title);
        head.addView(submit);
        root.addView(head);

        LinearLayout body = new LinearLayout(mContext);
        int height = (int) (220 * mContext.getResources().getDisplayMetrics().density);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        int count = mOptions3 != null ? 3 : mOptions2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int column = i;
            ListView list = new ListView(mContext);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected[column] = position;
                    for (int c = column + 1; c < 3; c++) mSelected[c] = 0;
                    refresh(column + 1);
                }
            });
            mColumns[i] = list;
            body.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        refresh(0);

        final Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(mCancelable);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2]);
            }
        });
        dialog.show();
    }

    private TextView headText(String text, int color, float size, float weight) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(size);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    // Fills the columns from `from` on, each according to the choices in the columns before it.
    private void refresh(int from) {
        for (int c = from; c < 3; c++) {
            if (mColumns[c] == null) return;
            List<?> items = itemsOf(c);
            if (mSelected[c] >= items.size()) mSelected[c] = 0;
            final float size = mTextSize;
            List<String> names = new ArrayList<>();
            for (Object o : items) names.add(String.valueOf(o));
            mColumns[c].setAdapter(new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_list_item_single_choice, names) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextSize(size);
                    tv.setTextColor(Color.BLACK);
                    return tv;
                }
            });
            if (!items.isEmpty()) {
                mColumns[c].setItemChecked(mSelected[c], true);
                mColumns[c].setSelection(mSelected[c]);
            }
        }
    }

    private List<?> itemsOf(int column) {
        List<?> empty = new ArrayList<>();
        if (column == 0) return mOptions1 == null ? empty : mOptions1;
        if (column == 1) {
            if (mOptions2 == null || mSelected[0] >= mOptions2.size()) return empty;
            return mOptions2.get(mSelected[0]);
        }
        if (mOptions3 == null || mSelected[0] >= mOptions3.size()) return empty;
        List<? extends List<T>> level = mOptions3.get(mSelected[0]);
        return mSelected[1] < level.size() ? level.get(mSelected[1]) : empty;
    }
}
