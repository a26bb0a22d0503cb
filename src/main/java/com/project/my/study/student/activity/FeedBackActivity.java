/*
 * Collects a feedback text of up to 300 characters and up to three images, then posts them as JSON
 * to the suggestion endpoint. The images are picked through the ImagePicker grid and preview
 * screens, held in selImageList and shown by the adapter, which shares that list. On submit with
 * no images, handler message 1011 sends the text alone. Otherwise each file first gets its own
 * upload token, then uploads on a worker thread and adds its returned URL to uploadUrls. Once the
 * URL count equals the selected count, message 1010 sends the text together with those URLs. The
 * progress dialog stays up from the start of the upload until the final response or the first
 * failure.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.RequestBeans.RequestFeedBackBean;
import com.project.my.study.student.adapter.ImagePickerAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.FeekBackOnlyContentBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.GlideImageLoader;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.LoadProgressDialog;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapter's tile taps and deletes, and the clicks on the back and submit views.
 */
public class FeedBackActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    /**
     * Position value the adapter reports for the add tile, matched first in the onItemClick switch
     * so it never reaches the preview branch.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the grid picker and the preview screen, checked in onActivityResult
     * together with the result codes 1004 and 1005.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private EditText mEtSuggestData;
    private TextView mTvLimitNum;
    private RecyclerView mRecyclerView;
    private TextView mTvSubmit;
    private ImagePickerAdapter adapter;
    /**
     * Cap on the total number of images. Each picker launch is limited to this minus the images
     * already chosen, so with two selected only one more can be picked.
     */
    private int maxImgCount = 3;
    ArrayList<ImageItem> images = null;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片文件
    private String content;
    private String token;
    /**
     * Filled by the upload callbacks. Its size, compared with selImageList, decides when every
     * image is done and the request can be sent.
     */
    private List<String> uploadUrls = new ArrayList<>();
    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mEtSuggestData = (EditText) findViewById(R.id.et_suggest_data);
        mTvLimitNum = (TextView) findViewById(R.id.tv_limit_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Not cancelable. It is shown only on the image path of submit, and every failure callback
        // and the final response dismiss it.
        dialog=new LoadProgressDialog(this,"上传中...",false);
        mBaseTitle.setText("意见反馈");
        mImmersionBar.statusBarDarkFont(true).init();
        mImmersionBar.setTitleBar(this,mBaseToolbar);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEtSuggestData);
        token =(String) SPUtil.get(this,"upload_image_token","");
        initImagePicker();
        initWidget();
    }

    @Override
    public int setResource() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mEtSuggestData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 300 characters only a toast appears and the counter keeps its last value.
                // With 120 characters typed, the counter reads 300 - 120 = 180.
                if (s.length() > 300) {
                    toast.show("输入内容已达上限",1500);
                } else {
                    int curtnumber = 300- s.length();
                    mTvLimitNum.setText("您还能输入" + curtnumber + "个字");
                }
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
            case R.id.tv_submit:
                // Trimmed first, so input made only of spaces counts as empty and is rejected.
                content = mEtSuggestData.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    toast.show("请输入您的反馈意见",1500);
                    return;
                }
                // With no images there is no upload and no dialog, so the content-only request
                // goes straight to the handler.
                if (selImageList==null||selImageList.size()==0){
                    handler.sendEmptyMessage(1011);
                }else {
                    dialog.show();
                    if (selImageList.size()!=0){
                        // Cleared so that URLs left over from an earlier, partly failed submit do
                        // not count toward the completion check.
                        uploadUrls.clear();
                        for (int i = 0; i <selImageList.size() ; i++) {
                            // One token request per image. The uploads then run in parallel, and
                            // the request is sent only when all of them have succeeded.
                            getupLoadToken(new File(selImageList.get(i).path));
                        }
                    }
                }
                break;
        }
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Starting limit of three. Later launches lower it to the number of slots still free.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter gets the same list instance that the result and delete handlers change, and
        // setImages is called after each change.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four columns, so the three images and the add tile fit in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }


    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is not shown while the activity is finishing, but it is returned either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    // 选择或预览图片后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 comes back from the grid picker. The newly picked items are appended to
        // the images already held.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview screen returns the whole remaining list after any deletions, so it
                // replaces the current selection instead of being appended to it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        // Matched on request code alone. With one image already chosen, the picker opens with a
        // limit of 3 - 1 = 2.
        if (requestCode==1007){
            ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            // The add tile offers two options in a dialog: index 0 opens the camera through the
            // grid screen, and index 1 goes through checkPermission to the album.
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(FeedBackActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                checkPermission();
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onDelPositionClick(View view, int position) {
        // Only an empty list is guarded against. The position is taken as given by the adapter.
        if (selImageList.size()>0){
            selImageList.remove(position);
            adapter.setImages(selImageList);
        }
    }

    public void checkPermission() {
        // On API 26 and above, the album option first checks canRequestPackageInstalls. If it is
        // not granted, the user is sent to the per-app unknown-sources setting, and the picker
        // opens from onActivityResult under code 1007 whatever the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = this.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        packageUri);
                startActivityForResult(intent, 1007);
            } else {
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intentCamera = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intentCamera, REQUEST_CODE_SELECT);
            }
        } else {
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intentCamera = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intentCamera, REQUEST_CODE_SELECT);
        }
    }


    private void initOneUploadImgHttp(final File file, final String token) {
        new Thread() {
            @Override
            public void run() {
                // The storage key is the date segment DateUtil builds from the current time in
                // seconds, then a slash and the local file name. The callbacks use uploadUrls and
                // the dialog from this background thread.
                BaseUntils.uploadPic(file, DateUtil.YearMonDay(System.currentTimeMillis() / 1000 + "") + "/" + file.getName(), token, new BaseUntils.UploadCallBack() {
                    @Override
                    public void success(String url) {
                        // Each success adds one URL. If one file fails, the dialog closes and the
                        // count never reaches the total, so that submit sends nothing.
                        uploadUrls.add(url);
                        if (uploadUrls.size()==selImageList.size()){
                            handler.sendEmptyMessage(1010);
                        }
                    }

                    @Override
                    public void fail(String key, ResponseInfo info) {
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1010 carries the text and the uploaded URL list. Message 1011 builds a
            // different bean that holds only the text.
            if (msg.what == 1010) {
                RequestFeedBackBean requestFeedBackBean = new RequestFeedBackBean();
                requestFeedBackBean.content = content;
                requestFeedBackBean.pic = uploadUrls;
                String body = gson.toJson(requestFeedBackBean);
                UpSuggestData(body);
            } else if (msg.what == 1011) {
                FeekBackOnlyContentBean feekBackOnlyContentBean = new FeekBackOnlyContentBean();
                feekBackOnlyContentBean.content = content;
                String body = gson.toJson(feekBackOnlyContentBean);
                UpSuggestData(body);
            }
        }
    };

    private void UpSuggestData(String body) {
        // The JSON body is posted to the suggestion endpoint. A reply code of 1 counts as success
        // and closes this screen. Any other code shows the server's message and leaves the form as
        // it is for another try.
        BaseUntils.ListJsonRequest(this, BaseUrl.mCustomSuggest, body, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    toast.show("上传成功", 1500);
                    dialog.dismiss();
                    ActivityManager.removeActivity(FeedBackActivity.this);
                    finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                    dialog.dismiss();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }


    private void getupLoadToken(File file) {
        // A fresh token is fetched for every file, with an empty body. A failed request closes
        // the progress dialog, and that image never uploads.
        BaseUntils.RequestFlame(FeedBackActivity.this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Parsed first into the generic bean so the code and message can be checked before
                // the token payload is used.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // Parsed a second time into the typed bean once the code check passes. A null
                    // data block skips the upload for that file and closes the progress dialog.
                    UploadImgGetTokenBean uploadImgGetTokenBean = new Gson().fromJson(response.body(), UploadImgGetTokenBean.class);
                    if (uploadImgGetTokenBean.getData() != null) {
                        initOneUploadImgHttp(file, uploadImgGetTokenBean.getData().getToken());
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                    dialog.dismiss();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }
}
