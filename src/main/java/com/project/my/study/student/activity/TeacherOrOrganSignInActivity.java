/*
 * Collects an application for an organisation or an individual teacher: name, categories, region,
 * address, phone, login password, a logo and banner images. It checks the form and posts it to one
 * of two endpoints. getExtra reads the status and a stored coordinate, and initViews binds the
 * views. When status is -1, initViews loads the earlier rejected application and updateView fills
 * the form from it. The next button validates, then upLoadData calls submit or secondSubmit.
 * Images go from makePicture through permission, camera or album, crop, compression and an upload
 * token to either the logo or the banner list, chosen by the shared isOneImage flag.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.ImagePickerSignInRecycleviewAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganOrTeacherReapplyBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.EnterOrganChooseTypeDialog;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.interfaces.MyOnCitySelectListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.FileUtils;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.PictureCompressUtil;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.SoftKeyboardUtil;
import com.project.my.study.student.util.TeacherOrOrganTimeCountUtil;
import com.project.my.study.student.view.MyCityPickerView;
import com.project.my.study.student.view.photograph.ImageWay;
import com.project.my.study.student.view.photograph.crop.CropImage;
import com.project.my.study.student.view.photograph.crop.CropImageView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as click listener for its own views. It receives the category choice from
 * EnterOrganChooseTypeDialog through OnSure, and add and delete taps on the banner grid through
 * the adapter callbacks onItemClick and onDelPositionClick.
 */
