/*
 * A WebChromeClient for a WebView screen. It mirrors page load progress on a ProgressBar and
 * serves a page's file inputs by starting a chooser activity. The pending ValueCallback is kept
 * until the activity forwards its result through onActivityResult, which hands the picked uris
 * back to the page.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows page loading on the progress bar and lets a page's file input pick a file; the activity
 * hands its results on through onActivityResult.
 */
public class PaxWebChromeClient extends WebChromeClient {
    /**
     * The activity must pass this request code back unchanged for the result to reach the page.
     */
    private static final int REQUEST_FILE = 5173;
    private final Activity mActivity;
    private final ProgressBar mProgressBar;
    /**
     * At most one chooser is pending at a time; the field is null when none is open.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public PaxWebChromeClient(Activity activity, ProgressBar progressBar) {
        mActivity = activity;
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The bar hides at 100 and shows again when a new load reports less.
        mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mFilePathCallback != null) {
            // The page waits for an answer to each chooser, so one still pending is answered with
            // null, meaning cancelled, before it is replaced.
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            mActivity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE);
        } catch (ActivityNotFoundException e) {
            // Returning false, with the callback dropped, tells the WebView that no chooser
            // opened.
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && mFilePathCallback != null) {
            // parseResult gives null for a cancelled or empty result, which the page treats as no
            // file chosen.
            mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        }
    }
}
