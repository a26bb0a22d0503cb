/*
 * Collects a student's details for the merchant given by the merchant_id extra and registers the
 * student there. On opening, getMerchantName fetches the merchant's name for the header; pressing
 * save validates the name and phone, builds an encoded form string and passes it to addStudent.
 * When the server accepts it, the screen opens ClassDistributionActivity for the same merchant and
 * closes itself.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MerchantBaseInfoBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.InputFilterUtils;

public class ScanAfterEditorInfoActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFlBack;
    private TextView mTvOrganName;
    private EditText mEtName;
    private RadioGroup rgChooseSex;
    private RadioButton mRbMan;
    private RadioButton mRbWomen;
    private EditText mEtPhoneNum;
    private EditText mEtSchoolName;
    private EditText mEtIdNum;
    private EditText mEtAge;
    private EditText mEtAddress;
    private Button mBtnSave;

    private int merchant_id;
    /**
     * Sex code sent to the server: 1 for rb_man, 2 for rb_women; stays 1 until the radio group
     * reports a change.
     */
    private int sex = 1;

    @Override
    public void getExtra(Intent intent) {
        merchant_id = intent.getIntExtra("merchant_id", 0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_san_after_editor_info;
    }

    @Override
    public void initViews() {
        mFlBack = (FrameLayout) findViewById(R.id.fl_back);
        mTvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        mEtName = (EditText) findViewById(R.id.et_name);
        rgChooseSex = (RadioGroup) findViewById(R.id.rg_choose_sex);
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWomen = (RadioButton) findViewById(R.id.rb_women);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mEtSchoolName = (EditText) findViewById(R.id.et_school_name);
        mEtIdNum = (EditText) findViewById(R.id.et_id_num);
        mEtAge = (EditText) findViewById(R.id.et_age);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        // The request uses the merchant id read in getExtra, 0 if the extra was missing.
        getMerchantName(merchant_id);

        /**
         * 不支持输入特殊字符
         */
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEtName);
    }

    @Override
    public void initListener() {
        mFlBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        rgChooseSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than the two buttons, such as -1 when the group is cleared,
                // leave sex unchanged.
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = 1;
                        break;

                    case R.id.rb_women:
                        sex = 2;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityManager.removeActivity(this);
                finish();
                break;

            case R.id.btn_save:
                // All fields are trimmed, so whitespace-only input counts as empty.
                String name = mEtName.getText().toString().trim();
                String phoneNum = mEtPhoneNum.getText().toString().trim();
                String schoolName = mEtSchoolName.getText().toString().trim();
                String idNum = mEtIdNum.getText().toString().trim();
                String age = mEtAge.getText().toString().trim();
                String address = mEtAddress.getText().toString().trim();

                // Only name and phone are required; the checks run in that order and stop at the
                // first missing one with a toast.
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入您的姓名", 1500);
                    return;
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    toast.show("请输入您的手机号", 1500);
                    return;
                }

                // Text fields go through Uri.encode so characters like & or = in user input cannot
                // split the form string; merchant_id and sex are ints and are appended raw. Empty
                // optional fields are still sent, as empty values.
                String str = "student_name=" + Uri.encode(name) + "&merchant_id=" + merchant_id + "&sex="
                        + sex + "&age=" + Uri.encode(age) + "&mobile=" + Uri.encode(phoneNum) + "&idno=" + Uri.encode(idNum) + "&school="
                        + Uri.encode(schoolName) + "&address=" + Uri.encode(address);
                addStudent(str);
                break;
        }
    }

    /**
     * 0 通过扫描获取到的机构id获取机构名称
     */
    private void getMerchantName(int merchant_id) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getMerchantInfo, "merchant_id=" + merchant_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MerchantBaseInfoBean bean = gson.fromJson(response.body(), MerchantBaseInfoBean.class);
                // The dialog closes before the code is checked, so it is dismissed on both
                // outcomes.
                dialog.dismiss();
                if (bean.getCode() == 1) {
                    String name = bean.getData().getMerchant_name();
                    // An empty or null name clears the header instead of leaving earlier text.
                    if (!TextUtils.isEmpty(name)) {
                        mTvOrganName.setText(name);
                    } else {
                        mTvOrganName.setText("");
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed lookup leaves the header text as it was in the layout.
                dialog.dismiss();
            }
        });
    }

    /**
     * 1 添加当前机构的用户
     */
    private void addStudent(String str) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.addSutdent, str, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // The server message is shown whatever the code, so the user sees the reason for a
                // rejection too.
                toast.show(bean.getMsg(), 1500);
                dialog.dismiss();
                if (bean.getCode() == 1) {
                    // On success the next screen starts with the same merchant_id before this one
                    // is unregistered and finished, so back does not return to the form.
                    intentMethod.startMethodWithInt(ScanAfterEditorInfoActivity.this, ClassDistributionActivity.class, "merchant_id", merchant_id);

                    /**
                     * 销毁活动
                     */
                    ActivityManager.removeActivity(ScanAfterEditorInfoActivity.this);
                    finish();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On a network failure only the dialog closes; the form keeps its input so save
                // can be pressed again.
                dialog.dismiss();
            }
        });
    }
}
