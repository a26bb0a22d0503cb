/*
 * Form for signing up to an activity whose id comes from the launching Intent. initViews binds the
 * views, prepares the success dialog, limits the characters allowed in the name field and loads
 * the banner, title and price for that id. The minus and plus buttons change the head count.
 * Submitting checks that the name and phone are not blank, then sends the id, count, name and
 * phone. When the server answers with code 1, the returned sign_id is stored before the dialog is
 * shown. The dialog's success listener opens the detail screen with that sign_id and closes this
 * form.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActionSignUpBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.SignUpSuccessBean;
import com.project.my.study.student.dialog.ActionSignUpDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.InputFilterUtils;
import com.youth.banner.Banner;

public class SignUpActionActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private ImageButton ibtnReduce;
    private TextView tvPersonNum;
    private ImageButton ibtnAdd;
    private TextView tvPrice;
    private EditText edName;
    private EditText edPhoneNum;
    private Button btnSignUpSure;
    private TextView tvTitle;
    /**
     * Read from the "id" extra, and 0 when the launcher did not supply one.
     */
    private int id;
    /**
     * The minus button reads tvPersonNum while the plus button reads this field. They stay in step
     * only if the label's starting text equals this starting value of 1.
     */
    private int count = 1;//参加人数
    private ActionSignUpDialog mDialog;
    /**
     * Stays 0 until a sign-up succeeds. The dialog listener forwards whatever value it holds at
     * that moment.
     */
    private int sign_id = 0;
    private Banner banner;

    @Override
    public void getExtra(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {

        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);
        banner = (Banner) findViewById(R.id.banner);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibtnReduce = (ImageButton) findViewById(R.id.ibtn_reduce);
        tvPersonNum = (TextView) findViewById(R.id.tv_person_num);
        ibtnAdd = (ImageButton) findViewById(R.id.ibtn_add);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        edName = (EditText) findViewById(R.id.ed_name);
        edPhoneNum = (EditText) findViewById(R.id.ed_phone_num);
        btnSignUpSure = (Button) findViewById(R.id.btn_sign_up_sure);

        baseTitle.setText("报名活动");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        mDialog = new ActionSignUpDialog(this, R.style.Dialog_style);
        // Touching outside the dialog does not close it, so the user has to go through the
        // dialog's own controls, which is where the success listener is reached.
        mDialog.setCanceledOnTouchOutside(false);

        InputFilterUtils.setEditTextInhibitInputSpaChat(edName);

        getSignUpBaseData(id);
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        btnSignUpSure.setOnClickListener(this);
        ibtnReduce.setOnClickListener(this);
        ibtnAdd.setOnClickListener(this);
        mDialog.setOnSignUpSuccessListener(new ActionSignUpDialog.OnSignUpSuccessListener() {
            @Override
            public void onSuccess() {
                // sign_id is passed as a string extra named "order_code". The form is then
                // unregistered and finished, so Back from the detail screen does not return to a
                // form already submitted.
                intentMethod.startMethodWithString(SignUpActionActivity.this, SignUpActionDetailActivity.class, "order_code", "" + sign_id);
                ActivityManager.removeActivity(SignUpActionActivity.this);
                SignUpActionActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.btn_sign_up_sure:

                String name = edName.getText().toString().trim();
                String phoneNum = edPhoneNum.getText().toString().trim();

                // The name is checked first, then the phone. Each check ends the click with a
                // toast before any request is sent.
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入联系人姓名", 1500);
                    return;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    toast.show("联系电话", 1500);
                    return;
                }

                // The current count is sent as the head count, for example 3 after two taps on
                // plus.
                setSignUpData(id, count, name, phoneNum);

                break;
            case R.id.ibtn_reduce:
                // Example: the label "3" gives number 3, which is above 1, so it drops to 2 and
                // both count and the label become 2. For "1" only the minimum-of-one toast
                // appears. An empty label sets count to 0 without changing the label.
                String num = tvPersonNum.getText().toString();
                if (num == null || num.equals("")) {
                    count = 0;
                } else {
                    int number = Integer.parseInt(num);
                    if (number > 1) {
                        --number;
                        count = number;
                        tvPersonNum.setText("" + count);
                    } else {
                        Toast.makeText(this, "报名人数不能少于1人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ibtn_add:
                // Starting from 1, one tap makes count 2 and sets the label to "2". This branch
                // sets no upper limit.
                ++count;
                tvPersonNum.setText("" + count);
                break;
            default:
                break;
        }
    }

    private void getSignUpBaseData(int activity_id) {
        // Fields are filled only when the response has a data object; otherwise the banner, title
        // and price keep their layout defaults.
        BaseUntils.RequestFlame(this, BaseUrl.mActionSignUpData, "activity_id=" + activity_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                ActionSignUpBean bean = gson.fromJson(response.body(), ActionSignUpBean.class);
                if (bean.getData() != null) {
                    //轮播图
                    BannersUtils.initBannerData(banner, bean.getData().getBanner());
                    tvTitle.setText(bean.getData().getActivity_name());
                    tvPrice.setText("\u00A5 " + bean.getData().getPrice());
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void setSignUpData(int activity_id, int num, String sign_mame, String sign_link) {
        // Parameters are joined into one string. For example, id 7, count 2, name "A" and phone
        // "123" give "activity_id=7&num=2&sign_man=A&sign_link=123".
        BaseUntils.RequestFlame(this, BaseUrl.mActionSignUp, "activity_id=" + activity_id + "&num=" + num + "&sign_man=" + sign_mame + "&sign_link=" + sign_link, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    SignUpSuccessBean bean = gson.fromJson(response.body(), SignUpSuccessBean.class);
                    // sign_id is stored before the dialog opens, so the success listener forwards
                    // this sign-up's id and not 0.
                    sign_id = bean.getData().getSign_id();

                    if (mDialog != null) {
                        mDialog.show();
                    }

                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    @Override
    public int setResource() {
        // Supplies the layout that holds every id looked up in initViews.
        return R.layout.activity_sign_up_action;
    }
}
