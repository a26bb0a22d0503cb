/*
 * Lets the user choose one or more category types from a grid and returns the chosen names and ids
 * to a listener. The constructor loads the category list from cache, or requests it when the cache
 * is null, drops the first entry and builds a name list with a matching flag array. onCreate sizes
 * the window, binds the name list to the grid adapter and wires the clicks. Grid taps toggle
 * flags, and the confirm button joins the flagged entries into comma-separated strings.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.adapter.DialogEnterOrganTypeAdapter;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterOrganChooseTypeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Context context;
    private ImageView mIvClose;
    private GridView mGvType;
    private DialogEnterOrganTypeAdapter adapter;
    private TextView mTvSure;
    /**
     * One flag per entry of CacheTitleLists, in the same order; index i of the flags, the names
     * and CacheTitleLists always refer to one category.
     */
    private Boolean[] mBoolean;
    /**
     * Only ever cleared and refilled, never reassigned, so the adapter created on it in onCreate
     * sees names filled in later by the request callback.
     */
    private List<String> strings = new ArrayList<>();

    private OnSureEnterTypeListener listener;
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();


    public EnterOrganChooseTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        try {
            CacheTitleLists.clear();
            // If either reflective exception is thrown, the list stays the cleared empty list,
            // giving a grid with no items rather than a network request.
            CacheTitleLists = CacheUtils.getListData(context, "HomeTitleTag", 0);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (CacheTitleLists != null) {
            if (!CacheTitleLists.isEmpty()) {
                // The first cached entry is dropped; for example, five cached categories show as
                // four choices.
                CacheTitleLists.remove(0);
            }
            mBoolean = new Boolean[CacheTitleLists.size()];
            strings.clear();
            for (int i = 0; i < CacheTitleLists.size(); i++) {
                strings.add(CacheTitleLists.get(i).getCategory_name());
                mBoolean[i] = false;
            }
        } else {
            // The request is asynchronous, so the callback may arrive before or after onCreate,
            // and it rebuilds the names and flags the same way as the cached path.
            UpdateOneselfInfoUtils.getHomeTitleCategoryData(context, new UpdateOneselfInfoUtils.HomeTitleCategoryGetSuccess() {
                @Override
                public void OnHomeTitleGetSuccess(List<HomeTitleBean.DataBean> list) {
                    CacheTitleLists = list;
                    if (!CacheTitleLists.isEmpty()) {
                        CacheTitleLists.remove(0);
                    }
                    mBoolean = new Boolean[CacheTitleLists.size()];
                    strings.clear();
                    for (int i = 0; i < CacheTitleLists.size(); i++) {
                        strings.add(CacheTitleLists.get(i).getCategory_name());
                        mBoolean[i] = false;
                    }
                    // Before onCreate the grid is null, and the refilled names are picked up when
                    // onCreate creates the adapter; afterwards, resetting the adapter makes the
                    // grid redraw.
                    if (mGvType != null) {
                        mGvType.setAdapter(adapter);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enter_organ_choose_organ_type);
        Window dialogWindow = this.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1920 by 1080 display the dialog becomes 1344 pixels tall and 864 wide.
        lp.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        lp.x = 0; //设置对话框位置为屏幕中心显示
        lp.y = 40;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mGvType = (GridView) findViewById(R.id.gv_type);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        adapter = new DialogEnterOrganTypeAdapter(context, strings);
        mGvType.setAdapter(adapter);

        mIvClose.setOnClickListener(this);
        mGvType.setOnItemClickListener(this);
        mTvSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_sure:

                StringBuffer titleStringBuffer = new StringBuffer();
                StringBuffer idStringBuffer = new StringBuffer();
                // The null check covers a confirm tap before the request callback has built the
                // flags.
                for (int i = 0; mBoolean != null && i < mBoolean.length; i++) {
                    if (mBoolean[i]) {
                        // For example, with entries 0 and 2 flagged, named A and C with ids 3 and
                        // 7, the buffers hold "A,C," and "3,7," before the trailing commas are
                        // removed.
                        titleStringBuffer.append(CacheTitleLists.get(i).getCategory_name() + ",");
                        idStringBuffer.append(CacheTitleLists.get(i).getId() + ",");
                    }
                }

                // When no listener is set or nothing is flagged, the dialog stays open and shows
                // the at-least-one-category toast for 1500 ms.
                if (listener != null && titleStringBuffer.length() > 0) {
                    listener.OnSure(titleStringBuffer.deleteCharAt(titleStringBuffer.length() - 1).toString(),
                            idStringBuffer.deleteCharAt(idStringBuffer.length() - 1).toString());
                    dismiss();
                } else {
                    ToastCustom.getInstance(context).show("选择类目不能少于1个",1500);
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The tap position indexes the flag array directly, which relies on the grid showing
        // exactly the names in strings.
        mBoolean[i] = !mBoolean[i];

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Only the tapped cell is restyled through the adapter; the grid is not reloaded.
        adapter.changeState(tvType, mBoolean[i]);
    }


    public void SetOnSureEnterTypeListener(OnSureEnterTypeListener listener) {
        this.listener = listener;
    }


    public interface OnSureEnterTypeListener {
        void OnSure(String type, String typeId);
    }
}
