/*
 * Serializes lists to JSON with Gson and stores them in the "cache_list" SharedPreferences file,
 * one string per tag. Reading back uses the type to choose the element class Gson builds.
 */
package com.project.my.study.student.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.bean.HomeTitleBean;

import java.util.List;

/**
 * Keeps lists as JSON in SharedPreferences under a tag. The type picks the element class:
 * 0 home titles (HomeTitleBean.DataBean), 1 good-thing categories (GoodThingCategoryBean.DataBean).
 */
public class CacheUtils {
    private static final String FILE_NAME = "cache_list";

    public static <T> void setListData(Context context, List<T> list, int type, String tag) {
        // apply() writes in the background, so a read made at once still sees the new value
        // through the shared preferences object.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(tag, new Gson().toJson(list)).apply();
    }

    /** The stored list, or null when none is stored under the tag. */
    public static List getListData(Context context, String tag, int type)
            throws IllegalAccessException, InstantiationException {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(tag, null);
        if (json == null) {
            // Null means nothing is stored under the tag. An empty stored list returns an empty
            // list, so callers check both cases.
            return null;
        }
        // Any type other than 1 reads as home titles, so 0 and, for example, 5 both give
        // HomeTitleBean.DataBean items.
        Class<?> cls = type == 1 ? GoodThingCategoryBean.DataBean.class : HomeTitleBean.DataBean.class;
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
