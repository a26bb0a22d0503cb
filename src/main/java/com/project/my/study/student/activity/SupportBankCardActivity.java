/*
 * Shows a grid of supported banks loaded from the server. initViews binds the toolbar and grid,
 * attaches an adapter backed by mlist, then starts the request. The success callback refills that
 * same list and tells the adapter to redraw; the back button closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SupportBankCardAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.SupportBankCardBean;
import com.project.my.study.student.util.BaseUntils;

import java.util.ArrayList;
import java.util.List;

public class SupportBankCardActivity extends BaseActivity {
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private GridView gvCard;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll rather than reassigned, or the grid would keep showing the old entries.
     */
    private List<SupportBankCardBean.DataBean> mlist = new ArrayList<>();
    private SupportBankCardAdapter adapter;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_support_bank_card;
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        gvCard = (GridView) findViewById(R.id.gv_card);
        baseTitle.setText("支持银行");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        adapter = new SupportBankCardAdapter(this,mlist);
        gvCard.setAdapter(adapter);

        // Runs after the adapter is attached, so the callback's notifyDataSetChanged always has an
        // adapter to refresh.
        getdata();
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getdata() {
        BaseUntils.RequestFlame(SupportBankCardActivity.this, BaseUrl.mSupportBank, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The generic parse reads only the status code and message; the typed parse below
                // runs only when the code is 1, and any other code leaves the grid unchanged.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    SupportBankCardBean bean = gson.fromJson(response.body(), SupportBankCardBean.class);
                    // Clearing before the size check means an empty or null data list empties the
                    // grid, and the server message is shown for 1500 ms instead.
                    mlist.clear();
                    if (bean.getData()!=null&&bean.getData().size() > 0) {
                        mlist.addAll(bean.getData());
                    } else {
                        toast.show(baseBean.getMsg(), 1500);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the current list and grid as they were.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

}
