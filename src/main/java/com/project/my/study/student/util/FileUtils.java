/*
 * Helpers for picked pictures: checking that a uri decodes as an image, turning a uri into a local
 * file path, and making names from the current time. getPath tries three steps in order: a
 * file-scheme path, then the media store's DATA column, and last a byte copy into the cache named
 * by getFileName. getFilesDir only builds a path string and does not create the folder.
 */
package com.project.my.study.student.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.project.my.study.student.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** True when the picture at the uri cannot be read as an image. */
    public static boolean checkImgDamage(Uri uri) {
        try (InputStream in = BaseApplication.getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, so no pixel memory is allocated; when decoding fails,
            // outWidth and outHeight stay at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            return options.outWidth <= 0 || options.outHeight <= 0;
        } catch (Exception e) {
            // Any exception while opening or reading the stream counts as damaged.
            return true;
        }
    }

    /** A local file path for the uri; content without a path is copied to the cache first. */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A provider with no DATA column, or a null value in it, falls through to the copy below;
        // query errors are swallowed so that the copy still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // The name comes from the current time to the millisecond, so two copies made in the same
        // millisecond share one file and the second overwrites the first.
        File file = new File(context.getCacheDir(), getFileName() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; a 0 return ends it
            // too.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            // This also covers a null stream from openInputStream, because in.read then throws
            // NullPointerException, which is caught here.
            return null;
        }
    }

    /** A name from the current time, e.g. "20231114221320123". */
    public static String getFileName() {
        // The 17 digits are the date, the time and the milliseconds.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /** The folder for the app's picture files. */
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getPath() + "/images";
    }
}
