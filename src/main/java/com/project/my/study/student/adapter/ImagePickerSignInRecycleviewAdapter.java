/*
 * Behaves exactly like ImagePickerAdapter; the constructor passes context, pictures and limit
 * straight through and nothing is overridden.
 */
package com.project.my.study.student.adapter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

//入驻资料的宣传图片网格，未满时末尾是添加格（点击回调位置 -1）
public class ImagePickerSignInRecycleviewAdapter extends ImagePickerAdapter {

    public ImagePickerSignInRecycleviewAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        super(context, data, maxImgCount);
    }
}
