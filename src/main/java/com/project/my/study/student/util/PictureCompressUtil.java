/*
 * Re-encodes a bitmap as JPEG, lowering the quality until it fits a size limit, and stores the
 * bytes in a temp file.
 */
package com.project.my.study.student.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureCompressUtil {
    /**
     * Writes the bitmap as JPEG to a temp file, lowering the quality from the given one in steps
     * of 10 until it is at most maxSizeKb (or quality 10). Null if it cannot be written.
     */
    public static File compressByQuality(Bitmap bitmap, int quality, int maxSizeKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The size is compared in whole KB, rounded down. For example, quality 80 giving 300 KB
        // against a limit of 100 steps to 70, 60 and so on, and stops at 10 even if the file is
        // still larger. A starting quality at or below 10 is never lowered.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            // The file is created in the default temp folder with a time-based prefix; the caller
            // owns it from here.
            File file = File.createTempFile(FileUtils.getFileName(), ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
