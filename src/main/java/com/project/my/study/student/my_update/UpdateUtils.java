/*
 * Checks a server for a newer client version and walks the user through downloading and installing
 * it. Creating the object with an Activity starts the flow: checkVersion clears the old download
 * folder, reads the installed version name and requests the latest version info. If compareVersion
 * finds the server version higher, showDialog opens UpdateDialog wired to onClickListener. The
 * update button calls updateVersion, which downloads the APK with OkGo while a ProgressDialog
 * tracks it, and then openFile hands the file to the system installer. Fields filled from the
 * response are read later by the dialog and download steps.
 */
package com.project.my.study.student.my_update;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ToastCustom;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;

public class UpdateUtils {

    /**
     * Kept after dismissal so that a failed download can show the same prompt again.
     */
    private UpdateDialog readCardDialog;
    private int state;
    private String version_code;
    /**
     * 1 means the update is mandatory: the skip button is hidden and the download gets no cancel
     * button.
     */
    private int androidQiang;
    private String versionName;
    private String mLogs = "";
    private String downloadURL;
    private boolean isTAG;
    private UpdateBean updateBean;

    public UpdateUtils(Context context, Activity activity, String apkUrl) {
    }

    public UpdateUtils(Activity activity) {
        this.activity = activity;
        // Starting the check here means creating the object is enough to run the whole update
        // flow.
        checkVersion();
    }

    /*
     * 检查版本信息 获取本地版本
     * */
    private void checkVersion() {
        //检测更新文件是否存在删除
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory()+"/Download/ledian_install_file/"));
        versionName = getVersionName();
        Log.i("ddms", "当前APP版本 " + versionName);
        // The request is sent with type=client; on failure nothing is shown to the user.
        BaseUntils.RequestFlame(activity, BaseUrl.mVersion, "type=client", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseBean bb = gson.fromJson(response.body(), BaseBean.class);
                // The body is parsed twice: first as BaseBean to check the status code, then as
                // UpdateBean for the version fields.
                if (bb.getCode() == 1) {
                    updateBean = gson.fromJson(response.body(), UpdateBean.class);
                    if (updateBean.getCode() == 1) {
                        version_code = updateBean.getData().getAndroid_last_version();
                        downloadURL = updateBean.getData().getAndroid_update_url();
                        androidQiang = updateBean.getData().getAndroid_must_update();
                        // A positive result means the server version is higher; an equal or lower
                        // one only shows the up-to-date toast.
                        if (compareVersion(version_code, versionName) > 0) {

                            String result = response.body();
                            // showDialog must run first, because the dialog's text views are
                            // looked up in onCreate, which show() triggers.
                            showDialog();
                            readCardDialog.mUpdateDialogTv2.setText("V" + version_code);
                            readCardDialog.mUpdateDialogTv3.setText(mLogs);
                            // A mandatory update hides the second button, leaving only the update
                            // button.
                            if (androidQiang == 1) {
                                readCardDialog.mUpdateBtn2.setVisibility(View.GONE);
                            }
                        } else {
                            ToastCustom.getInstance(activity).show("当前是最新版本", 1500);

                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
    /**
     * Compares dot-separated versions part by part as whole numbers and returns the first nonzero
     * BigInteger comparison (-1 or 1), else 0. Example: 1.10 against 1.9 has equal first parts,
     * then 10 against 9, so it returns 1. 1.2 against 1.2.0 returns 0 because a missing part
     * counts as zero.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = String.valueOf(a).split("\\.");
        String[] pb = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = versionPart(pa, i).compareTo(versionPart(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static BigInteger versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return BigInteger.ZERO;
        }
        // Keeps only the leading digits of the trimmed part, so 3rc1 reads as 3; a part with no
        // leading digit reads as zero, and BigInteger avoids overflow on long digit runs.
        String digits = parts[i].trim().replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }

    public  void  showDialog(){
        readCardDialog = new UpdateDialog(activity, R.style.Dialog_style,onClickListener);
        readCardDialog.setCanceledOnTouchOutside(false);
        readCardDialog.show();
    }

    /**
     * 关闭所有已经运行的activity
     */
    private void init() {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < list.size(); i++) {
            if (null != list.get(i)) {
                ((Activity) list.get(i)).finish();
            }
        }
        ActivityManager systemService = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        systemService.restartPackage(activity.getPackageName());
        System.exit(0);
    }

    private void updateVersion(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("当前版本V" + versionName + "正在下载最新版本V" + version_code + "请稍等");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Only an optional update gets a cancel button; it stops the download through the same tag
        // that is set on the request below.
        if (androidQiang == 0) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    OkGo.getInstance().cancelTag("uploadapptag");
                    dialog.dismiss();
                }
            });
        }
        // With back and outside touches disabled, a mandatory update's progress dialog stays open
        // until the download succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The saved name puts version_code before ledian.apk, so version 2.1.0 downloads to
        // 2.1.0ledian.apk in the ledian_install_file folder.
        OkGo.<File>get(url)
                .tag("uploadapptag")
                .execute(new FileCallback(Environment.getExternalStorageDirectory() + "/Download/ledian_install_file", version_code + "ledian.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Must match the directory and name given to FileCallback above.
                        File file = new File(Environment.getExternalStorageDirectory() + "/Download/ledian_install_file/" + version_code + "ledian" + ".apk");
                        openFile(file);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                        ToastCustom.getInstance(activity).show("下载失败", 1500);
                        // Reopens the update prompt that was dismissed on click, so the user can
                        // retry.
                        readCardDialog.show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and the dialog's default maximum is 100, so a
                        // fraction of 0.456 shows as 45.
                        progressDialog.setProgress((int) (progress.fraction * 100));

                    }
                });
    }


    /**
     * Set by the one-argument constructor; every step uses it for context, dialogs and the package
     * manager.
     */
    private Activity activity;


    /**
     * 打开下载好的安装包进行安装
     */
    private void openFile(final File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 26) {
                activity.getPackageManager().canRequestPackageInstalls();
                // The authority must match a FileProvider declared for the app, and the file must
                // lie in one of its paths, or getUriForFile throws IllegalArgumentException.
                Uri uriForFile = FileProvider.getUriForFile(activity, "com.project.my.study.student.fileprovider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } else {
                Uri uriForFile = FileProvider.getUriForFile(activity, "com.project.my.study.student.fileprovider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            }
        } else {

            // Below API 24 a plain file URI is still accepted by the installer.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
        new InitApkBroadCastReceiver().onReceive(activity, intent);

    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*
     * 点击事件
     * */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The update button starts the download before dismissing the prompt; the second
            // button, hidden for mandatory updates, only dismisses it.
            switch (view.getId()) {
                case R.id.update_btn1:
                    updateVersion(downloadURL);
                    readCardDialog.dismiss();
                    break;
                case R.id.update_btn2:
                    readCardDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void RecursionDeleteFile(File file) {
        // Deletes depth-first, children before their directory, because File.delete fails on a
        // directory that still has entries. A path that does not exist is neither a file nor a
        // directory and is left alone, and a null listFiles result leads to one delete attempt.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

}
