/*
 * Lets the user create or edit a delivery address. getExtra reads an optional serialized "entity"
 * and, when present, preloads the region ids and the default flag; initViews then fills the form
 * and shows the delete button. initViews reads bean, so getExtra must already have run. The region
 * picker supplies the displayed text and the three numeric ids through two separate listeners.
 * Save and delete post to their endpoints, and either success returns RESULT_OK to the caller
 * through intentMethod.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineHarvestAddressListBean;
import com.project.my.study.student.interfaces.MyOnCitySelectListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.SoftKeyboardUtil;
import com.project.my.study.student.view.MyCityPickerView;

/**
 * 编辑收货地址
 */
public class EditHarvestAddressActivity extends BaseActivity implements View.OnClickListener{
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;
    private EditText mEdName;
    private EditText mEdPhoneNum;
    private TextView mTvAddress;
    private EditText mEdDetailAddress;
    private CheckBox mCbSetDefultAddress;
    /**
     * Null when adding a new address; non-null means the form edits an existing one.
     */
    private MineHarvestAddressListBean.DataBean bean;
    private TextView mTvDelAddress;



    /**
     * 收货地址相关
     */
    private int defult;//是否设置为默认  是传1 否传0
    private int provinceId;//省
    private int cityId;//市
    private int districtId;//区
    /**
     * Address id sent with a save. 0 means a new address and also disables delete; it is set only
     * from bean in initViews.
     */
    private int id;
    @Override
    public void getExtra(Intent intent) {
        bean = (MineHarvestAddressListBean.DataBean) intent.getSerializableExtra("entity");
        if (bean != null) {
            // Preloading the ids lets an edit be saved without reopening the picker. Without them
            // provinceId would stay 0 and the save check would reject the form.
            provinceId = bean.getProvince();
            cityId = bean.getCity();
            districtId = bean.getDistrict();
            defult = bean.getDefaultX();
        }
    }
    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mEdName = (EditText) findViewById(R.id.ed_name);
        mEdPhoneNum = (EditText) findViewById(R.id.ed_phone_num);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mEdDetailAddress = (EditText) findViewById(R.id.ed_detail_address);
        mCbSetDefultAddress = (CheckBox) findViewById(R.id.cb_set_defult_address);
        mTvDelAddress = findViewById(R.id.tv_del_address);
        mBaseTitle.setText("编辑收货地址");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this,mBaseToolbar);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEdName);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEdDetailAddress);
        // The delete button is shown only when editing, since there is no id to delete for a new
        // address.
        if (bean != null){
            mTvDelAddress.setVisibility(View.VISIBLE);
            mEdName.setText(bean.getName());
            mEdPhoneNum.setText(bean.getTel());
            mTvAddress.setText(bean.getArea());
            mEdDetailAddress.setText(bean.getAddress());
            id = bean.getAddress_id();
            if (bean.getDefaultX() == 1){
                mCbSetDefultAddress.setChecked(true);
            }else{
                mCbSetDefultAddress.setChecked(false);
            }
        }else {
            mTvDelAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_edit_harvest_address;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvDelAddress.setOnClickListener(this);
        // Keeps defult in step with the checkbox, 1 when checked and 0 otherwise, so the save
        // request sends the current state.
        mCbSetDefultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    defult = 1;
                }else {
                    defult = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String name;
        String phoneNum;
        String detailAddress;
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.base_right:
                 name = mEdName.getText().toString().trim();
                 phoneNum = mEdPhoneNum.getText().toString().trim();
                 detailAddress = mEdDetailAddress.getText().toString().trim();
                // Fields are checked in order (name, phone, detail address, region) and only the
                // first failure is shown.
                if (TextUtils.isEmpty(name)){
                    toast.show("姓名不能为空",1500);
                }else if (TextUtils.isEmpty(phoneNum)){
                    toast.show("电话不能为空",1500);
                }else if (TextUtils.isEmpty(detailAddress)){
                    toast.show("请填写您的详细地址",1500);
                }else if (provinceId == 0){
                    toast.show("请选择您所在行政区",1500);
                }else {
                    // With a non-zero id the request carries "id=" and updates that address;
                    // otherwise the same parameters without an id create a new one.
                    if (id != 0){
                        setAddressInfo("id=" + id + "&name=" + name + "&tel=" + phoneNum + "&province=" + provinceId + "&city=" + cityId + "&district=" + districtId + "&address=" + detailAddress + "&default=" + defult);
                    }else {
                        setAddressInfo("name=" + name + "&tel=" + phoneNum + "&province=" + provinceId + "&city=" + cityId + "&district=" + districtId + "&address=" + detailAddress + "&default=" + defult);
                    }
                }
                break;
            case R.id.tv_address:
                // The soft keyboard is hidden first so it does not cover the picker.
                SoftKeyboardUtil.hideSoftKeyboard(EditHarvestAddressActivity.this);
                // A new picker is built on each tap, so its settings and listeners are set again
                // every time.
                MyCityPickerView cityPicker = new MyCityPickerView(this);
                cityPicker.setCancelable(true);
                cityPicker.setTextSize(20);
                cityPicker.setTitle("选择城市");
                cityPicker.setCancelText("取消");
                cityPicker.setCancelTextColor(0xFF0000FF);
                cityPicker.setCancelTextSize(15);
                cityPicker.setSubmitText("确定");
                cityPicker.setSubmitTextColor(0xFF0000FF);
                cityPicker.setSubmitTextSize(15);
                cityPicker.setHeadBackgroundColor(0xFFFFFFFF);
                // This listener only updates the displayed area text; the numeric ids that are
                // actually sent come from the listener below.
                cityPicker.setOnCitySelectListener(new OnSimpleCitySelectListener() {
                    @Override
                    public void onCitySelect(String city) {
                        mTvAddress.setText(city);
                    }
                });
                cityPicker.setMyOnCitySelectListener(new MyOnCitySelectListener() {
                    //爲每個實例注入監聽器
                    @Override
                    public void OnCitySelected(int pro, int ct, int dis) {
                        // The three ids are stored together, so province, city and district always
                        // come from the same selection.
                        provinceId = pro;
                        cityId = ct;
                        districtId = dis;
                    }
                });
                cityPicker.show();
                break;

            case R.id.tv_del_address:
                // Guarded on id so a new, unsaved address never sends a delete request.
                if (id != 0){
                    DelAddress(id);
                }
                break;
        }

    }


    /**
     * 编辑收货地址信息
     */
    private void setAddressInfo(String params) {
        // No loading dialog is shown here. A failure is ignored, so the user stays on the form and
        // can save again.
        BaseUntils.RequestFlame(EditHarvestAddressActivity.this, BaseUrl.mMineAddressAddAndChange, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1){
                    // On code 1 the caller is given RESULT_OK through intentMethod; otherwise the
                    // server's msg is shown and the form stays open.
                    intentMethod.startMethodSetResult(EditHarvestAddressActivity.this,RESULT_OK);
                }else {
                    toast.show(bean.getMsg(),1500);
                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 删除收货地址
     */
    private void DelAddress(int address_id) {
        BaseUntils.RequestFlame(EditHarvestAddressActivity.this, BaseUrl.mMineAddressDel, "address_id=" + address_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1){
                    // The server's message is shown before returning RESULT_OK, so the user sees
                    // the confirmation as the screen closes.
                    toast.show(bean.getMsg(),1500);
                    intentMethod.startMethodSetResult(EditHarvestAddressActivity.this,RESULT_OK);
                }else {
                    toast.show(bean.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });

    }
}
