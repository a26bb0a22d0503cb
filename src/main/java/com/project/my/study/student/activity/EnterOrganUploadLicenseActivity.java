/*
 * Collects a business-license photo plus front and back ID-card photos, then submits their URLs
 * together with a parameter string passed in by the caller. Tapping an image records which slot is
 * active in cameraTag, offers camera or album, checks permissions and hands off to ImageWay;
 * onActivityResult then sends the picture through cropping, compression, an upload-token request
 * and the upload, and the upload callback stores the resulting URL in the matching path field.
 * Submit refuses to send until all three paths are set, and chooses the first-sign or change
 * endpoint depending on whether ID-card URLs arrived in the launch intent.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.FileUtils;
import com.project.my.study.student.util.PictureCompressUtil;
import com.project.my.study.student.view.photograph.ImageWay;
import com.project.my.study.student.view.photograph.crop.CropImage;
import com.project.my.study.student.view.photograph.crop.CropImageView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*
 *介绍：申请营业执照
 */
public class EnterOrganUploadLicenseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code passed to imageWay.camera, so onActivityResult can tell a camera return from an
     * album return.
     */
    private static final int CAMERA_WITH_DATA = 0;
    /**
     * Request code passed to imageWay.album; its result arrives as a content Uri in
     * data.getData().
     */
    private static final int PHOTO_PICKED_WITH_DATA = 1;

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private ImageView mIvLicense;
    private ImageView mIvIcFront;
    private ImageView mIvIcBack;
    private ImageView mIvBack;
    private TextView mTvAgreement;
    private TextView mTvSubmit;

    /**
     * Records which of the three slots the next picture belongs to; it is set before makePicture
     * and is read only after cropping, so it must keep one of the three exact strings shown.
     */
    private String cameraTag="linensePath";//上传营业执照和身份证 ：linensePath icCardFrontPath  icCardBackPath
    /**
     * These three fields hold full image URLs, either from the launch intent or built as
     * BaseUrl.imageUrl plus the upload key; an empty value blocks submission.
     */
    private String linensePath;
    private String icCardFrontPath;
    private String icCardBackPath;
    /**
     * Prefix of the submit body, expected to already be a query string since the image fields are
     * appended with a leading ampersand.
     */
    private String params="";
    /**
     * Stays true unless the intent supplies a non-empty ID-card list, and decides which endpoint
     * submit uses.
     */
    private boolean ifFirstSign=true;

    @Override
    public void getExtra(Intent intent) {
        linensePath=intent.getStringExtra("business_license");
        // When the list is non-empty, its first two entries are taken as the front and back
        // ID-card URLs, and the sign-up is treated as a change instead of a first sign.
        List<String> idsList=intent.getStringArrayListExtra("id_card");
        params=intent.getStringExtra("params");
        if (idsList != null) {
            if (idsList.size()>0){
                ifFirstSign=false;
                icCardFrontPath=idsList.get(0);
                icCardBackPath=idsList.get(1);
            }
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_enter_organ_upload_license;
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mIvBack = findViewById(R.id.iv_back);
        mBaseTitle = findViewById(R.id.base_title);
        mIvLicense = findViewById(R.id.iv_license);
        mIvIcFront = findViewById(R.id.iv_ic_front);
        mIvIcBack = findViewById(R.id.iv_ic_back);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvSubmit = findViewById(R.id.tv_submit);

        mBaseTitle.setText("营业执照信息");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        imageWay=new ImageWay(mActivity);

        initTextOnClick();

        // Preloads only the slots that already have a URL, so a first-time user sees the layout's
        // default images.
        if (!TextUtils.isEmpty(linensePath)){
            setImage(linensePath,mIvLicense);
        }
        if (!TextUtils.isEmpty(icCardFrontPath)){
            setImage(icCardFrontPath,mIvIcFront);
        }
        if (!TextUtils.isEmpty(icCardBackPath)){
            setImage(icCardBackPath,mIvIcBack);
        }
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mIvLicense.setOnClickListener(this);
        mIvIcFront.setOnClickListener(this);
        mIvIcBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three image taps differ only in the slot tag they set before opening the picker.
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.iv_license://营业执照
                cameraTag="linensePath";
                makePicture();
                break;
            case R.id.iv_ic_front:
                cameraTag="icCardFrontPath";
                makePicture();
                break;
            case R.id.iv_ic_back:
                cameraTag="icCardBackPath";
                makePicture();
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(linensePath)){
                    toast.show("请添加营业执照照片",1500);
                }else if (TextUtils.isEmpty(icCardFrontPath)){
                    toast.show("请添加身份证正面照片",1500);
                }else if (TextUtils.isEmpty(icCardBackPath)){
                    toast.show("请添加身份证反面照片",1500);
                }else {
                    // Example: params "a=1" with URLs L, F and B gives
                    // "a=1&business_license=L&id_card=F,B"; the two ID-card URLs are joined by a
                    // comma into one value.
                    String submitParams=params+"&business_license="+linensePath+"&id_card="+icCardFrontPath+","+icCardBackPath;
                    if (ifFirstSign) {
                        submit(BaseUrl.mMerchantOrTeacherSignIn,submitParams);
                    }else {
                        submit(BaseUrl.mChangeMerchantOrTeacherSignIn,submitParams);
                    }
                }
        }
    }

    /**
     * Shows a remote image by URL, with the placeholder displayed until it loads.
     */
    private void setImage(String url,ImageView iv){
        Glide.with(this).load(url)
                .asBitmap()
                .placeholder(R.mipmap.not_img250x150)
                .into(iv);
    }

    /**
     * Shows the progress dialog, posts the body to the given endpoint, and closes the dialog on
     * both success and failure.
     */
    private void submit(String url,String params) {
        dialog.show();
        BaseUntils.RequestFlame(this, url, params,new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                // Code 1 is treated as success: the message is shown, the sign-in screen held in
                // TeacherOrOrganSignInActivity.instance is closed if it is still alive, and this
                // screen finishes too.
                if (bean.getCode()==1){
                    toast.show(bean.getMsg(),1500);
                    if (!TeacherOrOrganSignInActivity.instance.isFinishing()){
                        ActivityManager.removeActivity(TeacherOrOrganSignInActivity.instance);
                        TeacherOrOrganSignInActivity.instance.finish();
                    }
                    ActivityManager.removeActivity(EnterOrganUploadLicenseActivity.this);
                    finish();
                }else {
                    // Any other code only shows the server's message and leaves the screen open so
                    // the user can retry.
                    toast.show(bean.getMsg(),1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    private ImageWay imageWay;

    //点击用户提交协议
    private void initTextOnClick(){

        // Builds the agreement line: a fixed prefix followed by the agreement title, where only
        // the title is clickable and colored.
        SpannableStringBuilder builder= new SpannableStringBuilder();
        String str="我同意 ";
        builder.append(str+"星云堂教育平台合作协议");
        //设置文字的单击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page in WebViewActivity, passing the page address and title
                // as extras.
                Intent intent=new Intent(EnterOrganUploadLicenseActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://share.example/help/settled");
                intent.putExtra("name","星云堂教育平台合作协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉默认的下划线
            }
        }, str.length(), str.length()+11, 33);
        //设置文字的颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2876EC"));
        // Uses the same range as the click span so the colored text and the clickable text match.
        builder.setSpan(span, str.length(), str.length()+11, 33);
        mTvAgreement.setText(builder);
        /** 开始响应点击事件 */
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Offers a two-item chooser; the item order matters, because position 0 runs the camera branch
     * and every other position runs the album branch.
     */
    private void makePicture() {
        List<String > list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0)
                    requestPermissionsCamera();
                else
                    requestPermissionsPhoto();
            }
        },list);

    }
    /**
     * Only shows the dialog while the activity is not finishing, so a late call cannot attach a
     * window to a dead activity; the dialog is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,listener, list);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    private static final int REQUEST_CAMERA_CODE = 2;//拍照权限
    private static final int REQUEST_PHOTO_CODE = 3;//相册权限
    private static final int RC_SETTINGS_CAMERA_SCREEN = 4;//返回后重新申请相机权限
    private static final int RC_SETTINGS_PHOTO_SCREEN = 5;//返回后重新申请相册权限
    /**
     * The annotation makes EasyPermissions run this method again after the user grants
     * REQUEST_CAMERA_CODE, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {
        // The camera path needs both storage write and camera access, since the captured photo is
        // written to a file.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            Log.i("TAG","已获取相关的权限");
            imageWay.camera(0);
        } else {
            //没有打开相关权限、申请权限
            Log.i("TAG","没获取相关的权限");
            EasyPermissions.requestPermissions(this, "调用相机需要开启拍照权限是否同意？", REQUEST_CAMERA_CODE,perms);
        }
    }
    /**
     * Re-run by EasyPermissions once REQUEST_PHOTO_CODE is granted; only storage access is
     * requested for the album.
     */
    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            imageWay.album(1);
        } else {
            //没有打开相册权限、申请权限
            EasyPermissions.requestPermissions(this, "是否允许由相册获取图片？", REQUEST_PHOTO_CODE,perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns end here, so none of the cases below need to check the
        // result code, although they still rely on data being present.
        if (resultCode != RESULT_OK) {
            return;
        }
        CropImage.ActivityResult result;
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
                //检验图片是否损坏
                if(FileUtils.checkImgDamage(data.getData())){
                    toast.show("该图片已损坏！",1500);
                }else {
                    CropImage.activity(data.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                break;
            case CAMERA_WITH_DATA:// 照相机程序返回的
                // The camera result carries no data Uri; the photo is read from the Uri that
                // ImageWay chose when it launched the camera.
                CropImage.activity(imageWay.getCameraImageUri())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case 203:// 裁剪页面返回的
                result = CropImage.getActivityResult(data);
                // Resolves the cropped image to a file path and decodes it, then compresses it
                // with the arguments 50 and 300 before uploading.
                mImageUri = result.getUri();
                String imgPath=FileUtils.getPath(mActivity, mImageUri);
                imageUrl = imgPath;
                File afterFile = PictureCompressUtil.compressByQuality(BitmapFactory.decodeFile(imageUrl),50,300);
                // Routes the compressed file to the slot chosen when the image was tapped; an
                // unrecognised tag uploads nothing.
                if (cameraTag.equals("icCardFrontPath")){
                    getupLoadToken(afterFile,"icCardFrontPath");
                }else if (cameraTag.equals("icCardBackPath")){
                    getupLoadToken(afterFile,"icCardBackPath");
                }else if (cameraTag.equals("linensePath")){
                    getupLoadToken(afterFile,"linensePath");
                }
                break;
            // Returning from the settings screen retries the permission check, which opens the
            // camera or album if access is now granted.
            case RC_SETTINGS_CAMERA_SCREEN:
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                requestPermissionsPhoto();
                break;
            default:
                break;
        }

    }

    // 裁剪结果的 Uri
    private Uri mImageUri;
    private String imageUrl;

    /**
     * First step of an upload: fetches a token from the server; on code 1 with non-null data it
     * starts the upload, on any other code it shows the message, and on failure it does nothing.
     */
    private void getupLoadToken(File file,String urlTag) {
        BaseUntils.RequestFlame(this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean=gson.fromJson(response.body(),BaseBean.class);
                if (bean.getCode()==1){
                    // The same body is parsed a second time into UploadImgGetTokenBean to reach
                    // the token field.
                    UploadImgGetTokenBean bean1=new Gson().fromJson(response.body(),UploadImgGetTokenBean.class);
                    if (bean1.getData()!=null){
                        upLoadImage(file,bean1.getData().getToken(),urlTag);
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

    /**
     * Uploads the file under a key made from the current time in seconds, formatted by
     * DateUtil.YearMonDay, plus a slash and the file name.
     */
    private void upLoadImage(File file, String token,String urlTag) {
        dialog.show();
        String json= System.currentTimeMillis()/1000+"";
        BaseUntils.uploadPic(file, DateUtil.YearMonDay(json)+"/"+file.getName(), token, new BaseUntils.UploadCallBack() {
            @Override
            public void success(String key) {
                // On success the local file is shown in the slot's ImageView and the slot's URL
                // becomes BaseUrl.imageUrl plus the returned key; this is the only place a newly
                // taken picture reaches the path fields.
                if (urlTag.equals("icCardFrontPath")){
                    Glide.with(EnterOrganUploadLicenseActivity.this).load(file)
                            .asBitmap()
                            .placeholder(R.mipmap.not_img250x150)
                            .into(mIvIcFront);
                    icCardFrontPath=BaseUrl.imageUrl+key;
                }else if (urlTag.equals("icCardBackPath")){
                    Glide.with(EnterOrganUploadLicenseActivity.this).load(file)
                            .asBitmap()
                            .placeholder(R.mipmap.not_img250x150)
                            .into(mIvIcBack);
                    icCardBackPath=BaseUrl.imageUrl+key;
                }else if (urlTag.equals("linensePath")){
                    Glide.with(EnterOrganUploadLicenseActivity.this).load(file)
                            .asBitmap()
                            .placeholder(R.mipmap.not_img250x150)
                            .into(mIvLicense);
                    linensePath=BaseUrl.imageUrl+key;
                }
                dialog.dismiss();
            }

            @Override
            public void fail(String key,ResponseInfo info) {
                // On failure the error text from ResponseInfo is shown and the slot keeps its
                // previous URL.
                toast.show(info.error,2000);
                dialog.dismiss();
            }
        });
    }

}
