/*
 * Lets a student view and edit their profile (nickname, avatar, sex, birthday and phone number)
 * and opens the phone-number and address screens. initViews fills the fields from values saved
 * through SPUtil, and initListener sends the row and toolbar clicks to onClick. The save button
 * posts the form to BaseUrl.mUploadInfo. A new avatar comes from the camera or the album and
 * arrives in onActivityResult. It then passes through getupLoadToken and initOneUploadImgHttp,
 * which store the uploaded URL in imgUrl, and save is refused until imgUrl is non-empty. After a
 * successful save, the local profile is refreshed through UpdateOneselfInfoUtils and then the
 * screen closes.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.FileUtils;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.SoftKeyboardUtil;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.project.my.study.student.util.Utility;
import com.project.my.study.student.view.datepicker.CustomDatePicker;
import com.project.my.study.student.view.datepicker.DateFormatUtils;
import com.project.my.study.student.view.photograph.ImageWay;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private EditText mEtName;
    private RoundImageView mIvHead;
    private RelativeLayout mSetSex;
    private TextView mTvSex;
    private RelativeLayout mSetBirthday;
    private TextView mTvBirthday;
    private RelativeLayout mSetPhoneNum;
    private TextView mTvPhoneNum;
    private RelativeLayout mSetHead;
    private RelativeLayout mSetReceivingAddress;
    private ImageWay imageWay;
    /**
     * 相机上传图片请求码
     */
    public static final int REQUEST_CAMERA_CODE = 2;
    /**
     * 相册上传图片请求码
     */
    public static final int REQUEST_PHOTO_CODE = 3;
    /**
     * Handled in onActivityResult, where 4 reruns requestPermissionsCamera and 5 reruns
     * requestPermissionsPhoto.
     */
    private static final int RC_SETTINGS_CAMERA_SCREEN = 4;
    private static final int RC_SETTINGS_PHOTO_SCREEN = 5;
    private CustomDatePicker mDatePicker;
    private TextView mSetPhoneTv;
    private String imageUrl;
    /**
     * 上传头像数据
     */
    private String name;
    /**
     * Holds 1 for 男 and 0 otherwise, the same encoding that onClick sends in the save request.
     */
    private int sex=0;
    private String brithday;
    private String phoneNum;
    /**
     * Avatar URL sent on save: loaded from SPUtil, replaced by the URL returned after a successful
     * upload, and required to be non-empty before onClick posts the form.
     */
    private String imgUrl=null;
    //上传图片七牛云token
    private String token;
    @Override
    public int setResource() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mEtName = (EditText) findViewById(R.id.et_name);
        mIvHead = (RoundImageView) findViewById(R.id.iv_head);
        mSetSex = (RelativeLayout) findViewById(R.id.set_sex);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mSetBirthday = (RelativeLayout) findViewById(R.id.set_birthday);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mSetPhoneNum = (RelativeLayout) findViewById(R.id.set_phone_num);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mSetHead = (RelativeLayout) findViewById(R.id.set_head);
        mSetReceivingAddress = (RelativeLayout) findViewById(R.id.set_receiving_address);
        mBaseTitle.setText("个人资料");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        imageWay = new ImageWay(mActivity);
        // Runs before the stored values are read, so the default birthday text it writes is
        // replaced by sp_briday whenever that value is non-empty.
        initDatePicker();
        /**
         * 赋值操作
         */
        imgUrl= (String) SPUtil.get(this,"sp_avatar","");
        name = (String) SPUtil.get(this,"sp_nick_name","");
        sex = (int) SPUtil.get(this,"sp_sex", 0);
        brithday = (String) SPUtil.get(this,"sp_briday","");
        phoneNum = (String) SPUtil.get(this, "sp_phone_num","");
        token=(String)SPUtil.get(this,"upload_image_token","");
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(this).load(imgUrl).asBitmap().placeholder(R.mipmap.head_icon).into(mIvHead);
        }
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            mEtName.setSelection(name.length());
        }
        // Any stored value other than 1, including the default 0, shows 女.
        if(sex==1){
            mTvSex.setText("男");
        }else {
            mTvSex.setText("女");
        }
        if(!TextUtils.isEmpty(brithday)){
            mTvBirthday.setText(brithday);
        }
        if (!TextUtils.isEmpty(phoneNum)&&phoneNum != null) {
            mTvPhoneNum.setText(phoneNum);
        }
    }
    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mSetHead.setOnClickListener(this);
        mSetSex.setOnClickListener(this);
        mSetBirthday.setOnClickListener(this);
        mSetPhoneNum.setOnClickListener(this);
        mSetReceivingAddress.setOnClickListener(this);
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.base_back:
                finish();
                break;
            //保存按钮
            case R.id.base_right:
                String nickName = mEtName.getText().toString().trim();
                String birthday = mTvBirthday.getText().toString().trim();
                String Sex=mTvSex.getText().toString().trim();
                // The avatar check comes first, so a form with no uploaded image is rejected
                // before the name, sex or birthday is looked at.
                if (TextUtils.isEmpty(imgUrl)) {
                    toast.show("请先选择图片", 1500);
                    return;
                }
                if (TextUtils.isEmpty(nickName)) {
                    toast.show("请输入姓名", 1500);
                    return;
                }
                if (TextUtils.isEmpty(Sex)) {
                    toast.show("请选择性别", 1500);
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    toast.show("请选择出生日期", 1500);
                    return;
                }
                // This local sex shadows the field and is derived from the displayed label: 男
                // gives 1 and anything else gives 0.
                int sex=0;
                if(Sex.equals("男")){
                    sex=1;
                }else {
                    sex=0;
                }
                // Only the nickname is percent-encoded, so a nickname "a b" with sex 1 yields
                // avatar=<imgUrl>&sex=1&birthday=<label>&nickname=a%20b.
                String params="avatar="+imgUrl+"&sex="+sex+"&birthday="+birthday+"&nickname="+Uri.encode(nickName);
                upLoadInfo(params);
                break;
            //设置头像
            case R.id.set_head:
                List<String>list=new ArrayList<>();
                list.add("拍照");
                list.add("相册");
                // Position 0 goes straight to TakeCamera, and position 1 goes through the album
                // permission check.
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                TakeCamera();
                                break;
                            case 1:
                                requestPermissionsPhoto();
                                break;
                        }
                    }
                }, list);
                break;
            case R.id.set_sex:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                OptionsPickerView pickerView = new OptionsPickerView<String>(this);
                List<String> sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                pickerView.setPicker(sexList);
                pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options1 indexes sexList, so 0 shows 男 and 1 shows 女; only the label
                        // changes until the form is saved.
                        String sex = sexList.get(options1);
                        mTvSex.setText(sex);
                    }
                });
                pickerView.show();
                break;
            // 设置生日
            case R.id.set_birthday:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The picker opens with the current label text and is then given the current time
                // through setSelectedTime.
                mDatePicker.show(Utility.getContent(mTvBirthday));
                mDatePicker.setSelectedTime(System.currentTimeMillis(),true);
                break;
            //手机号
            case R.id.set_phone_num:
                Intent intent = new Intent(this, CorrectPhoneNumActivity.class);
                // Code 1001 is matched in onActivityResult, which copies the returned phoneNum
                // extra into the label.
                startActivityForResult(intent, 1001);
                break;
            //设置收货地址
            case R.id.set_receiving_address:
                intentMethod.startMethodTwo(PersonalInfoActivity.this, MineHarvestAddressActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The camera writes the photo to this file through the EXTRA_OUTPUT Uri, and onActivityResult
     * reads it back for CAMERA_WITH_DATA.
     */
    private File sdcardTempFile;
    private Uri mImageUri;
    /**
     * 拍照
     */
    private void TakeCamera() {
        // The name has minute precision, so two captures in the same minute share one path.
        SimpleDateFormat fileName = new SimpleDateFormat("yyyy-MM-dd HH-mm");
        String name = fileName.format(new Date());
        // The app's own files folder needs no storage permission, which this path never asks for.
        sdcardTempFile = new File(FileUtils.getFilesDir(this), "tmp" + name + ".jpg");
        // A file left from the same minute is deleted first, so the exists check below passes and
        // a fresh empty file is created.
        if (sdcardTempFile.exists()) {
            sdcardTempFile.delete();
        }
        if (!sdcardTempFile.exists()) {
            try {
                File file = sdcardTempFile.getParentFile();
                if (!file.exists()) {
                    // mkdir creates only the last directory level under the files folder.
                    file.mkdir();
                }
                // If createNewFile throws IOException, the catch prints it and the camera is never
                // launched.
                sdcardTempFile.createNewFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
                /***
                 * 以下操作使用照相机拍照，拍照后的图片会存放在刚才建立的sdcardTempFile文件中
                 * 这样拍完照后，把图片从临时文件里读取出来上传
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    /**
                     * 7.0 及以上通过FileProvider创建content类型的Uri
                     */
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws IllegalArgumentException.
                    mImageUri = FileProvider.getUriForFile(this, "com.project.my.study.student.provider", sdcardTempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                } else {
                    mImageUri = Uri.fromFile(sdcardTempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mImageUri);
                }
                // The result returns with request code 0, which onActivityResult handles by
                // reading sdcardTempFile instead of the returned intent.
                startActivityForResult(intent,
                        CAMERA_WITH_DATA);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /***
     * 使用照相机拍照获取图片
     */
    private static final int CAMERA_WITH_DATA = 0;
    /***
     * 使用相册中的图片
     */
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    //日期选择器
    private void initDatePicker() {
        // The range given to the picker runs from one eighth of the current epoch milliseconds up
        // to now, and the start value also becomes the default birthday label.
        long beginTimestamp = System.currentTimeMillis() / 8;
        long endTimestamp = System.currentTimeMillis();
        mTvBirthday.setText(DateFormatUtils.long2Str(beginTimestamp, false));
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mTvBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Shows the dialog only while the activity is not finishing, but returns it either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String>list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener,list);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * => 动态权限管理（相机权限）
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {
        // Storage and camera must both be granted before imageWay.camera(0) runs; otherwise
        // EasyPermissions asks with code 2, and a later grant calls this method again through
        // @AfterPermissionGranted.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,};
        if (EasyPermissions.hasPermissions(this, perms)) {
            imageWay.camera(0);
        } else {
            EasyPermissions.requestPermissions(this, "调用相机需要开启拍照权限是否同意？", REQUEST_CAMERA_CODE, perms);
        }
    }

    /**
     * 动态权限管理（访问相册）
     */
    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        // Same flow for the album, using code 3 and only the storage permission before
        // imageWay.album(1).
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            imageWay.album(1);
        } else {
            EasyPermissions.requestPermissions(this, "是否允许由相册获取图片？", REQUEST_PHOTO_CODE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what calls the @AfterPermissionGranted methods again
        // once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so data is read only for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
             //手机号返回值
            case 1001:
                String pNum = data.getStringExtra("phoneNum"); //得到新Activity 关闭后返回的数据
                mTvPhoneNum.setText(pNum);
                break;
            case RC_SETTINGS_CAMERA_SCREEN:
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                requestPermissionsPhoto();
                break;
            case PHOTO_PICKED_WITH_DATA://访问手机系统
                // A true result shows a toast and stops before the file lookup or any upload.
                boolean res=FileUtils.checkImgDamage(data.getData());
                if(res){
                    toast.show("该图片已损坏！",1500);
                    return;
                }
                // Null comes back for unsupported schemes, or when the media DATA column yields no
                // path.
                File file=getFileFromUri(data.getData(),PersonalInfoActivity.this);
                if (file == null) {
                    ToastCustom.getInstance(PersonalInfoActivity.this).show("请添加图片", 1500);
                    return;
                }
                getupLoadToken(file);
                break;
            case CAMERA_WITH_DATA: //访问拍摄的图片
                if (sdcardTempFile == null) {
                    ToastCustom.getInstance(PersonalInfoActivity.this).show("请添加图片", 1500);
                    return;
                }
                getupLoadToken(sdcardTempFile);
                break;
            default:
                break;
        }

    }
    /**
     * 根据系统图库图片URI返回文件路径
     */
    public File getFileFromUri(Uri uri, Context context) {
        // A content Uri goes through the MediaStore DATA column, a file Uri maps straight to its
        // path, and android.resource or any other scheme yields null.
        if (uri == null) {
            return null;
        }
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromContentUri(uri, context);
            case ContentResolver.SCHEME_FILE:
                return new File(uri.getPath());
            case ContentResolver.SCHEME_ANDROID_RESOURCE:
            default:
                return null;
        }
    }

    /**
     * Uri转File
     */
    private File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        // file stays null when the cursor is null, has no rows or holds an empty path, and the
        // cursor is closed whenever one was returned.
        File file = null;
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                }
            }
            cursor.close();
        }
        return file;
    }
    /**
     * params is the form built in onClick. Only code 1 refreshes the stored profile and closes the
     * screen once UPdateOnSuccess fires; other codes and failed requests leave the screen open
     * with no message.
     */
    private void upLoadInfo(String params) {
        BaseUntils.RequestFlame(this, BaseUrl.mUploadInfo, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if(bean.getCode()==1){
                    //更新用户数据
                    UpdateOneselfInfoUtils.updateInfoData(PersonalInfoActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {
                            toast.show("上传成功",1500);
                            finish();
                        }
                    });

                }
            }
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
    /**
     * Shows the shared progress dialog, which both upload callbacks dismiss.
     */
    private void initOneUploadImgHttp(File file, String token) {
        dialog.show();
        // The object key is the DateUtil.YearMonDay result for the current epoch seconds, then a
        // slash, then the file name, e.g. <that result>/tmp….jpg.
        String formdatetime = "" + System.currentTimeMillis() / 1000;
        String YearMonDay = DateUtil.YearMonDay(formdatetime);
        String path = YearMonDay + "/" + file.getName();
        BaseUntils.uploadPic(file, path, token, new BaseUntils.UploadCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void success(String imageUrl) {
                // The head view shows the local file, while imgUrl takes the URL returned by the
                // upload, so the save request sends the remote address.
                Glide.with(PersonalInfoActivity.this).load(file).asBitmap().placeholder(R.mipmap.head_icon).into(mIvHead);
                    imgUrl= imageUrl;
                dialog.dismiss();
            }

            @Override
            public void fail(String key, ResponseInfo info) {
                // On failure the upload error text is shown and imgUrl is left unchanged, so any
                // earlier avatar URL is still the one saved.
                toast.show(info.error, 1500);
                dialog.dismiss();
            }
        });
    }
    /**
     * 获取七牛云上传头像的token
     */
    private void getupLoadToken(final File file) {
        // Sent with empty params. The response is parsed once as BaseBean for the code and
        // message, then again as UploadImgGetTokenBean for the token.
        BaseUntils.RequestFlame(this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if(bean.getCode()==1){
                    Gson gson=new Gson();
                    UploadImgGetTokenBean beans=gson.fromJson(response.body(),UploadImgGetTokenBean.class);
                    // A null data block ends the chain with no upload and no toast.
                    if(beans.getData()!=null){
                        initOneUploadImgHttp(file,beans.getData().getToken());
                    }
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
