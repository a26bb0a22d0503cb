/*
 * Starts the system gallery picker, camera and image-crop screens for a result, and records where
 * the camera and crop screens are told to write their JPEG output. Each constructor sets either
 * the Activity or the Fragment, and every launch goes through the Activity if it is set, else the
 * Fragment, so the result reaches that component's onActivityResult. camera and startPhotoZoom
 * each take a new file from getTempFile and store its URI and absolute path in fields. The getters
 * return those fields, so they are null until the matching launch has run.
 */
package com.project.my.study.student.view.photograph;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.project.my.study.student.util.FileUtils;

import java.io.File;

public class ImageWay {

    /**
     * Set only by the Activity constructor; when it is null, every launch and context lookup falls
     * back to mFragment.
     */
    private Activity mContext;
    private Fragment mFragment;

    private final static String IMAGE_TYPE = ".jpg";

    /**
     * Set by camera and read back through getCameraImageUri once the camera result arrives.
     */
    private Uri cameraImageUri;
    private Uri cropImageUri;
    private String cameraImagePath;
    private String cropImagePath;

    public ImageWay(Activity act) {
        mContext = act;
    }

    public ImageWay(Fragment fra) {
        mFragment = fra;
    }

    /**
     * 从相册中选择系统图片
     *
     * @param code 请求码
     */
    public void album(int code) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (mContext != null) {
            mContext.startActivityForResult(intent, code);
        } else {
            mFragment.startActivityForResult(intent, code);
        }
    }

    /**
     * 使用系统相机类，从动作传回的数据中得到照片路径
     *
     * @param code 请求码
     */

    public void camera(int code) {

        File file = getTempFile();

        // 确认拍照操作的目标文件位于 content:// URI 中的位置。
        if (Build.VERSION.SDK_INT < 24) {
            cameraImageUri = Uri.fromFile(file);
        } else {
            Context c = mContext;
            if (c == null) {
                c = mFragment.getContext();
            }
            cameraImageUri = FileProvider.getUriForFile(c, "com.project.my.study.student.fileprovider", file);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
        // returning it in the result intent, so the caller reads the photo from this path.
        cameraImagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        if (mContext != null) {
            mContext.startActivityForResult(intent, code);
        } else {
            mFragment.startActivityForResult(intent, code);
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri         待裁剪图片
     * @param aspectX     裁剪框宽度比例
     * @param aspectY     裁剪框高度比例
     * @param outputX     裁剪图片宽度
     * @param outputY     裁剪图片高度
     * @param requestCode 请求码
     */
    public void startPhotoZoom(Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        File file = getTempFile();
        if (Build.VERSION.SDK_INT < 24) {
            cropImageUri = Uri.fromFile(file);
        } else {
            Context c = mContext;
            if (c == null) {
                c = mFragment.getContext();
            }
            cropImageUri = FileProvider.getUriForFile(c, "com.project.my.study.student.fileprovider", file);
            // On API 24 and up the output URI is also put in ClipData, so the read and write grant
            // flags added below cover it and the crop screen may write to the content URI.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropImageUri));
        }
        cropImagePath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // false asks the crop screen to write to the output URI rather than return a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        if (mContext != null) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    /*
     * 获取一个图片文件
     */
    public File getTempFile() {
        // The file is only named here, not created; the launched camera or crop screen writes it.
        String imgFileName = FileUtils.getFileName() + IMAGE_TYPE;
        Activity act = mContext;
        if (act == null) {
            act = mFragment.getActivity();
        }
        String tempFilePath = FileUtils.getFilesDir(act);
        File outFile = new File(tempFilePath);
        // mkdir creates only the last directory level, and its result is not checked.
        if (!outFile.exists()) {
            outFile.mkdir();
        }

        File file = new File(outFile, imgFileName);
        return file;
    }

    /**
     * Each getter returns the value from the most recent matching launch; every new call to camera
     * or startPhotoZoom replaces it.
     */
    public Uri getCameraImageUri() {
        return cameraImageUri;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public Uri getCropImageUri() {
        return cropImageUri;
    }

    public String getCropImagePath() {
        return cropImagePath;
    }
}
