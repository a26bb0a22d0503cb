// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback): saves the body to dir/name, reports progress.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends Callback<File> {
    private final String mDir;
    private final String mName;

    public FileCallback(String destFileDir, String destFileName) {
        mDir = destFileDir;
        mName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(mDir);
        dir.mkdirs();
        File file = new File(dir, mName);
        long total = response.body().contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                final Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) done / total : 0f;
                int percent = (int) (progress.fraction * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        }
        return file;
    }
}
