/*
 * Lets a teacher or organisation applicant attach the front and back photos of an ID card, upload
 * them, and send them with the sign-in form data passed from the previous screen. Tapping a card
 * image records the target slot in cameraTag and opens a camera/album chooser. After the
 * permission check, the picked or captured image goes to the cropper. The crop result is
 * compressed, an upload token is fetched, and the file is uploaded. The resulting remote URL is
 * stored in icCardFrontPath or icCardBackPath. Submit requires both URLs, appends them to params
 * and posts to the sign-in or change endpoint depending on ifFirstSign.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EnterTeacherUploadIDCardActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private Toolbar mBaseToolbar;
    private ImageView mIvIcFront;
    private ImageView mIvIcBack;
    private TextView mTvAgreement;
    private TextView tv_submit;
    /**
     * Query string of the earlier form fields from the intent; submit appends the id_card pair to
     * it without encoding.
     */
    private String params;
    /**
     * Local filesystem path of the most recently cropped image, resolved from its content URI.
     */
    private String imageUrl;
    /**
     * Request codes shared by EasyPermissions prompts and onActivityResult; they must not collide
     * with CAMERA_WITH_DATA, PHOTO_PICKED_WITH_DATA or the crop code 203.
     */
    private final static int REQUEST_CAMERA_CODE = 2;
    private final static int REQUEST_PHOTO_CODE = 3;
    private final static int RC_SETTINGS_CAMERA_SCREEN = 4;
    private final static int RC_SETTINGS_PHOTO_SCREEN = 5;
    private Uri mImageUri;
    private ImageWay imageWay;
    private final static int CAMERA_WITH_DATA = 0;
    private final static int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Slot the pending picture belongs to, set on each image tap and read only when the crop
     * result arrives; tapping the other image before cropping finishes redirects the upload to
     * that slot.
     */
    private String cameraTag = "icCardFrontPath";
    /**
     * Remote URLs, either prefixed with BaseUrl.imageUrl after an upload or taken from the intent
     * when editing; empty means the side has not been provided yet.
     */
    private String icCardFrontPath;
    private String icCardBackPath;
    /**
     * Stays true unless the intent carries existing ID card URLs, and decides which submit
     * endpoint is used.
     */
    private boolean ifFirstSign = true;

    @Override
    public void getExtra(Intent intent) {
        params = intent.getStringExtra("params");
        List<String> id_card = intent.getStringArrayListExtra("id_card");
        // A non-empty list must hold at least two entries, index 0 the front and index 1 the back;
        // a one-element list throws IndexOutOfBoundsException at the second get.
        if (id_card != null && id_card.size() > 0) {
            ifFirstSign = false;
            icCardFrontPath = id_card.get(0);
            icCardBackPath = id_card.get(1);
        }
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mIvIcFront = (ImageView) findViewById(R.id.iv_ic_front);
        mIvIcBack = (ImageView) findViewById(R.id.iv_ic_back);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mBaseTitle.setText("入驻信息");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // ImageWay must exist before any image tap, because the permission callbacks and
        // onActivityResult use it to launch and read the camera or album.
        imageWay = new ImageWay(mActivity);
        initTextOnClick();
        // Preloads previously submitted photos when editing, so re-submitting without new pictures
        // keeps the old URLs.
        if (!TextUtils.isEmpty(icCardFrontPath)) setImage(icCardFrontPath, mIvIcFront);
        if (!TextUtils.isEmpty(icCardBackPath)) setImage(icCardBackPath, mIvIcBack);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mIvIcFront.setOnClickListener(this);
        mIvIcBack.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public int setResource() {
        return R.layout.activity_enter_teacher_upload_idcard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.iv_ic_front:
                cameraTag = "icCardFrontPath";
                makePicture();
                break;
            case R.id.iv_ic_back:
                cameraTag = "icCardBackPath";
                makePicture();
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(icCardFrontPath)) {
                    toast.show("请添加身份证正面照片", 1500);
                } else if (TextUtils.isEmpty(icCardBackPath)) {
                    toast.show("请添加身份证反面照片", 1500);
                } else {
                    // Example: params "name=A&age=30" with URLs F and B becomes
                    // "name=A&age=30&id_card=F,B".
                    String p = params + "&id_card=" + icCardFrontPath + "," + icCardBackPath;
                    if (ifFirstSign) {
                        submit(BaseUrl.mMerchantOrTeacherSignIn, p);
                    } else {
                        submit(BaseUrl.mChangeMerchantOrTeacherSignIn, p);
                    }
                }
                break;
        }
    }

    private void setImage(String url, ImageView iv) {
        Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.not_img250x150).into(iv);
    }

    private void submit(String url, String params) {
        // The progress dialog is dismissed in every callback path, whether the request fails or
        // succeeds with any code.
        dialog.show();
        BaseUntils.RequestFlame(this, url, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Code 1 means accepted. Both this screen and the earlier sign-in screen are
                // closed so the user does not return to the form;
                // TeacherOrOrganSignInActivity.instance must be non-null here.
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    if (!TeacherOrOrganSignInActivity.instance.isFinishing()) {
                        ActivityManager.removeActivity(TeacherOrOrganSignInActivity.instance);
                        TeacherOrOrganSignInActivity.instance.finish();
                    }
                    ActivityManager.removeActivity(EnterTeacherUploadIDCardActivity.this);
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

    private void initTextOnClick() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(EnterTeacherUploadIDCardActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.app.example/help/settled");
                intent.putExtra("name", "启明星教育平台合作协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline so only the colour marks the clickable text.
                ds.setUnderlineText(false);
            }
        };
        spannable.append("我同意 启明星教育平台合作协议");
        // Offsets 4 to 15 cover the agreement title: the prefix "我同意 " is 4 characters and the
        // title is 11, end exclusive, so both spans must change if either text changes.
        spannable.setSpan(clickableSpan, 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2876EC")), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannable);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void makePicture() {
        List<String> datas = new ArrayList<>();
        datas.add("拍照");
        datas.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // Positions follow the datas order, so 0 is the camera and any other index is the
                // album.
                if (p == 0) {
                    requestPermissionsCamera();
                } else {
                    requestPermissionsPhoto();
                }
            }

        }, datas);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // Showing a dialog on a finishing activity would throw a window token error, so the dialog
        // is built but left hidden in that case.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * EasyPermissions calls this method again after the user grants REQUEST_CAMERA_CODE, so the
     * camera opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {
        // 拍照权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The camera path also asks for storage write because the captured photo is saved to a
        // file before cropping.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("TAG", "已获取相关的权限");
            imageWay.camera(CAMERA_WITH_DATA);
        } else {
            Log.i("TAG", "没获取相关的权限");
            EasyPermissions.requestPermissions(this, "调用相机需要开启拍照权限是否同意？", REQUEST_CAMERA_CODE, perms);
        }
    }

    /**
     * Re-invoked by EasyPermissions once storage access is granted for REQUEST_PHOTO_CODE.
     */
    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        // 相册权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            imageWay.album(PHOTO_PICKED_WITH_DATA);
        } else {
            EasyPermissions.requestPermissions(this, "是否允许由相册获取图片？", REQUEST_PHOTO_CODE, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request, including the cropper, are ignored and keep
        // the current photo and URL.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                // The camera result intent carries no data, so the image URI is taken from
                // imageWay, which created it when launching the camera.
                CropImage.activity(imageWay.getCameraImageUri())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case PHOTO_PICKED_WITH_DATA:
                // Damaged album images are rejected before cropping with a toast, and nothing is
                // uploaded.
                boolean isImageDamage = FileUtils.checkImgDamage(data.getData());
                if (isImageDamage) {
                    toast.show("该图片已损坏！", 1500);
                    return;
                }
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            // Returning from the settings screen repeats the permission check, which either opens
            // the picker or asks again.
            case RC_SETTINGS_CAMERA_SCREEN:
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                requestPermissionsPhoto();
                break;
            case 203:
                // Result of the crop screen
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // The cropped URI is turned into a file path, decoded and recompressed at quality
                // 50 before upload.
                mImageUri = result.getUri();
                imageUrl = FileUtils.getPath(mActivity, mImageUri);
                Bitmap bm = BitmapFactory.decodeFile(imageUrl);
                File file = PictureCompressUtil.compressByQuality(bm, 50, 300);
                // cameraTag decides the slot; any other value would drop the compressed file
                // without uploading it.
                if (cameraTag.equals("icCardFrontPath")) {
                    getupLoadToken(file, "icCardFrontPath");
                } else if (cameraTag.equals("icCardBackPath")) {
                    getupLoadToken(file, "icCardBackPath");
                }
                break;
        }
    }

    /**
     * First of two network steps: fetch a short-lived upload token, then upload with it in
     * upLoadImage.
     */
    private void getupLoadToken(final File file, final String urlTag) {
        BaseUntils.RequestFlame(this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // The body is parsed twice: BaseBean for code and message, then
                // UploadImgGetTokenBean for the token.
                if (baseBean.getCode() == 1) {
                    UploadImgGetTokenBean getTokenBean = new Gson().fromJson(response.body(), UploadImgGetTokenBean.class);
                    // A success response without data silently skips the upload, leaving the slot
                    // unchanged.
                    if (getTokenBean.getData() != null) {
                        upLoadImage(file, getTokenBean.getData().getToken(), urlTag);
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // Failure of the token request shows nothing and leaves the slot unchanged; no
            // progress dialog is open yet at this stage.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void upLoadImage(final File file, String token, final String urlTag) {
        dialog.show();
        // Storage key is a date folder built from the current time in seconds, plus "/" and the
        // compressed file name, so files upload under per-date prefixes.
        BaseUntils.uploadPic(file, DateUtil.YearMonDay(System.currentTimeMillis()/1000 + "") + "/" + file.getName(), token, new BaseUntils.UploadCallBack() {
            @Override
            public void success(String imageUrl) {
                // The preview loads the local compressed file instead of the remote URL, avoiding
                // a download right after the upload.
                if (urlTag.equals("icCardFrontPath")) {
                    Glide.with(EnterTeacherUploadIDCardActivity.this)
                            .load(file)
                            .asBitmap()
                            .placeholder(R.mipmap.not_img250x150)
                            .into(mIvIcFront);
                    // The stored URL is BaseUrl.imageUrl plus the key returned by the upload, and
                    // this value is what submit sends.
                    icCardFrontPath = BaseUrl.imageUrl + imageUrl;
                } else if (urlTag.equals("icCardBackPath")) {
                    Glide.with(EnterTeacherUploadIDCardActivity.this)
                            .load(file)
                            .asBitmap()
                            .placeholder(R.mipmap.not_img250x150)
                            .into(mIvIcBack);
                    icCardBackPath = BaseUrl.imageUrl + imageUrl;
                }
                dialog.dismiss();
            }

            @Override
            public void fail(String message, ResponseInfo responseInfo) {
                // Shows the upload library's error text; the slot keeps its previous URL, so
                // submit still checks for emptiness.
                toast.show(responseInfo.error, 2000);
                dialog.dismiss();
            }
        });
    }
}
