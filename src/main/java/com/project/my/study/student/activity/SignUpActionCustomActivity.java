/*
 * Runs the sign-up form for one activity. getData loads the form fields, banner and prices from
 * the server, and the form adapter reports each answer back: text and select values arrive through
 * SaveEdit, and image fields go through setImagePic. An image then passes through a picker,
 * cropping, compression, an upload-token request and an upload, and its URL is stored in the same
 * paramsMap. The minus and plus buttons and the group-price grid recompute totalNum and
 * totalMoney, using price tiers passed in the intent or, without tiers, the single server amount.
 * The pay button checks required fields, then posts message 1012, and the handler opens
 * SignUpActionMakeSureActivity with everything collected.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SignUpActionCustomFormAdapter;
import com.project.my.study.student.adapter.SignupActionCustonChooseTeamPriceBaseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActionDetailBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MakeSureSignUpFormBean;
import com.project.my.study.student.bean.SignUpActionCustomFormBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.ActionSignInCostDetailDialog;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.FileUtils;
import com.project.my.study.student.util.PictureCompressUtil;
import com.project.my.study.student.view.FullyLinearLayoutManager;
import com.project.my.study.student.view.MyGridView;
import com.project.my.study.student.view.photograph.ImageWay;
import com.project.my.study.student.view.photograph.crop.CropImage;
import com.project.my.study.student.view.photograph.crop.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.youth.banner.Banner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpActionCustomActivity extends BaseActivity implements View.OnClickListener, SignUpActionCustomFormAdapter.OnImageviewPicListener, SignUpActionCustomFormAdapter.SaveEditListener {
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private Toolbar mBaseToolbar;
    private Banner mBanner;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private RecyclerView mRecycleview;
    private Button mBtnPay;
    //拍照权限回调相关
    private static final int RC_SETTINGS_CAMERA_SCREEN = 4;
    /**
     * Request code for returning from a permission settings screen; onActivityResult re-runs the
     * album permission check on it.
     */
    private static final int RC_SETTINGS_PHOTO_SCREEN = 5;
    private static final int REQUEST_CAMERA_CODE = 2;
    private static final int REQUEST_PHOTO_CODE = 3;
    /**
     * Request codes passed to ImageWay for the camera and album intents, matched again in
     * onActivityResult.
     */
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    private SignUpActionCustomFormAdapter adapter;
    /**
     * Form field definitions from the server; adapter positions index this list, so SaveEdit
     * relies on it matching what the adapter shows.
     */
    private List<SignUpActionCustomFormBean.DataBean.FormBean> mlist = new ArrayList<>();
    private ImageWay imageWay;
    private String imagePath;
    /**
     * Image view of the image field the user last tapped; the uploaded picture is loaded into it.
     */
    private ImageView imageView;
    private int activity_id = 0;
    private String activity_name, bannerFirst;
    /**
     * Rebuilt on every pay tap from the fields that currently have a value.
     */
    private List<MakeSureSignUpFormBean> paramsList = new ArrayList<>();
    private int show = 0;
    private String price;
    private String amount;
    private String discount;
    private String totalMoney;
    /**
     * Form field name of the image being uploaded; the upload URL is stored under this key in
     * paramsMap.
     */
    private String UploadImgKeyName;
    /**
     * Field name to answer, holding both typed or selected values and uploaded image URLs; later
     * entries for the same name overwrite earlier ones.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();
    private int keyPos = 0;
    private Uri mImageUri;
    private String imageUrl;
    /**
     * Group price tiers from the intent; once getData succeeds, a one-person tier at the base
     * price sits at index 0.
     */
    private List<ActionDetailBean.DataBean.GroupPriceDataBean> priceList = new ArrayList<>();
    private SignupActionCustonChooseTeamPriceBaseAdapter priceBaseAdapter;
    /**
     * Per-person price of the current tier, without the ¥ sign, used to multiply totalNum.
     */
    private String mSectionPrice;
    private MyGridView mGvTeamPrice;
    private ImageView mIvReduce;
    private ImageView mIvPlus;
    private TextView mTvTotalNum;
    private TextView mTvTotalMoney;
    private ImageView mIvBeCareful;
    /**
     * Number of people signing up; the plus and minus buttons and tier selection change it.
     */
    private int totalNum=1;
    private TextView mEdPersonNum;
    /**
     * Bounds of the chosen tier as strings; minNum must parse as an integer, and maxNum is either
     * an integer or "不限", which setPriceAndNum treats as no upper limit.
     */
    private String minNum="1";
    private String maxNum="1";


    @Override
    public int setResource() {
        return R.layout.activity_sign_up_action_custom;
    }

    @Override
    public void getExtra(Intent intent) {
        // With no extra, activity_id stays 0 and getData still requests with that id.
        activity_id = intent.getIntExtra("activity_id", 0);
        List<ActionDetailBean.DataBean.GroupPriceDataBean> parcelableArrayListExtra = intent.getParcelableArrayListExtra("priceList");
        // priceList is replaced only by a non-empty extra, so it stays empty and the flat-amount
        // path in setPriceAndNum is used.
        if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
            priceList.clear();
            priceList.addAll(parcelableArrayListExtra);
        }
    }

    @Override
    public void initViews() {
        // The window pans instead of resizing when the keyboard opens, so focused form inputs stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBanner = (Banner) findViewById(R.id.banner);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mGvTeamPrice = findViewById(R.id.gv_team_price);
        mIvReduce = findViewById(R.id.iv_reduce);
        mEdPersonNum = findViewById(R.id.ed_person_num);
        mIvPlus = findViewById(R.id.iv_plus);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mIvBeCareful = findViewById(R.id.iv_be_careful);

        mBaseTitle.setText("活动报名");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The form list reports that it cannot scroll vertically, so it lays out its rows without
        // scrolling on its own.
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new SignUpActionCustomFormAdapter(mlist, this);
        mRecycleview.setAdapter(adapter);
        imageWay = new ImageWay(mActivity);
        // Called after the adapter is attached because the response handler calls
        // notifyDataSetChanged on it.
        getData(activity_id);
    }


    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        adapter.SetonImageViewPicListener(this);
        mIvReduce.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
        mIvBeCareful.setOnClickListener(this);
        mGvTeamPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a tier resets the count to the tier minimum, e.g. min "3" and price
                // "20" give totalNum 3, totalMoney "60.0" and a total shown as ¥60.0.
                priceBaseAdapter.changeState(position);
                minNum = priceList.get(position).getMin();
                maxNum = priceList.get(position).getMax();
                mSectionPrice = priceList.get(position).getPrice();
                // Integer.valueOf throws here if a tier's min is not numeric.
                totalNum = Integer.valueOf(minNum);
                totalMoney = (Double.valueOf(mSectionPrice) * totalNum) + "";
                price = priceList.get(position).getPrice();
                mTvPrice.setText("¥" + mSectionPrice);
                mTvTotalMoney.setText("¥" + getOnePointNum(totalMoney));
                mEdPersonNum.setText(totalNum + "");
                mTvTotalNum.setText("共" + totalNum + "人，合计");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.btn_pay:
                // Cleared first so repeated taps do not pile up duplicate entries.
                paramsList.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    String name = mlist.get(i).getName();
                    if (mlist.get(i).getRequired() == 1) {
                        // A required field with no answer shows a prompt chosen by its type:
                        // "text" asks for input, "select" asks for a choice, and anything else
                        // asks for an image.
                        if (TextUtils.isEmpty(paramsMap.get(name))) {
                            if (mlist.get(i).getType().equals("text")) {
                                toast.show("请输入您的" + mlist.get(i).getTitle(), 1500);
                            } else if (mlist.get(i).getType().equals("select")) {
                                toast.show("请选择" + mlist.get(i).getTitle(), 1500);
                            } else {
                                toast.show("请添加图片", 1500);
                            }
                            // Leaves the for loop, not the switch, so the last index is never
                            // reached and message 1012 is not sent.
                            break;
                        }
                    }
                    // Optional fields left empty are left out of paramsList, although paramsMap
                    // still carries whatever SaveEdit stored.
                    if (!TextUtils.isEmpty(paramsMap.get(name))) {
                        MakeSureSignUpFormBean paramsBean = new MakeSureSignUpFormBean();
                        paramsBean.setName(mlist.get(i).getName());
                        paramsBean.setTitle(mlist.get(i).getTitle());
                        paramsBean.setType(mlist.get(i).getType());
                        paramsBean.setValue(paramsMap.get(name));
                        paramsList.add(paramsBean);
                    }
                    keyPos = i;
                    // The confirm page opens only after every field passes; an empty form list
                    // never enters the loop, so nothing happens.
                    if (i == mlist.size() - 1) {
                        handler.sendEmptyMessage(1012);
                    }
                }
                break;
            case R.id.iv_reduce:
                // One person is the floor here; setPriceAndNum may hold a higher floor from the
                // tier minimum.
                if (totalNum == 1) {
                    toast.show("最少报名1人", 1500);
                } else {
                    setPriceAndNum("reduce");
                }
                break;
            case R.id.iv_plus:
                setPriceAndNum("plus");
                break;
            case R.id.iv_be_careful:
                if (priceList != null && priceList.size() > 0) {
                    ActionSignInCostDetailDialog costDetailDialog = new ActionSignInCostDetailDialog(this, R.style.Dialog_style, priceList);
                    costDetailDialog.show();
                }
                break;
        }
    }

    private void setPriceAndNum(String type) {
        // When tiers exist, counts stay within the chosen tier's min and max, and the total uses
        // mSectionPrice.
        if (priceList != null & priceList.size() > 0) {
            if (type.equals("reduce")) {
                if (totalNum > Integer.valueOf(minNum)) {
                    totalNum--;
                } else {
                    // Already at the tier minimum, so nothing changes and the displays are not
                    // redrawn.
                    return;
                }
            } else if (type.equals("plus")) {
                // "不限" allows unlimited increases; at the maximum, plus does nothing visible but
                // the same values are redrawn.
                if (maxNum.equals("不限") || (totalNum < Integer.valueOf(maxNum))) {
                    totalNum++;
                }
            } else {
                return;
            }
            totalMoney = (Double.valueOf(mSectionPrice) * totalNum) + "";
            mTvTotalMoney.setText("¥" + getOnePointNum(totalMoney));
            mEdPersonNum.setText(totalNum + "");
            mTvTotalNum.setText("共" + totalNum + "人，合计");
        } else {
            // amount is null until getData succeeds, so the buttons do nothing before the data
            // arrives.
            if (amount == null) {
                return;
            }
            if (type.equals("reduce")) {
                totalNum--;
            } else if (type.equals("plus")) {
                totalNum++;
            }
            mEdPersonNum.setText(totalNum + "");
            // Flat pricing: e.g. amount "50" and totalNum 2 give totalMoney "100.0", shown as
            // ¥100.0.
            totalMoney = (Double.valueOf(amount.replace("¥", "")) * totalNum) + "";
            mTvTotalNum.setText("共" + totalNum + "人，合计");
            mTvTotalMoney.setText("¥" + getOnePointNum(totalMoney));
        }
    }

    @Override
    public void setImagePic(ImageView imageView, String keyName) {
        // The adapter calls this when an image field is tapped; the view and key are kept because
        // the upload finishes asynchronously, after several activity results.
        this.imageView = imageView;
        UploadImgKeyName = keyName;
        makePicture();
    }

    @Override
    public void SaveEdit(int position, String content) {
        // position must be a valid index into mlist; the value is keyed by the field's name, not
        // by its position.
        paramsMap.put(mlist.get(position).getName(), content);
    }

    //表单校验通过后跳转到确认页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1012:
                    // Silently stops if the activity name or first banner never arrived or no
                    // answer was recorded; bannerFirst stays null when the server sends no
                    // banners.
                    if (TextUtils.isEmpty(activity_name) || TextUtils.isEmpty(bannerFirst) || paramsMap.size() <= 0) {
                        return;
                    }
                    Intent intent = new Intent(SignUpActionCustomActivity.this, SignUpActionMakeSureActivity.class);
                    intent.putExtra("map", paramsMap);
                    intent.putExtra("activity_name", activity_name);
                    intent.putExtra("activity_id", activity_id);
                    intent.putExtra("price", price);
                    intent.putExtra("amount", amount);
                    intent.putExtra("discount", discount);
                    intent.putExtra("bannerFirst", bannerFirst);
                    intent.putExtra("show", show);
                    intent.putExtra("totalMoney", totalMoney);
                    // The cast holds because paramsList is always created as an ArrayList.
                    intent.putParcelableArrayListExtra("paramsList", (ArrayList<? extends Parcelable>) paramsList);
                    intent.putExtra("totalNum", totalNum);
                    startActivity(intent);
                    break;
            }
        }
    };


    private void makePicture() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 is the camera entry; any other position opens the album.
                if (position == 0) {
                    //拍照
                    requestPermissionsCamera();
                } else {
                    //相册
                    requestPermissionsPhoto();
                }
            }
        }, list);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is not shown while the activity is finishing, but it is still created and
        // returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void requestPermissionsCamera() {

        // The camera needs both storage and camera access; without them the request is made, and
        // the annotation calls this method again after approval so the camera opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            Log.i("TAG", "已获取相关的权限");
            imageWay.camera(CAMERA_WITH_DATA);
        } else {
            //没有权限，申请权限
            Log.i("TAG", "没获取相关的权限");
            EasyPermissions.requestPermissions(SignUpActionCustomActivity.this, "调用相机需要开启拍照权限是否同意？", REQUEST_CAMERA_CODE, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_PHOTO_CODE)
    private void requestPermissionsPhoto() {
        // The album path needs only storage access.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            imageWay.album(PHOTO_PICKED_WITH_DATA);
        } else {
            //没有权限，申请权限
            EasyPermissions.requestPermissions(
                    SignUpActionCustomActivity.this, "是否允许由相册获取图片？", REQUEST_PHOTO_CODE, perms);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop result clears imagePath and ends here, so no upload
        // starts.
        if (resultCode != RESULT_OK) {
            imagePath = null;
            return;
        }
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                //拍照回调
                CropImage.activity(imageWay.getCameraImageUri()).setGuidelines(CropImageView.Guidelines.ON).start(this);
                break;
            case PHOTO_PICKED_WITH_DATA:
                //相册回调
                Uri pictureUri = data.getData();
                // Damaged album images are rejected before cropping.
                if (FileUtils.checkImgDamage(pictureUri)) {
                    toast.show("该图片已损坏！", 1500);
                    return;
                }
                CropImage.activity(pictureUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
                break;
            case RC_SETTINGS_CAMERA_SCREEN:
                //拍照回调有拒绝按钮回调
                requestPermissionsCamera();
                break;
            case RC_SETTINGS_PHOTO_SCREEN:
                //相册回调有拒绝按钮回调
                requestPermissionsPhoto();
                break;
            case 203:
                //裁剪回调
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                mImageUri = result.getUri();
                imageUrl = FileUtils.getPath(mActivity, mImageUri);
                Bitmap userBitmap = BitmapFactory.decodeFile(imageUrl);//将图片转为bitmap
                File file = PictureCompressUtil.compressByQuality(userBitmap, 50, 300);//压缩图片文件
                if (imageView != null) {
                    getupLoadToken(file, imageView);
                }
                break;
        }
    }


    //下面是上传图片到云平台
    private void getupLoadToken(File file, ImageView imageView) {
        // First asks the server for an upload token; failures are ignored, and a non-1 code shows
        // the server message.
        BaseUntils.RequestFlame(SignUpActionCustomActivity.this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestFailure(Response<String> response) {

            }

            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: once as BaseBean to read the code, and again as
                // UploadImgGetTokenBean for the token.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                int code = baseBean.getCode();
                if (code == 1) {
                    Gson gson1 = new Gson();
                    UploadImgGetTokenBean uploadImgGetTokenBean = gson1.fromJson(response.body(), UploadImgGetTokenBean.class);
                    if (uploadImgGetTokenBean.getData() != null) {
                        upLoadImage(file, uploadImgGetTokenBean.getData().getToken(), imageView);
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }
        });
    }

    //上传图片到网络平台，得到返回结果
    private void upLoadImage(File file, String token, ImageView imageView) {
        dialog.show();
        // The remote path is a date folder built from the current time in seconds, followed by the
        // compressed file's name.
        String upLoadFilePatch = DateUtil.YearMonDay(System.currentTimeMillis() / 1000 + "") + "/" + file.getName();
        BaseUntils.uploadPic(file, upLoadFilePatch, token, new BaseUntils.UploadCallBack() {
            @Override
            public void success(String url) {
                SignUpActionCustomActivity.this.imagePath = url;
                if (url != null && UploadImgKeyName != null) {
                    // The URL becomes the field's answer, so the required-field check in onClick
                    // passes for this image.
                    paramsMap.put(UploadImgKeyName, url);
                }
                // The local compressed file is shown, not the remote URL; the progress dialog is
                // closed on both success and failure.
                Glide.with(SignUpActionCustomActivity.this).load(file).asBitmap().placeholder(R.mipmap.not_img_328x328).into(imageView);
                dialog.dismiss();
            }

            @Override
            public void fail(String key, ResponseInfo info) {
                toast.show(info.error, 2000);
                dialog.dismiss();
            }
        });
    }

    private void getData(int activity_id) {
        // Needs activity_id and priceList already set by getExtra.
        BaseUntils.RequestFlame(this, BaseUrl.mSignUpActionInfo, "activity_id=" + activity_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                int code = baseBean.getCode();
                if (code == 1) {
                    SignUpActionCustomFormBean actionDetailBean = gson.fromJson(response.body(), SignUpActionCustomFormBean.class);
                    //设置数据
                    BannersUtils.initBannerData(mBanner, actionDetailBean.getData().getBanner());
                    mTvTitle.setText(actionDetailBean.getData().getActivity_name());
                    mTvPrice.setText(actionDetailBean.getData().getAmount());
                    mTvTotalMoney.setText(actionDetailBean.getData().getAmount());
                    // totalMoney starts as the raw server amount, which may still contain ¥, until
                    // the count or tier changes.
                    totalMoney = actionDetailBean.getData().getAmount();
                    activity_name = actionDetailBean.getData().getActivity_name();
                    price = actionDetailBean.getData().getPrice();
                    amount = actionDetailBean.getData().getAmount();
                    discount = actionDetailBean.getData().getDiscount();
                    show = actionDetailBean.getData().getShow();
                    if (actionDetailBean.getData().getBanner() != null && actionDetailBean.getData().getBanner().size() > 0) {
                        bannerFirst = actionDetailBean.getData().getBanner().get(0);
                    }
                    // The form is replaced only when the server returns fields; otherwise the
                    // previous list and adapter contents stay.
                    if (actionDetailBean.getData().getForm() != null && actionDetailBean.getData().getForm().size() > 0) {
                        mlist.clear();
                        mlist.addAll(actionDetailBean.getData().getForm());
                        adapter.notifyDataSetChanged();
                    }
                    // The ¥ is removed so amount and mSectionPrice can be parsed as numbers.
                    if (amount.indexOf("¥") != -1) {
                        amount = amount.replace("¥", "");
                    }
                    mSectionPrice = amount;
                    // With tiers, a one-person tier at the base price is put first, e.g. tiers
                    // [{3,5,20}] and price "¥30" become [{1,1,30},{3,5,20}]; the grid adapter
                    // exists only in this case.
                    if(priceList!=null&&priceList.size()>0){
                        ActionDetailBean.DataBean.GroupPriceDataBean priceBean=new ActionDetailBean.DataBean.GroupPriceDataBean();
                        priceBean.setMax("1");
                        priceBean.setMin("1");
                        priceBean.setPrice(price.replace("¥",""));
                        priceList.add(0,priceBean);
                        priceBaseAdapter=new SignupActionCustonChooseTeamPriceBaseAdapter(SignUpActionCustomActivity.this,priceList);
                        mGvTeamPrice.setAdapter(priceBaseAdapter);
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request only closes the shared progress dialog; the screen keeps its
                // empty state.
                dialog.dismiss();
            }
        });
    }

    //带有小数点的字符串变为一位小数
    private String getOnePointNum(String num) {
        // Strips ¥ and formats with one decimal, e.g. "60" becomes "60.0" and "12.34" becomes
        // "12.3"; non-numeric input throws NumberFormatException.
        if (num.indexOf("¥") != -1) {
            num = num.replace("¥", "");
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(Double.valueOf(num));
    }
}
