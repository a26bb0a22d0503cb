/*
 * Lets the user rate a merchant in whole stars, write a comment and attach up to three images,
 * then submit it all. Images are chosen through the ImagePicker singleton and kept in
 * selImageList, which the grid adapter shares. On submit, every selected image gets its own
 * upload-token request followed by a background upload. Each successful upload appends its path to
 * sb, and when the count of successes reaches the list size the comma-joined paths go to the
 * main-thread handler as message 1015. Without images, message 1016 is sent at once. Both messages
 * end in UploadData, which posts the comment and closes the screen on success.
 */
package com.project.my.study.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.ImagePickerAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.UploadImgGetTokenBean;
import com.project.my.study.student.dialog.SelectDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.GlideImageLoader;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.view.RatingBar;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 发布评论
public class OrganPublishCommentActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSubmit;
    private RatingBar mRatingbar;
    private TextView mTvStarMean;
    private EditText mEdCommentDetail;
    private RecyclerView mRecyclerView;
    private TextView mTvWordNum;

    private ImagePickerAdapter adapter;
    /**
     * Upper limit of attached images. It is used both as the picker's select limit and by the
     * adapter.
     */
    private int maxImgCount = 3;
    /**
     * onItemClick handles position -1 by offering camera or album instead of opening the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult uses to tell a picker result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the list from the most recent picker or preview result; selImageList keeps the real
     * selection.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Shared with the adapter, so each add or remove must be followed by adapter.setImages.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Counts finished uploads for the current submit. It is reset to 0 on each submit and when the
     * last one succeeds.
     */
    private int uploadNum = 0;
    /**
     * Collects uploaded file paths for one submit. It is recreated on each submit, so paths from
     * an earlier attempt are not carried over.
     */
    private StringBuffer sb;
    /**
     * Comma-joined paths, set just before message 1015 is sent.
     */
    private String uploadUrls;

    /**
     * Bound to the main looper, so UploadData always starts from the main thread, whichever thread
     * sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1015) {
                // 有图片，pics 为逗号拼接的多张图片
                if (!TextUtils.isEmpty(uploadUrls) && !TextUtils.isEmpty(content)) {
                    // Sends the grade as a float string; the default rating gives "grade=5.0".
                    UploadData("merchant_id=" + merchant_id + "&grade=" + startGrade + "&content=" + content + "&pics=" + uploadUrls);
                }
            } else if (msg.what == 1016) {
                if (!TextUtils.isEmpty(content)) {
                    // Same form without the pics field, used when no image was selected.
                    UploadData("merchant_id=" + merchant_id + "&grade=" + startGrade + "&content=" + content);
                }
            }
        }
    };
    /**
     * Defaults to 0 when the intent has no "id" extra.
     */
    private int merchant_id = 0; // 该机构ID
    /**
     * Initial rating used when the user never touches the rating bar.
     */
    private float startGrade = 5;
    private String content;// 评论内容
    private String token;

    @Override
    public void getExtra(Intent bundle) {
        merchant_id = bundle.getIntExtra("id", 0);

    }


    @Override
    public void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSubmit = (RelativeLayout) findViewById(R.id.submit);
        mRatingbar = (RatingBar) findViewById(R.id.ratingbar);
        mTvStarMean = (TextView) findViewById(R.id.tv_star_mean);
        mEdCommentDetail = (EditText) findViewById(R.id.ed_comment_detail);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvWordNum = (TextView) findViewById(R.id.tv_word_num);
        mBaseTitle.setText("评价");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEdCommentDetail);
        initImagePicker();
        initWidget();
    }


    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        // 设置整星
        mRatingbar.setStepSize(RatingBar.StepSize.Full);
        mRatingbar.setClickable(true);


        mEdCommentDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters remain out of 200. For example, 150 typed characters
                // leave 50.
                if (s.length() <= 200) {
                    int len = 200 - s.length();
                    mTvWordNum.setText("您还能输入" + len + "个字");
                } else {
                    // Above 200 characters only a toast is shown; the text is not cut and the
                    // counter keeps its last value.
                    toast.show("输入内容已达上限", 1500);
                }
            }
        });

        mRatingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The latest rating is stored here and read only when the form string is built.
                startGrade = ratingCount;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            ActivityManager.removeActivity(OrganPublishCommentActivity.this);
            finish();
        } else if (id == R.id.submit) {
            // Content is trimmed, so input made only of whitespace counts as empty and is
            // rejected.
            content = mEdCommentDetail.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast.show("请留下您的宝贵意见", 1500);
            } else {
                if (selImageList != null && selImageList.size() > 0) {
                    // The dialog is dismissed by UploadData's success or failure path, or by a
                    // token or upload failure.
                    dialog.show();
                    if (selImageList.size() != 0) {
                        sb = new StringBuffer();
                        // uploadNum must be reset before any upload finishes, because the last
                        // success is detected by comparing it with selImageList.size().
                        uploadNum = 0;
                        // One token request per image. Tokens arrive and uploads finish in any
                        // order, so paths join in completion order rather than selection order.
                        for (int i = 0; i < selImageList.size(); i++) {
                            File file = new File(selImageList.get(i).path);
                            getupLoadToken(file);
                        }
                    }
                } else {
                    // Without images the comment is posted at once through message 1016.
                    handler.sendEmptyMessage(1016);
                }
            }
        }
    }


    private void UploadData(String values) {

        BaseUntils.RequestFlame(this, BaseUrl.mAddOrganComment, values, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // Only code 1 closes the screen. Any other code shows the server message and
                // leaves the form as it is for another try.
                if (bean.getCode() == 1) {
                    toast.show("上传成功", 1500);
                    dialog.dismiss();
                    ActivityManager.removeActivity(OrganPublishCommentActivity.this);
                    finish();
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 图片选择
     */
    private void initImagePicker() {
        // The picker is a process-wide singleton, so these settings persist for later users of it
        // until they are changed again.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //是否裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // This is the starting limit; each pick lowers it to the number of free slots.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three-column grid, matching the limit of three images.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with RESULT_CODE_ITEMS and preview results with RESULT_CODE_BACK.
        // The request code is checked as well.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended. For example, with 1 image selected and 2 more
                    // picked, the list holds 3.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Preview returns the whole remaining list after any deletions, so the
                    // selection is replaced rather than merged.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                        switch (postion) {
                            case 0:
                                // The limit is lowered to the free slots before opening the
                                // picker, so the total cannot go past maxImgCount. For example,
                                // with 2 selected, only 1 more can be chosen.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(OrganPublishCommentActivity.this, ImageGridActivity.class);
                                // This flag opens the picker straight into the camera; entry 0 of
                                // the chooser is the camera option.
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开相册
                                checkPermission();
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                // The preview starts at the tapped image and sends its edited list back under
                // REQUEST_CODE_PREVIEW.
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }


    @Override
    public void onDelPositionClick(View view, int position) {
        showDeleteDialog(position);
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // position is the index in selImageList that the adapter reported for the delete
                // control.
                selImageList.remove(position);
                adapter.setImages(selImageList);
            }
        });
        builder.show();
    }

    public void checkPermission() {
        // The album opens directly on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The result of this check does not change the outcome.
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(OrganPublishCommentActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(OrganPublishCommentActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        } else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(OrganPublishCommentActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_publish_comment;
    }


    private void initOneUploadImgHttp(final File file, final String token) {
        new Thread() {
            @Override
            public void run() {
                // Object key: DateUtil.YearMonDay applied to the current time in whole seconds,
                // then "/" and the file name. Two files with the same name in the same period
                // therefore get the same key.
                String key = DateUtil.YearMonDay("" + System.currentTimeMillis() / 1000) + "/" + file.getName();
                BaseUntils.uploadPic(file, key, token, new BaseUntils.UploadCallBack() {
                    @Override
                    public void success(String filePath) {
                        // sb is null until the first submit creates it, so a callback arriving
                        // before that is ignored.
                        if (sb != null) {
                            uploadNum++;
                            // Only the last success leaves out the trailing comma. For example,
                            // three uploads append "a,", "b," and then "c", giving "a,b,c".
                            if (uploadNum == selImageList.size()) {
                                uploadNum = 0;
                                sb.append(filePath);
                                uploadUrls = sb.toString();
                                handler.sendEmptyMessage(1015);
                            } else {
                                sb.append(filePath + ",");
                            }
                        }

                    }

                    @Override
                    public void fail(String key, ResponseInfo info) {
                        // A failure closes the dialog and does not advance uploadNum.
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }

    private void getupLoadToken(final File fileBean) {
        // Empty body: the token request carries no parameters.
        BaseUntils.RequestFlame(this, BaseUrl.mGetImgUpLoadToken, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    // The body is parsed twice, first as BaseBean for the code and message, then
                    // as UploadImgGetTokenBean to read the token.
                    UploadImgGetTokenBean tokenBean = new Gson().fromJson(response.body(), UploadImgGetTokenBean.class);
                    if (tokenBean.getData() != null) {
                        initOneUploadImgHttp(fileBean, tokenBean.getData().getToken());
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A token failure only closes the dialog; that image's upload is not started.
                dialog.dismiss();
            }
        });
    }
}
