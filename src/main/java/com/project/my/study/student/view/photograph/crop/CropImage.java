/*
 * Carries crop options from the caller to CropImageActivity as Intent extras and reads the cropped
 * Uri back. activity(uri) returns a builder that writes the source Uri, the guideline and shape
 * enum names and the aspect numbers into one Intent. start sets the target class and launches it
 * for result with request code 203. getActivityResult unwraps the result extra from the Intent the
 * screen returns.
 */
package com.project.my.study.student.view.photograph.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for a picture and reads its result. The screen answers request code 203
 * with RESULT_OK and the cropped picture's file Uri.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Extra keys that CropImageActivity reads under the same names; they are package-private, so
     * only this package uses them.
     */
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_GUIDELINES = "crop_guidelines";
    static final String EXTRA_SHAPE = "crop_shape";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_RESULT = "crop_result";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result of the crop screen, or null when it gave none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // A canceled crop is returned with no Intent, so data is null. A non-null Intent that
        // lacks the result extra yields a result whose Uri is null.
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent mIntent = new Intent();

        private ActivityBuilder(Uri source) {
            mIntent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            // Stored as the constant's name; CropImageActivity turns it back with valueOf, so both
            // ends must use the same enum.
            mIntent.putExtra(EXTRA_GUIDELINES, guidelines.name());
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mIntent.putExtra(EXTRA_SHAPE, cropShape.name());
            return this;
        }

        /**
         * Fixes the crop window's width:height.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            // A value of 0 or less on either side leaves the window free, because CropImageView
            // applies the ratio only when both parts are positive.
            mIntent.putExtra(EXTRA_ASPECT_X, aspectRatioX);
            mIntent.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        /**
         * The crop window is moved and sized with one finger; there is no pinch zoom.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        /**
         * The picture always stays fitted to the screen; there is no auto zoom.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public void start(Activity activity) {
            // The caller must pick up the result in onActivityResult under request code 203 and
            // pass its Intent to getActivityResult.
            mIntent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(mIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
