/*
 * Reads the options that CropImage wrote, decodes the source picture downsampled, and hands it to
 * CropImageView. A missing or undecodable source ends the screen at once with RESULT_CANCELED. 完成
 * asks the view for the cropped bitmap, writes it to a new JPEG and returns the file Uri under the
 * result extra.
 */
package com.project.my.study.student.view.photograph.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.project.my.study.student.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen: shows the picture with a crop window; 完成 saves the cropped part as a JPEG in
 * the cache folder and returns its file Uri, 取消 returns nothing.
 */
public class CropImageActivity extends Activity {
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        mCropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        Intent intent = getIntent();
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) {
            // valueOf throws IllegalArgumentException for a name that is not a constant; the
            // builder writes only names taken from the enum.
            mCropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        }
        String shape = intent.getStringExtra(CropImage.EXTRA_SHAPE);
        if (shape != null) {
            mCropImageView.setCropShape(CropImageView.CropShape.valueOf(shape));
        }
        // Missing aspect extras default to 0, which leaves the window free.
        mCropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        Bitmap bitmap = load((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE));
        // The screen closes before the view gets a bitmap, so the caller receives RESULT_CANCELED
        // with null data.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most 2048. For
            // 5000x3000: 5000/1 and 5000/2=2500 are too large, and 5000/4=1250 stops the loop, so
            // about 1250x750 pixels are decoded.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            // The real decode needs a new stream, because the bounds pass has already read the
            // first one.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, and onCreate treats that like a
            // missing source.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            // An unreadable Uri or a denied permission also ends as null, which means cancel.
            return null;
        }
    }

    private void save() {
        Bitmap cropped = mCropImageView.getCroppedImage();
        // The timestamp gives each crop its own file name in the cache folder; this class never
        // deletes the files.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write returns cancel without data, so the caller's getActivityResult yields
            // null.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }
}
