// Stand-in for the image picker's settings singleton and its result keys.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static final ImagePicker sInstance = new ImagePicker();

    private ImageLoader mImageLoader;
    private int mSelectLimit = 9;
    private boolean mShowCamera;
    private boolean mCrop;
    private boolean mSaveRectangle;
    private CropImageView.Style mStyle;
    private int mFocusWidth;
    private int mFocusHeight;
    private int mOutPutX;
    private int mOutPutY;

    public static ImagePicker getInstance() {
        return sInstance;
    }

    public ImageLoader getImageLoader() { return mImageLoader; }
    public void setImageLoader(ImageLoader imageLoader) { mImageLoader = imageLoader; }
    public int getSelectLimit() { return mSelectLimit; }
    public void setSelectLimit(int selectLimit) { mSelectLimit = selectLimit; }
    public void setShowCamera(boolean showCamera) { mShowCamera = showCamera; }
    public void setCrop(boolean crop) { mCrop = crop; }
    public void setSaveRectangle(boolean saveRectangle) { mSaveRectangle = saveRectangle; }
    public void setStyle(CropImageView.Style style) { mStyle = style; }
    public void setFocusWidth(int focusWidth) { mFocusWidth = focusWidth; }
    public void setFocusHeight(int focusHeight) { mFocusHeight = focusHeight; }
    public void setOutPutX(int outPutX) { mOutPutX = outPutX; }
    public void setOutPutY(int outPutY) { mOutPutY = outPutY; }
}
