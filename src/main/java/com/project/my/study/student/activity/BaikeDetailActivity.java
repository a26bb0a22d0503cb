/*
 * Loads one encyclopedia entry by the id from the intent and shows its title, author, date and
 * HTML body. getExtra stores the id, and initViews sends the request once the views are bound. The
 * response fills the text views and a BaseWebView.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaikeDetailBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;

public class BaikeDetailActivity extends BaseActivity {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private ImageView ivBack;
    private TextView baseTitle;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvTime;
    private BaseWebView basewebview;
    /**
     * Entry id from the "id" extra. It is 0 when the extra is missing, and that 0 is still
     * requested.
     */
    private int id ;

    @Override
    public int setResource() {
        return R.layout.activity_baike_detail;
    }

    @Override
    public void getExtra(Intent intent) {
        id=intent.getIntExtra("id",0);
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvTime = (TextView) findViewById(R.id.tv_time);
        basewebview = (BaseWebView) findViewById(R.id.basewebview);
        baseTitle.setText("百科详情");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        // Called after the findViewById calls so the callback can write into the views.
        getData(id);
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Finishes the screen directly, with no ActivityManager call.
                    finish();
            }
        });
    }

    private void getData(int id) {
        dialog.show();
        // Form body with a single id field, e.g. id=42 for entry 42.
        String data="id="+id;
        BaseUntils.RequestFlame(BaikeDetailActivity.this, BaseUrl.mBaikeDetail, data, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaikeDetailBean bean=gson.fromJson(response.body(),BaikeDetailBean.class);
                // When the response has no data, the fields keep their layout text and only the
                // dialog is closed.
                if (bean.getData()!=null){
                    tvTitle.setText(bean.getData().getTitle());
                    tvAuthor.setText("作者："+bean.getData().getAuthor());
                    tvTime.setText(bean.getData().getCreated_at());
                    // The content is placed after an empty body element and followed by a viewport
                    // meta tag that fixes the scale at device width and turns off zoom. The result
                    // goes through HTMLFormat.getNewContent and is loaded as UTF-8 text/html with
                    // no base URL.
                    basewebview.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + bean.getData().getContent() +
                            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request only closes the dialog and leaves the fields as the layout set
                // them.
                dialog.dismiss();
            }
        });
    }
}
