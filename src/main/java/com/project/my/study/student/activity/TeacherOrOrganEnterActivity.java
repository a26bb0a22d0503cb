/*
 * Runs the sign-up form where a teacher or an organization applies to join. On entry the category
 * list is fetched into typeList. The radio group switches every label, hint and input type between
 * the two applicant kinds, sets merchant_type and clears what was typed. Tapping one of the three
 * image slots records which slot it was in cameraTag. The picture then passes through source
 * choice, permission check, camera or album, crop and compression, then an upload token request
 * and the upload, and the returned address is stored for that slot. Submit checks the fields in a
 * fixed order, builds the teacher or organization request bean, serializes it with Gson and posts
 * it, closing the screen on success.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.RequestBeans.RequestOrganEnterBean;
import com.project.my.study.student.RequestBeans.RequestTeacherEnterBean;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.interfaces.MyOnCitySelectListener;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.FileUtils;
import com.project.my.study.student.util.PictureCompressUtil;
import com.project.my.study.student.util.SoftKeyboardUtil;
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
 * Relies on mImmersionBar, toast, gson, dialog and mActivity, which come from BaseActivity.
 */
public class TeacherOrOrganEnterActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private RadioGroup mRgEnterType;
    private RadioButton mRbTeacher;
    private RadioButton mRbOrgan;
    private TextView mTvTitleName;
    private EditText mTvName;
    private LinearLayout mLlChooseType;
    private TextView mTvChooseType;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private LinearLayout mLlDetailAddress;
    private TextView mTvAddressName;
    private EditText mEdDetailAddress;
    private TextView mTvPhoneNumName;
    private EditText mTvPhoneNum;
    private TextView mTvIDPhoneNumName;
    private EditText mEtIDPhoneNum;
    private TextView mTvCertificateName;
    private ImageView mIvIcFront;
    private ImageView mIvIcBack;
    private TextView mTvZhichengName;
    private ImageView mIvZhichengLicense;
    private TextView mTvPolicy;
    private Button mBtnSumbitApply;
    /**
     * Created in initViews, so it exists before any image slot can be tapped; it starts the camera
     * and album screens under the request codes below.
     */
    private ImageWay imageWay;
    /**
     * Activity request codes handed to imageWay; onActivityResult matches on them to send the
     * picture to the crop screen.
     */
    private static final int CAMERA_WITH_DATA = 0;// 拍照
    private static final int PHOTO_PICKED_WITH_DATA = 1;// 相册选图
    private static final int REQUEST_CAMERA_CODE = 2;// 相机
    private static final int REQUEST_PHOTO_CODE = 3;// 相册
    /**
     * Handled in onActivityResult by running the matching permission check again.
     */
    private static final int RC_SETTINGS_CAMERA_SCREEN = 4;
    private static final int RC_SETTINGS_PHOTO_SCREEN = 5;
    /**
     * Set by the slot tap before the picture flow starts and read only when the crop result
     * returns, so it decides which slot the uploaded picture fills.
     */
    private String cameraTag = "icfront";
    private Uri mImageUri;
    /**
     * Uploaded addresses of the front ID photo (fileLinensepath), the back ID photo
     * (filedoorwaypath) and the certificate or licence photo (fileshoplogopath); all three must be
     * non-empty before submit sends anything.
     */
    private String fileLinensepath;
    private String imageUrl;
    private String fileshoplogopath;
    private String filedoorwaypath;
    /**
     * 1 means organization and 2 means teacher; it picks which request bean submit builds.
     */
    private int merchant_type = 1;
    /**
     * 0 means no category picked yet, and submit refuses to continue while it is 0.
     */
    private int category_id = 0;

    @Override
    public void getExtra(Intent intent) {
        // Starts the category download as soon as the screen gets its intent; until the reply
        // arrives, the category picker has no entries.
        getData();
    }

    private String cityName;
    private String provinceName;
    private String districtName;
    /**
     * Hold whatever the city picker reports through OnCitySelected and are sent unchanged as
     * province, city and district.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int districtId = 0;
    /**
     * Filled from the category reply; entry 0 is never offered in the picker, so picker position n
     * maps to entry n + 1.
     */
    private List<HomeTitleBean.DataBean> typeList = new ArrayList<>();

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mRgEnterType = (RadioGroup) findViewById(R.id.rg_enter_type);
        mRbTeacher = (RadioButton) findViewById(R.id.rb_teacher);
        mRbOrgan = (RadioButton) findViewById(R.id.rb_organ);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_name);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mLlChooseType = (LinearLayout) findViewById(R.id.ll_choose_type);
        mTvChooseType = (TextView) findViewById(R.id.tv_choose_type);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLlDetailAddress = (LinearLayout) findViewById(R.id.ll_detail_address);
        mTvAddressName = (TextView) findViewById(R.id.tv_address_name);
        mEdDetailAddress = (EditText) findViewById(R.id.ed_detail_address);
        mTvPhoneNumName = (TextView) findViewById(R.id.tv_phone_num_name);
        mTvPhoneNum = (EditText) findViewById(R.id.tv_phone_num);
        mTvIDPhoneNumName = (TextView) findViewById(R.id.tv_ID_phone_num_name);
        mEtIDPhoneNum = (EditText) findViewById(R.id.et_ID_phone_num);
        mTvCertificateName = (TextView) findViewById(R.id.tv_certificate_name);
        mIvIcFront = (ImageView) findViewById(R.id.iv_ic_front);
        mIvIcBack = (ImageView) findViewById(R.id.iv_ic_back);
        mTvZhichengName = (TextView) findViewById(R.id.tv_zhicheng_name);
        mIvZhichengLicense = (ImageView) findViewById(R.id.iv_zhicheng_license);
        mTvPolicy = (TextView) findViewById(R.id.tv_Policy);
        mBtnSumbitApply = (Button) findViewById(R.id.btn_sumbit_apply);
        //动态加载标题
        mBaseTitle.setText("入驻");
        // Light status bar text, with the toolbar padded below the status bar by setTitleBar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        //初始化拍照工具
        imageWay = new ImageWay(mActivity);
        initTextOnClick();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mLlChooseType.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mIvIcFront.setOnClickListener(this);
        mIvIcBack.setOnClickListener(this);
        mIvZhichengLicense.setOnClickListener(this);
        mBtnSumbitApply.setOnClickListener(this);
        // Each switch first clears the typed data, so an entry made under one applicant kind never
        // carries over to the other.
        mRgEnterType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_teacher) {
                    //老师
                    ClearSignUpData();
                    // Teacher layout: the first number field takes a phone number and the second
                    // takes an ID number.
                    merchant_type = 2;
                    mTvTitleName.setText("教师名称");
                    mTvName.setHint("教师姓名");
                    mTvAddressName.setText("教师地址");
                    mTvPhoneNumName.setText("联系电话");
                    mTvPhoneNum.setHint("请输入您的电话号码");
                    // TYPE_CLASS_PHONE shows a phone keypad; the organization branch turns it back
                    // to a person-name text field because there the same field holds a contact
                    // name.
                    mTvPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
                    mTvIDPhoneNumName.setText("身份证号");
                    mEtIDPhoneNum.setHint("请输入您的身份证号码");
                    mTvCertificateName.setText("身份证照");
                    mTvZhichengName.setText("职称证书 （申请专家级教师必传）");
                    mIvZhichengLicense.setImageResource(R.mipmap.enter_titile_pic);
                    mIvIcFront.setImageResource(R.mipmap.enter_ic_front);
                    mIvIcBack.setImageResource(R.mipmap.enter_ic_reverse);

                } else if (checkedId == R.id.rb_organ) {
                    //机构
                    ClearSignUpData();
                    // Organization layout: the first field holds the contact person and the second
                    // holds the contact phone, the reverse of the teacher layout.
                    merchant_type = 1;
                    mTvTitleName.setText("机构名称");
                    mTvName.setHint("机构名称");
                    mTvAddressName.setText("机构地址");
                    mTvPhoneNumName.setText("联系人");
                    mTvPhoneNum.setHint("请输入姓名");
                    mTvPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    mTvIDPhoneNumName.setText("联系电话");
                    mEtIDPhoneNum.setHint("请输入联系电话");
                    mTvCertificateName.setText("法人身份证");
                    mTvZhichengName.setText("营业执照或门头照 （需拍出完整边框）");
                    mIvZhichengLicense.setImageResource(R.mipmap.enter_business_license);
                    mIvIcFront.setImageResource(R.mipmap.enter_ic_front);
                    mIvIcBack.setImageResource(R.mipmap.enter_ic_reverse);
                }
            }
        });
        // Checked only after the listener is attached, so a change of selection here runs the
        // organization branch and puts the organization labels on screen.
        mRbOrgan.setChecked(true);
    }

    /**
     * Empties the name, category text, region text, detail address and both number fields, and
     * forgets the uploaded photo addresses.
     */
    private void ClearSignUpData() {
        mTvName.getText().clear();
        mTvChooseType.setText("");
        mTvAddress.setText("");
        mEdDetailAddress.getText().clear();
        mTvPhoneNum.getText().clear();
        mEtIDPhoneNum.getText().clear();
        // With these set to null the three photo checks in submit fail until each picture is
        // uploaded again; the slot images are reset by the radio listener, not here.
        fileLinensepath = null;
        filedoorwaypath = null;
        fileshoplogopath = null;
    }

    /**
     * Builds the policy line so that only its bracketed title, the last six characters, opens the
     * notice page in WebViewActivity.
     */
    private void initTextOnClick() {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append("提交代表已阅读并同意《申请须知》");
        // The range 10 to 16 covers exactly the bracketed title: the first ten characters stay
        // plain and the sentence is sixteen characters long.
        mSpannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(TeacherOrOrganEnterActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.example/help/settled");
                intent.putExtra("name", "用户须知");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7000")), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPolicy.setText(mSpannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.ll_choose_type:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                OptionsPickerView typepicker = new OptionsPickerView(this);
                // Copies category names while skipping entry 0; for typeList [A, B, C] the picker
                // shows B and C.
                final List list = new ArrayList();
                list.clear();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        if (i != 0) {
                            list.add(typeList.get(i).getCategory_name());
                        }
                    }
                }
                typepicker.setPicker(list);
                typepicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String s = (String) list.get(options1);
                        mTvChooseType.setText(s);
                        // Adds 1 to undo the skipped first entry: picking position 1 (C above)
                        // reads typeList.get(2), which is C's id.
                        category_id = typeList.get(options1 + 1).getId();
                    }
                });
                typepicker.show();
                break;
            case R.id.ll_address:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                final MyCityPickerView mCityPickerView = new MyCityPickerView(this);
                mCityPickerView.setCancelable(true);
                // 滚轮文字大小
                mCityPickerView.setTextSize(20);
                //标题
                mCityPickerView.setTitle("选择城市");
                mCityPickerView.setCancelText("取消");
                mCityPickerView.setCancelTextColor(Color.BLUE);
                mCityPickerView.setCancelTextSize(15);
                mCityPickerView.setSubmitText("确定");
                mCityPickerView.setSubmitTextColor(Color.BLUE);
                mCityPickerView.setSubmitTextSize(15);
                mCityPickerView.setHeadBackgroundColor(Color.WHITE);

                // Only the display name comes from this listener and fills the region text that
                // submit checks; the numeric values come from the second listener.
                mCityPickerView.setOnCitySelectListener(new OnSimpleCitySelectListener() {
                    @Override
                    public void onCitySelect(String cityName) {
                        mTvAddress.setText(cityName);
                    }
                });
                //获取城市id
                mCityPickerView.setMyOnCitySelectListener(new MyOnCitySelectListener() {
                    @Override
                    public void OnCitySelected(int provinceIndex, int cityIndex, int districtIndex) {
                        // Stored only; nothing is sent until submit builds its bean.
                        provinceId = provinceIndex;
                        cityId = cityIndex;
                        districtId = districtIndex;
                    }
                });
                mCityPickerView.show();
                break;
            case R.id.iv_ic_front:
                // Each slot sets cameraTag before the picture flow starts; the tag is read again
                // only when the crop result comes back.
                cameraTag = "icfront";
                makePicture();
                break;
            case R.id.iv_ic_back:
                cameraTag = "icback";
                makePicture();
                break;
            case R.id.iv_zhicheng_license:
                cameraTag = "zhichenglicense";
                makePicture();
                break;
            case R.id.btn_sumbit_apply:
                // Trimmed before the checks, so input made only of spaces counts as empty.
                String name = mTvName.getText().toString().trim();
                String address = mEdDetailAddress.getText().toString().trim();
                String phone = mTvPhoneNum.getText().toString().trim();
                String iDphone = mEtIDPhoneNum.getText().toString().trim();

                // Checks run in on-screen order and stop at the first failure, so only one message
                // shows per tap.
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入教师/机构名称", 1500);
                    return;
                }
                // The category is checked through category_id rather than its text, so a name
                // shown without an id does not pass.
                if (category_id == 0) {
                    toast.show("请选择类目", 1500);
                    return;
                }
                if (TextUtils.isEmpty(mTvAddress.getText().toString().trim())) {
                    toast.show("请选择省市区", 1500);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    toast.show("请输入详细地址", 1500);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toast.show("请输入联系电话/联系人姓名", 1500);
                    return;
                }
                if (TextUtils.isEmpty(iDphone)) {
                    toast.show("请输入身份证号/联系电话", 1500);
                    return;
                }
                // The upload addresses are checked, not the images on screen, so a slot whose
                // upload failed still blocks submission.
                if (TextUtils.isEmpty(fileLinensepath)) {
                    toast.show("请添加身份证正面照片", 1500);
                    return;
                }
                if (TextUtils.isEmpty(filedoorwaypath)) {
                    toast.show("请添加身份证反面照片", 1500);
                    return;
                }
                if (TextUtils.isEmpty(fileshoplogopath)) {
                    toast.show("请完善照片资料", 1500);
                    return;
                }

                // Teacher request: phone goes to linktel and the second field goes to idcard.
                if (merchant_type == 2) {
                    RequestTeacherEnterBean bean = new RequestTeacherEnterBean();
                    bean.merchant_type = merchant_type + "";
                    bean.merchant_name = name;
                    bean.category_id = "" + category_id;
                    bean.province = provinceId + "";
                    bean.city = cityId + "";
                    bean.district = districtId + "";
                    bean.address = address;
                    bean.linktel = phone;
                    bean.idcard = iDphone;
                    // id_card always holds the front address first and the back address second.
                    bean.id_card = new ArrayList<>();
                    bean.id_card.clear();
                    bean.id_card.add(fileLinensepath);
                    bean.id_card.add(filedoorwaypath);
                    bean.business_license = fileshoplogopath;
                    String shopRequest = gson.toJson(bean);
                    upData(shopRequest);
                } else {
                    // Organization request: the first field is sent as linkman and the second as
                    // linktel, matching the organization labels.
                    RequestOrganEnterBean organEnterBean = new RequestOrganEnterBean();
                    organEnterBean.merchant_type = merchant_type + "";
                    organEnterBean.merchant_name = name;
                    organEnterBean.category_id = "" + category_id;
                    organEnterBean.province = provinceId + "";
                    organEnterBean.city = cityId + "";
                    organEnterBean.district = districtId + "";
                    organEnterBean.address = address;
                    organEnterBean.linkman = phone;
                    organEnterBean.linktel = iDphone;
                    organEnterBean.id_card = new ArrayList<>();
                    organEnterBean.id_card.clear();
                    organEnterBean.id_card.add(fileLinensepath);
                    organEnterBean.id_card.add(filedoorwaypath);
                    organEnterBean.business_license = fileshoplogopath;
                    String shopRequest = gson.toJson(organEnterBean);
                    upData(shopRequest);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传数据
     */

    private void upData(String shopRequest) {
        // Posts the JSON body; the server's code decides whether the screen closes.
        BaseUntils.ListJsonRequest(this, BaseUrl.mTeacherOrOrganEnter, shopRequest, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                // Code 1 shows the server message and closes the screen; any other code shows the
                // message and keeps the form for correction.
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    TeacherOrOrganEnterActivity.this.finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // A failed request shows nothing and leaves the form as it was.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 拍照  从相册选取
     */
    private void makePicture() {
        // Position 0 in this list is the camera and every other position is the album, matching
        // the switch in onItemClick.
        List<String> ways = new ArrayList<String>();
        ways.add("拍照");
        ways.add("相册");

        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (position) {
                    case 0:
                        requestPermissionsCamera();
                        break;
                    default:
                        requestPermissionsPhoto();
                        break;
                }
            }
        }, ways);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(TeacherOrOrganEnterActivity.this, R.style.transparentFrameWindowStyle, listener, names);
        // A finishing activity cannot show a dialog, so showing is skipped, but the dialog is
        // still returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 相机
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {
        // The camera flow needs storage write access as well as the camera; the dialog text is
        // shown only when permission has to be asked for.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // When the permissions are already held the camera opens at once; otherwise the annotation
        // reruns this method after the grant.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("TAG", "已获取相关的权限");
            imageWay.camera(CAMERA_WITH_DATA);
        } else {
            Log.i("TAG", "没获取相关的权限");
            EasyPermissions.requestPermissions(this, "调用相机需要开启拍照权限是否同意？", REQUEST_CAMERA_CODE, perms);
        }
    }

    /**
     * 相册
     */
    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        // The album only needs storage write access.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            imageWay.album(PHOTO_PICKED_WITH_DATA);
        } else {
            EasyPermissions.requestPermissions(this, "是否允许由相册获取图片？", REQUEST_PHOTO_CODE, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result ends handling here, including returns from the settings
        // screens.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_WITH_DATA:// 照相
                // A photo taken with the camera is read from the address imageWay kept for it,
                // because the result intent is not used here.
                CropImage.activity(imageWay.getCameraImageUri())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case PHOTO_PICKED_WITH_DATA:// 调用相册
                //判断图片是否损坏
                if (!FileUtils.checkImgDamage(data.getData())) {
                    // Only a picture that FileUtils does not report as damaged goes on to
                    // cropping.
                    CropImage.activity(data.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                } else {
                    toast.show("该图片已损坏！", 1500);
                }
                break;
            // Coming back from settings, the permission check runs again and opens the camera or
            // album if access is now held.
            case RC_SETTINGS_CAMERA_SCREEN:
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                requestPermissionsPhoto();
                break;
            case 203:// 裁剪结果
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // The cropped image's address is turned into a file path so BitmapFactory can
                // decode it.
                mImageUri = result.getUri();
                imageUrl = FileUtils.getPath(mActivity, mImageUri);
                //主要是这一句压缩图片
                File file = PictureCompressUtil.compressByQuality(BitmapFactory.decodeFile(imageUrl), 50, 300);
                // Passes the current slot tag along; a tag matching none of the three starts no
                // upload.
                if (cameraTag.equals("icfront")) {
                    getupLoadToken(file, "icfront");
                } else if (cameraTag.equals("icback")) {
                    getupLoadToken(file, "icback");
                } else if (cameraTag.equals("zhichenglicense")) {
                    getupLoadToken(file, "zhichenglicense");
                }
                break;
        }
    }

    private void getData() {
        BaseUntils.RequestFlame(TeacherOrOrganEnterActivity.this, BaseUrl.mHomeTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                // Fills typeList only when the code is 1 and data is present; any other reply
                // leaves the picker empty.
                HomeTitleBean titleBean = gson.fromJson(result.body(), HomeTitleBean.class);
                if (titleBean.getCode() == 1) {
                    if (titleBean.getData() != null) {
                        typeList .addAll(titleBean.getData());
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 获取七牛token
     */
    private void getupLoadToken(final File file, final String urlTag) {
        // Each picture asks for a fresh token before it is uploaded.
        BaseUntils.RequestFlame(TeacherOrOrganEnterActivity.this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // The same body is parsed a second time as the token bean; if it carries no
                    // data, no upload starts and no message is shown.
                    UploadImgGetTokenBean bean = new Gson().fromJson(result.body().toString(), UploadImgGetTokenBean.class);
                    if (bean.getData() != null) {
                        upLoadImage(file, bean.getData().getToken(), urlTag);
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

    /**
     * 上传照片
     */
    private void upLoadImage(final File file, String token, final String urlTag) {
        // The shared progress dialog stays up until one of the two upload callbacks dismisses it.
        dialog.show();
        // The storage key is the date string DateUtil.YearMonDay gives for the current time in
        // seconds, a slash, then the compressed file's name.
        BaseUntils.uploadPic(file, DateUtil.YearMonDay(System.currentTimeMillis() / 1000 + "") + "/" + file.getName(), token, new BaseUntils.UploadCallBack() {
            @Override
            public void success(String url) {
                // urlTag picks both the slot that previews the local file and the field that keeps
                // the returned address.
                if (urlTag.equals("icfront")) {
                    Glide.with(TeacherOrOrganEnterActivity.this).load(file).asBitmap().placeholder(R.mipmap.not_img250x150).into(mIvIcFront);
                    fileLinensepath = url;
                } else if (urlTag.equals("icback")) {
                    Glide.with(TeacherOrOrganEnterActivity.this).load(file).asBitmap().placeholder(R.mipmap.not_img250x150).into(mIvIcBack);
                    filedoorwaypath = url;
                } else if (urlTag.equals("zhichenglicense")) {
                    Glide.with(TeacherOrOrganEnterActivity.this).load(file).asBitmap().placeholder(R.mipmap.not_img250x150).into(mIvZhichengLicense);
                    fileshoplogopath = url;
                }
                dialog.dismiss();
            }

            @Override
            public void fail(String key, ResponseInfo info) {
                // The slot keeps its old address, so submit still blocks if that slot was never
                // filled.
                toast.show(info.error,2000);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_teacher_or_organ_enter;
    }

}
