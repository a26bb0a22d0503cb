/*
 * Reads a whole asset file into a string by copying it in 4096-byte chunks and decoding the
 * collected bytes as UTF-8.
 */
package com.project.my.study.student.CitySelect.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadAssetsFileUtil {
    /** The text of a file under assets, or "" if it cannot be read. */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at the end of the stream; try-with-resources closes the
            // stream on both the normal and the failing path.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