public class TeacherOrOrganSignInActivity extends BaseActivity implements View.OnClickListener, EnterOrganChooseTypeDialog.OnSureEnterTypeListener,
        ImagePickerSignInRecycleviewAdapter.OnRecyclerViewItemClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private TextView mTvTitleName;
    private EditText mTvName;
    private RadioGroup mRgEnterType;
    private RadioButton mRbOrgan;
    private RadioButton mRbTeacher;
    private TextView mTvLogoImageTitle;
    private ImageView mIvOrganLogo;
    private TextView mTvChooseType;
    private TextView mTvAddress;
    private EditText mEdDetailAddress;
    private TextView mTvPolicy;
    private TextView mTvPhoneNumName;
    private EditText mTvPhoneNum;
    private LinearLayout mLlCode;
    private EditText mEtInputCode;
    private TextView mTvGetCode;
    private LinearLayout mLlLoginPwd;
    private EditText mEdLoginPwd;
    private CheckBox mCbLoginEye;
    private EditText mEdSurePwd;
    private CheckBox mCbSureEye;
    private Button mBtnNext;
    private RecyclerView mRecyclerView;

    /**
     * Stay 0 until the city picker reports a choice or updateView copies them from the earlier
     * application. They are sent unchanged as the province, city and district parameters.
     */
    private int provinceId = 0, cityId = 0, districtId = 0;//地址
    /**
     * Comma-separated category ids, either from the type dialog in OnSure or built in updateView.
     * While null or empty, both validation passes refuse to submit.
     */
    private String category_id;//所选类目
    /**
     * Switched by the radio group listener and overwritten from server data in updateView. Sent as
     * the merchant_type parameter on both submit paths.
     */
    private int merchant_type = 1;//类型   1:商家  2:老师
    /**
     * Built in initViews with a 60000 ms total and 1000 ms tick over the get-code label. It is
     * started only after the server answers code 1 to a code request.
     */
    private TeacherOrOrganTimeCountUtil timeCountUtil;
    private EnterOrganChooseTypeDialog typeDialog;
    /**
     * Holds the full image URL (BaseUrl.imageUrl plus the upload key) after a logo upload, or the
     * server's logo URL in reapply mode. While empty, submission is refused.
     */
    private String logoImagePath;
    /**
     * Read from the "status" extra, defaulting to 0. The value -1 switches to resubmitting a
     * rejected application: the code and password rows are hidden, their checks are skipped, and
     * secondSubmit is used instead of submit.
     */
    private int status = 0;//入驻状态
    /**
     * Built as "longitude,latitude" only when both stored values are non-empty, for example
     * "113.3" and "23.1" give "113.3,23.1". Otherwise it stays null, and the string concatenation
     * in upLoadData then writes the text null into the coordinate parameter.
     */
    private String coordinate;
    //recycleView
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * onItemClick compares the position with the literal -1, the same value, to recognise the add
     * tile.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Banner images in display order, each path a full URL. The adapter is handed this same list,
     * and upLoadData joins the paths with commas into the banner parameter.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    ArrayList<ImageItem> images = null;
    private ImagePickerSignInRecycleviewAdapter adapter;


    @Override
    public void getExtra(Intent intent) {
        // initViews reads status, so this must have run before initViews decides whether to load
        // the rejected application.
        status = intent.getIntExtra("status", 0);
        String longitude = (String) SPUtil.get(TeacherOrOrganSignInActivity.this, "Longitude", "");
        String latitude = (String) SPUtil.get(TeacherOrOrganSignInActivity.this, "Latitude", "");
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            coordinate = longitude + "," + latitude;
        }
    }

    /**
     * Static reference set in initViews to the most recently created instance. Nothing here clears
     * it.
     */
    public static TeacherOrOrganSignInActivity instance;

    @Override
    public void initViews() {
        // Views are bound before getFailInfo is called below, because its response handler writes
        // into them through updateView.
        instance = this;
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_name);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mRgEnterType = (RadioGroup) findViewById(R.id.rg_enter_type);
        mRbOrgan = (RadioButton) findViewById(R.id.rb_organ);
        mRbTeacher = (RadioButton) findViewById(R.id.rb_teacher);
        mTvLogoImageTitle = (TextView) findViewById(R.id.tv_logo_image_title);
        mIvOrganLogo = (ImageView) findViewById(R.id.iv_organ_logo);
        mTvChooseType = (TextView) findViewById(R.id.tv_choose_type);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mEdDetailAddress = (EditText) findViewById(R.id.ed_detail_address);
        mTvPhoneNumName = (TextView) findViewById(R.id.tv_phone_num_name);
        mTvPhoneNum = (EditText) findViewById(R.id.tv_phone_num);
        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mEdLoginPwd = (EditText) findViewById(R.id.ed_login_pwd);
        mEdSurePwd = (EditText) findViewById(R.id.ed_sure_pwd);
        mCbLoginEye = (CheckBox) findViewById(R.id.cb_login_eye);
        mCbSureEye = (CheckBox) findViewById(R.id.cb_sure_eye);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mLlCode = (LinearLayout) findViewById(R.id.ll_code);
        mLlLoginPwd = (LinearLayout) findViewById(R.id.ll_login_pwd);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvPolicy = (TextView) findViewById(R.id.tv_Policy);
        //工具类
        timeCountUtil = new TeacherOrOrganTimeCountUtil(60000, 1000, mTvGetCode);
        typeDialog = new EnterOrganChooseTypeDialog(this, R.style.Dialog_style);
        imageWay = new ImageWay(mActivity);
        // A rejected application is fetched so the user edits it rather than starting empty.
        if (status == -1) {//审核失败
            getFailInfo();
        }
        //屏蔽空格
        InputFilterUtils.setEditTextInhibitInputSpaChat(mTvName);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEdDetailAddress);
        mBaseTitle.setText("机构基本信息");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        //recycleView
        adapter = new ImagePickerSignInRecycleviewAdapter(TeacherOrOrganSignInActivity.this, selImageList, maxImgCount);
        mRecyclerView.setAdapter(adapter);
        //设置文字点击事件
        initTextOnClick();
    }

    @Override
    public void initListener() {
        // Uses typeDialog and adapter created in initViews, so this must run after initViews.
        typeDialog.SetOnSureEnterTypeListener(this);
        mBaseBack.setOnClickListener(this);
        mTvChooseType.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIvOrganLogo.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // Changing type clears the name and relabels the form; merchant_type becomes 1 for organ
        // or 2 for teacher. updateView checks a button before it fills the name, so any clearing
        // triggered here happens before the loaded name is written.
        mRgEnterType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_organ) {
                    mTvTitleName.setText("机构名称");
                    mTvName.setText("");
                    mTvName.setHint("请输入机构名称");
                    mBaseTitle.setText("机构基本信息");
                    merchant_type = 1;
                    mTvLogoImageTitle.setText("公司logo或门头照");
                } else if (checkedId == R.id.rb_teacher) {
                    mTvTitleName.setText("个人姓名");
                    mTvName.setText("");
                    mTvName.setHint("请输入个人姓名");
                    mBaseTitle.setText("个人基本信息");
                    merchant_type = 2;
                    mTvLogoImageTitle.setText("个人照片");
                }
            }
        });
        // The keyboard is hidden first. Checked shows the password as plain text, unchecked masks
        // it again. The confirm box below does the same for the second field.
        mCbLoginEye.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SoftKeyboardUtil.hideSoftKeyboard(TeacherOrOrganSignInActivity.this);
                if (b) {
                    mEdLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        mCbSureEye.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SoftKeyboardUtil.hideSoftKeyboard(TeacherOrOrganSignInActivity.this);
                if (b) {
                    mEdSurePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdSurePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // The activity is taken out of ActivityManager before finishing, the same steps a
                // successful submit takes.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_choose_type:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                typeDialog.show();
                break;
            case R.id.tv_address:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // A fresh picker is built on each tap. Its two listeners split the result: one
                // writes the display text, the other stores the three numeric ids that are
                // actually submitted.
                MyCityPickerView myCityPickerView = new MyCityPickerView(this);
                myCityPickerView.setCancelable(true);
                myCityPickerView.setTextSize(20);
                myCityPickerView.setTitle("选择城市");
                myCityPickerView.setCancelText("取消");
                myCityPickerView.setCancelTextColor(0xff0000ff);
                myCityPickerView.setCancelTextSize(15);
                myCityPickerView.setSubmitText("确定");
                myCityPickerView.setSubmitTextColor(0xff0000ff);
                myCityPickerView.setSubmitTextSize(15);
                myCityPickerView.setHeadBackgroundColor(0xffffffff);
                myCityPickerView.setOnCitySelectListener(new OnSimpleCitySelectListener() {
                    @Override
                    public void onCitySelect(String city) {
                        mTvAddress.setText(city);
                    }
                });
                myCityPickerView.setMyOnCitySelectListener(new MyOnCitySelectListener() {
                    @Override
                    public void OnCitySelected(int provinceId, int cityId, int districtId) {
                        TeacherOrOrganSignInActivity.this.provinceId = provinceId;
                        TeacherOrOrganSignInActivity.this.cityId = cityId;
                        TeacherOrOrganSignInActivity.this.districtId = districtId;
                    }
                });
                myCityPickerView.show();
                break;
            case R.id.tv_get_code: {
                String phone = mTvPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // Sends "mobile=<phone>&type=safety". An empty phone only shows a toast and
                    // sends nothing.
                    getVerificaionCode("mobile=" + phone + "&type=safety");
                } else {
                    toast.show("请输入手机号", 1500);
                }
                break;
            }
            case R.id.btn_next: {
                // Checks run in order and the first failure shows one toast and stops. With status
                // -1 the code and password checks are skipped because those rows are hidden.
                // Passing everything hands over to upLoadData, which checks again for the matching
                // path.
                String name = mTvName.getText().toString().trim()
                        , address = mTvAddress.getText().toString().trim(), detailAddress = mEdDetailAddress.getText().toString().trim()
                        , phone = mTvPhoneNum.getText().toString().trim(), getCode = mEtInputCode.getText().toString().trim()
                        , pwd = mEdLoginPwd.getText().toString().trim(), surePwd = mEdSurePwd.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入名称", 1500);
                } else if (TextUtils.isEmpty(category_id)) {
                    toast.show("请选择类目", 1500);
                } else if (TextUtils.isEmpty(address)) {
                    toast.show("请选择区域地址", 1500);
                } else if (TextUtils.isEmpty(detailAddress)) {
                    toast.show("请填写详细地址", 1500);
                } else if (TextUtils.isEmpty(phone)) {
                    toast.show("请填写你的手机号", 1500);
                } else if (status != -1 && TextUtils.isEmpty(getCode)) {
                    toast.show("请填写短信验证码", 1500);
                } else if (status != -1 && (TextUtils.isEmpty(pwd) || !SoftKeyboardUtil.validatePhonePass(pwd))) {
                    toast.show("请填写6-16位字母加数字登录密码", 1500);
                } else if (status != -1 && (TextUtils.isEmpty(surePwd) || !SoftKeyboardUtil.validatePhonePass(surePwd))) {
                    toast.show("请填写6-16位字母加数字确认密码", 1500);
                } else if (status != -1 && !TextUtils.equals(pwd, surePwd)) {
                    toast.show("两次输入密码不一致", 1500);
                } else if (TextUtils.isEmpty(logoImagePath)) {
                    if (mRbOrgan.isChecked()) {
                        toast.show("请添加公司logo或门头照", 1500);
                    } else {
                        toast.show("请添加个人照片", 1500);
                    }
                } else if (selImageList != null && selImageList.size() > 0) {
                    upLoadData(status);
                } else {
                    toast.show("至少添加一张宣传图片", 1500);
                }
                break;
            }
            case R.id.iv_organ_logo:
                // Marks the pick as the logo, which later selects the square crop and
                // upLoadLogoImage.
                isOneImage = true;
                makePicture();
                break;
        }
    }

    @Override
    public void OnSure(String entertype, String id) {
        // entertype is only displayed. The id string becomes category_id and is sent as
        // category_ids.
        mTvChooseType.setText(entertype);
        category_id = id;
    }

    /**
     * The last previous application parsed by getFailInfo.
     */
    private OrganOrTeacherReapplyBean reapplyBean;

    /**
     * Fills the form from a rejected application. It locks the type radios and phone field and
     * hides the code and password rows; secondSubmit sends none of those values.
     */
    private void updateView(OrganOrTeacherReapplyBean organOrTeacherReapplyBean) {
        OrganOrTeacherReapplyBean.DataBean dataBean = organOrTeacherReapplyBean.getData();
        if (dataBean.getMerchant_type() == 1) {
            mTvTitleName.setText("机构名称");
            mBaseTitle.setText("机构基本信息");
            mRbTeacher.setChecked(false);
            mRbOrgan.setChecked(true);
        } else {
            mTvTitleName.setText("个人姓名");
            mBaseTitle.setText("个人基本信息");
            mRbOrgan.setChecked(false);
            mRbTeacher.setChecked(true);
        }
        merchant_type = dataBean.getMerchant_type();
        if (!TextUtils.isEmpty(dataBean.getMerchant_name())) {
            mTvName.setText(dataBean.getMerchant_name());
            mTvName.setSelection(dataBean.getMerchant_name().length());//把光标移到文字最后
        }
        mLlCode.setVisibility(View.GONE);
        mLlLoginPwd.setVisibility(View.GONE);
        mRbOrgan.setEnabled(false);
        mRbTeacher.setEnabled(false);
        //所有类目
        StringBuffer sbBuffer = new StringBuffer();
        StringBuffer cateId = new StringBuffer();
        // Names and ids are joined with commas and no trailing separator. For example, categories
        // with ids 3 and 7 give category_id "3,7".
        for (int i = 0; i < dataBean.getCategory().size(); i++) {
            if (i == dataBean.getCategory().size() - 1) {
                sbBuffer.append(dataBean.getCategory().get(i).getName());
                cateId.append(dataBean.getCategory().get(i).getId());
            } else {
                sbBuffer.append(dataBean.getCategory().get(i).getName() + "" + ",");
                cateId.append(dataBean.getCategory().get(i).getId() + "" + ",");
            }
        }
        mTvChooseType.setText(sbBuffer.toString());
        category_id = cateId.toString();
        //区域地址
        String address = "";
        // Region parts are joined with a space after each. For example, three parts give "A B C ",
        // and validation trims the trailing space.
        for (int i = 0; i < dataBean.getRegion().size(); i++) {
            address = address + dataBean.getRegion().get(i) + " ";
        }
        mTvAddress.setText(address);
        // The stored ids are reused, so resubmitting does not require the city picker again.
        provinceId = dataBean.getProvince();
        cityId = dataBean.getCity();
        districtId = dataBean.getDistrict();
        mEdDetailAddress.setText(dataBean.getAddress());
        mTvPhoneNum.setText(dataBean.getLinktel());
        mTvPhoneNum.setEnabled(false);
        //图片
        logoImagePath = dataBean.getLogo();
        Glide.with(this)
                .load(logoImagePath)
                .asBitmap()
                .placeholder(R.mipmap.not_img_50x50)
                .into(mIvOrganLogo);
        //recycleView
        selImageList.clear();
        for (int j = 0; j < dataBean.getBanner().size(); j++) {
            Log.e("abc", "updateView: ========>>>" + dataBean.getBanner().get(j));
            ImageItem item = new ImageItem();
            item.path = dataBean.getBanner().get(j);
            selImageList.add(item);
        }
        adapter.setImages(selImageList);
    }

    /**
     * 获取手机验证码
     */
    private void getVerificaionCode(String paramsJson) {
        // On code 1 the label is disabled and the countdown starts. The server message is shown
        // either way. A failed request only closes the progress dialog.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mGetVerificationCode, paramsJson, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    mTvGetCode.setEnabled(false);
                    timeCountUtil.start();
                }
                toast.show(baseBean.getMsg(), 1500);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 审核失败  重新申请
     */
    private void getFailInfo() {
        // The body is parsed once as BaseBean to read the code, and only on code 1 again as the
        // full OrganOrTeacherReapplyBean.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mMerchantOrTeacherSignInGetOldInfo, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    reapplyBean = gson.fromJson(response.body(), OrganOrTeacherReapplyBean.class);
                    updateView(reapplyBean);
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Re-reads the fields and repeats the checks for the chosen path. It then builds a form-style
     * string of name=value pairs by concatenation and calls submit for a new application or
     * secondSubmit when status is -1.
     */
    private void upLoadData(int status) {
        //判断新申请 还是 填写驳回信息上传
        String name = mTvName.getText().toString().trim();
        String address = mTvAddress.getText().toString().trim();
        String detailAddress = mEdDetailAddress.getText().toString().trim();
        String phone = mTvPhoneNum.getText().toString().trim();
        String getCode = mEtInputCode.getText().toString().trim();
        String pwd = mEdLoginPwd.getText().toString().trim();
        String surePwd = mEdSurePwd.getText().toString().trim();
        if (status == -1) {//驳回信息上传
            if (TextUtils.isEmpty(name)) {
                toast.show("请输入名称", 1500);
            } else if (TextUtils.isEmpty(category_id)) {
                toast.show("请选择类目", 1500);
            } else if (TextUtils.isEmpty(address)) {
                toast.show("请选择区域地址", 1500);
            } else if (TextUtils.isEmpty(detailAddress)) {
                toast.show("请填写详细地址", 1500);
            } else if (TextUtils.isEmpty(logoImagePath)) {
                if (mRbOrgan.isChecked()) {
                    toast.show("请添加公司logo或门头照", 1500);
                } else {
                    toast.show("请添加个人照片", 1500);
                }
            } else if (selImageList != null && selImageList.size() >= 1) {
                //获取图片
                String image = "";
                // Banner paths are joined with commas, for example two images "u1" and "u2" give
                // "u1,u2".
                for (int i = 0; i < selImageList.size(); i++) {
                    if (i == selImageList.size() - 1) {
                        image = image + selImageList.get(i).path + "";
                    } else {
                        image = image + selImageList.get(i).path + "" + ",";
                    }
                }
                // The resubmission leaves out linktel, coordinate, verify_code and both passwords.
                secondSubmit("merchant_type=" + merchant_type + "&merchant_name=" + name + "&category_ids=" + category_id +
                        "&province=" + provinceId + "&city=" + cityId + "&district=" + districtId + "&address=" + detailAddress + "&logo=" + logoImagePath +
                        "&banner=" + image);
            } else {
                toast.show("至少添加一张宣传图片", 1500);
            }
        } else {//新申请上传
            if (TextUtils.isEmpty(name)) {
                toast.show("请输入名称", 1500);
            } else if (TextUtils.isEmpty(category_id)) {
                toast.show("请选择类目", 1500);
            } else if (TextUtils.isEmpty(address)) {
                toast.show("请选择区域地址", 1500);
            } else if (TextUtils.isEmpty(detailAddress)) {
                toast.show("请填写详细地址", 1500);
            } else if (TextUtils.isEmpty(phone)) {
                toast.show("请填写你的手机号", 1500);
            } else if (TextUtils.isEmpty(getCode)) {
                toast.show("请填写短信验证码", 1500);
            } else if (TextUtils.isEmpty(pwd) || !SoftKeyboardUtil.validatePhonePass(pwd)) {
                toast.show("请填写6-16位字母加数字登录密码", 1500);
            } else if (TextUtils.isEmpty(surePwd) || !SoftKeyboardUtil.validatePhonePass(surePwd)) {
                toast.show("请填写6-16位字母加数字确认密码", 1500);
            } else if (!TextUtils.equals(pwd, surePwd)) {
                toast.show("两次输入密码不一致", 1500);
            } else if (TextUtils.isEmpty(logoImagePath)) {
                if (mRbOrgan.isChecked()) {
                    toast.show("请添加公司logo或门头照", 1500);
                } else {
                    toast.show("请添加个人照片", 1500);
                }
            } else if (selImageList == null || selImageList.size() < 1) {
                toast.show("请添加最少一张宣传图片", 1500);
            } else {
                //获取图片
                String image = "";
                for (int i = 0; i < selImageList.size(); i++) {
                    if (i == selImageList.size() - 1) {
                        image = image + selImageList.get(i).path + "";
                    } else {
                        image = image + selImageList.get(i).path + "" + ",";
                    }
                }
                // A new application sends the full set, including phone, coordinate, verification
                // code and both passwords.
                submit("merchant_type=" + merchant_type + "&merchant_name=" + name + "&category_ids=" + category_id +
                        "&province=" + provinceId + "&city=" + cityId + "&district=" + districtId + "&address=" + detailAddress +
                        "&linktel=" + phone + "&logo=" + logoImagePath + "&banner=" + image +
                        "&coordinate=" + coordinate + "&verify_code=" + getCode + "&pwd=" + pwd + "&confirm_pwd=" + surePwd);
            }
        }
    }

    /**
     * 新申请  提交信息
     */
    private void submit(String paramsJson) {
        // On code 1 the message is shown and the activity is removed from ActivityManager and
        // finished. Any other code shows the message and keeps the form open. A failed request
        // only closes the progress dialog.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mMerchantOrTeacherSignIn, paramsJson, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    ActivityManager.removeActivity(TeacherOrOrganSignInActivity.this);
                    finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 二次申请  提交信息   审核失败填写的信息
     */
    private void secondSubmit(String paramsJson) {
        // Same handling as submit but posts to the change endpoint used for rejected applications.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mChangeMerchantOrTeacherSignIn, paramsJson, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    ActivityManager.removeActivity(TeacherOrOrganSignInActivity.this);
                    finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }


    /***************************************图片上传涉及代码***********************************************/

    /**
     * 显示拍摄照片对话框
     */
    private void makePicture() {
        // Option 0 goes to the camera, any other option to the album. The caller sets isOneImage
        // first to pick logo or banner handling.
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        showLogoDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    requestPermissionsCamera();
                } else {
                    requestPermissionsPhoto();
                }
            }
        }, list);
    }

    /**
     * The dialog is shown only while the activity is not finishing, but it is returned in either
     * case.
     */
    private SelectDialog showLogoDialog(SelectDialog.SelectDialogListener listener, List<String> sexs) {
        SelectDialog dialog_camera = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, sexs);
        if (!isFinishing()) {
            dialog_camera.show();
        }
        return dialog_camera;
    }

    /**
     * Codes 0 and 1 go to imageWay and come back in onActivityResult. Codes 2 and 3 identify the
     * EasyPermissions requests, and 4 and 5 are handled in onActivityResult to retry those
     * requests.
     */
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    private static final int REQUEST_CAMERA_CODE = 2;
    private static final int REQUEST_PHOTO_CODE = 3;
    private static final int RC_SETTINGS_CAMERA_SCREEN = 4;
    private static final int RC_SETTINGS_PHOTO_SCREEN = 5;
    /**
     * Set just before a pick starts, and read both when cropping starts and when the crop returns.
     * Whatever value it holds at the crop result decides which upload runs.
     */
    private boolean isOneImage = true;//true:logo图片   false:宣传图片

    /**
     * The annotation lets EasyPermissions call this method again once the request made with
     * REQUEST_CAMERA_CODE is granted, so the camera opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("TAG", "已获取相关的权限");
            imageWay.camera(CAMERA_WITH_DATA);
        } else {
            Log.i("TAG", "没获取相关的权限");
            EasyPermissions.requestPermissions(this, "调用相机需要开启拍照权限是否同意？",
                    REQUEST_CAMERA_CODE, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            imageWay.album(PHOTO_PICKED_WITH_DATA);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "是否允许由相册获取图片？",
                    REQUEST_PHOTO_CODE, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera and album results start a crop. The crop result is decoded, compressed and sent
        // for upload, and the settings-screen codes retry the permission checks.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                if (resultCode != RESULT_OK) {//未拍照
                    break;
                }
                // The logo is cropped to a 90:90 square and banners to a 110:60 rectangle, with
                // free zoom and multi-touch turned off.
                if (isOneImage) {
                    CropImage.activity(imageWay.getCameraImageUri()).setMultiTouchEnabled(false)
                            .setAutoZoomEnabled(false)
                            .setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(90, 90)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .start(this);
                } else {
                    CropImage.activity(imageWay.getCameraImageUri()).setMultiTouchEnabled(false)
                            .setAutoZoomEnabled(false)
                            .setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(110, 60)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .start(this);
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                //如果是手机相册
                if (intent == null) {//未选择图片
                    break;
                }
                // A damaged image returns before any crop starts, after a toast.
                boolean res = FileUtils.checkImgDamage(intent.getData());
                if (res) {//true：图片已损坏
                    toast.show("该图片已损坏！", 1500);
                    return;
                }
                if (isOneImage) {
                    CropImage.activity(intent.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setMultiTouchEnabled(false)
                            .setAspectRatio(90, 90)
                            .setAutoZoomEnabled(false)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .start(this);
                } else {
                    CropImage.activity(intent.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setMultiTouchEnabled(false)
                            .setAspectRatio(110, 60)
                            .setAutoZoomEnabled(false)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .start(this);
                }
                break;
            case 203://裁剪结果
                if (resultCode != RESULT_OK || intent == null) {//取消裁剪
                    break;
                }
                // The cropped URI is resolved to a file path and decoded. PictureCompressUtil is
                // then called with 50 and 300, and the compressed file goes to getupLoadToken with
                // isOneImage choosing the logo or banner upload.
                mImageUri = CropImage.getActivityResult(intent).getUri();
                imageUrl = FileUtils.getPath(mActivity, mImageUri);
                Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                File file = PictureCompressUtil.compressByQuality(bitmap, 50, 300);
                if (isOneImage) {
                    getupLoadToken(file, true);
                } else {
                    getupLoadToken(file, false);
                }
                break;
            case RC_SETTINGS_CAMERA_SCREEN:
                // Returning from a settings screen runs the permission check again, which either
                // opens the source or asks again.
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                requestPermissionsPhoto();
                break;
            default:
                break;
        }
    }

    private String cameraTag = "icCardFrontPath";
    /**
     * Local file path of the most recent crop.
     */
    private String imageUrl;
    private Uri mImageUri;
    private ImageWay imageWay;

    //删除图片
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selImageList.remove(position);
                adapter.setImages(selImageList);
            }
        });
        builder.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the add tile, position -1, reacts. isOneImage is cleared so the picked image
        // becomes a banner.
        if (position == -1) {
            isOneImage = false;
            makePicture();
        }
    }

    @Override
    public void onDelPositionClick(View view, int position) {
        // Deletion waits for confirmation in showDeleteDialog.
        showDeleteDialog(position);
    }

    private int uploadNum = 0;

    //宣传图片上传
    private void initOneUploadImgHttp(final File file, final String token) {
        dialog.show();
        new Thread() {//子线程中运行
            @Override
            public void run() {
                BaseUntils.uploadPic(file, DateUtil.YearMonDay((System.currentTimeMillis() / 1000) + "") + "/" + file.getName(), token, new BaseUntils.UploadCallBack() {
                    @Override
                    public void success(String key) {//上传成功之后返回图片路径
                        if (key != null) {
                            ImageItem item = new ImageItem();
                            item.path = BaseUrl.imageUrl + "" + key;
                            selImageList.add(item);
                            adapter.setImages(selImageList);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void fail(String infoJson, ResponseInfo info) {
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }

    //LOGO图片上传
    private void upLoadLogoImage(final File file, String token) {
        // Uploads under the same date-folder key scheme as the banners, called directly on the
        // current thread. On success the local file is shown in the logo view and logoImagePath
        // becomes the full URL. On failure the upload error text is shown.
        dialog.show();
        BaseUntils.uploadPic(file, DateUtil.YearMonDay((System.currentTimeMillis() / 1000) + "") + "/" + file.getName(), token, new BaseUntils.UploadCallBack() {
            @Override
            public void success(String key) {
                Glide.with(TeacherOrOrganSignInActivity.this)
                        .load(file)
                        .asBitmap()
                        .placeholder(R.mipmap.not_img250x150)
                        .into(mIvOrganLogo);
                logoImagePath = BaseUrl.imageUrl + "" + key;
                dialog.dismiss();
            }

            @Override
            public void fail(String infoJson, ResponseInfo info) {
                toast.show(info.error, 2000);
                dialog.dismiss();
            }
        });
    }

    //获取图片上传返回相关信息
    private void getupLoadToken(final File file, final boolean isOneImage) {
        // Fetches an upload token, then passes the file to the banner or logo upload according to
        // the isOneImage argument. A non-1 code shows the server message, and a failed request
        // does nothing.
        BaseUntils.RequestFlame(this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    UploadImgGetTokenBean bean = new Gson().fromJson(response.body(), UploadImgGetTokenBean.class);
                    if (!isOneImage) {
                        if (bean.getData() != null) {
                            initOneUploadImgHttp(file, bean.getData().getToken());
                        }
                    } else {
                        upLoadLogoImage(file, bean.getData().getToken());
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

    //设置文字点击事件
    private void initTextOnClick() {
        // The string is 16 characters long and indices 10 to 16 cover the bracketed notice title,
        // its last six characters. Tapping it opens WebViewActivity with a URL and a title. The
        // same range is coloured, the underline is removed, and LinkMovementMethod lets the
        // TextView pass taps to the ClickableSpan.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("提交代表已阅读并同意《申请须知》");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(TeacherOrOrganSignInActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.example/help/settled");
                intent.putExtra("name", "用户须知");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置无下划线
            }
        }, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7000")), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPolicy.setText(spannable);
        //设置点击事件
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int setResource() {
        // Layout id for this screen, returned to BaseActivity.
        return R.layout.activity_teacher_or_organ_sign_in;
    }
}
