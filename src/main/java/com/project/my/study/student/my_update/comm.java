/*
 * Turns a path into a file in the public Downloads folder and deletes that file.
 */
package com.project.my.study.student.my_update;

import android.os.Environment;

import java.io.File;

public class comm {

    //通过路径获取到对应的文件
    public static File getPathFile(String path){
        // Keeps the slash with the name, so /a/b/ledian.apk becomes /ledian.apk directly under
        // Downloads; a path without a slash throws.
        String fileName=path.substring(path.lastIndexOf("/"));
        File file = new File
                (Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DOWNLOADS), fileName);
        return file;
    }

    //通过传递过来的路口删除文件
    public static void rmoveFile(String path){
        File file = getPathFile(path);
        file.delete();
    }
}
