/*
 * Sets up the system bars, hands intent extras to subclasses and lets them build views and
 * listeners, switches fragments by hiding all others and showing one, and checks the clipboard
 * shortly after each resume. The check acts only while the app is in front. With a stored login
 * token and text holding a room code between two markers, it logs into the IM service, loads the
 * live list and opens a dialog for the matching room. Without a token it empties the clipboard.
 */
package com.project.my.study.student.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.TCVideoInfo;
import com.project.my.study.student.common.net.TCHTTPMgr;
import com.project.my.study.student.dialog.ClipBoardDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TCUserMgr;
import com.project.my.study.student.util.TCVideoListMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * onCreate calls getExtra, initViews and initListener once, in that order, so extras are available
 * while views are built; onNewIntent reruns only getExtra and does not rebuild views.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Equals this once onCreate has run; the inner callbacks use it as their Context for
     * preferences and managers.
     */
    protected BaseFragmentActivity mActivity;
    /**
     * Static, so it is shared by every instance in the process; only the class-name overload of
     * toggleFragment writes it, keyed by fragment class name.
     */
    public static Map<String, Boolean> fragmentTagMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(false)
                .navigationBarColor(R.color.black).init();
        mActivity = this;
        getExtra(getIntent());
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ImmersionBar.with(this).keyboardEnable(false).init();
        Handler mHandler = new Handler(Looper.getMainLooper());
        Message msg = mHandler.obtainMessage();
        // Each resume posts one more check 1000 ms later on a new main-looper Handler, and nothing
        // cancels it in onPause, so the foreground test inside run is what keeps it from acting
        // while another app is on top.
        mHandler.postDelayed(new ContentRunThread(), 1000);
        mHandler.sendMessage(msg);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getExtra(intent);
    }

    public abstract void initViews();

    public abstract void initListener();

    public abstract void getExtra(Intent intent);

    /**
     * @param mClass          需要显示的fragment的类
     * @param containerViewId 资源Id
     * @param isAdded         是否add或者replace
     */
    public void toggleFragment(Class<? extends Fragment> mClass, int containerViewId, boolean isAdded) {
        // The class name is the tag, so one instance per class is found and reused; a missing one
        // is built through the no-arg constructor, and with isAdded true replace first removes
        // whatever the container already holds.
        FragmentManager fragmentManager = getSupportFragmentManager();
        String className = mClass.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {//重新创建
            try {
                fragment = (Fragment) mClass.newInstance();//添加进布局并且可以切换显示
                if (isAdded) {
                    transaction.replace(containerViewId, fragment, className);
                } else {
                    transaction.add(containerViewId, fragment, className);
                }
                fragmentTagMap.put(className, true);
            } catch (Exception e) {

            }
        }
        // The list is read before the commit, so a newly added fragment is not in it yet; all
        // other fragments in this manager, in any container, are hidden, and Fragment equality is
        // identity. Example: with A and B added, toggling to B hides A and shows B.
        java.util.List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 != null) {
                    if (!fragment1.equals(fragment)) {
                        transaction.hide(fragment1);
                        fragmentTagMap.put(className, false);
                    }
                }
            }
        }
        // 显示所需的Fragment
        transaction.show(fragment);
        // Does not throw when called after state has been saved, but the change may then be lost
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * @param mClass          需要显示的fragment的类
     * @param containerViewId 资源Id
     * @param isAdded         是否add或者replace
     * @param className       fragment的tag标识
     */
    public void toggleFragment(Class<? extends Fragment> mClass, int containerViewId, boolean isAdded, String className) {
        // A caller-chosen tag lets one class appear as separate instances under several tags;
        // fragmentTagMap is not touched here.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {//重新创建
            try {
                fragment = (Fragment) mClass.newInstance();//添加进布局并且可以切换显示
                if (isAdded) {
                    transaction.replace(containerViewId, fragment, className);
                } else {
                    transaction.add(containerViewId, fragment, className);
                }
            } catch (Exception e) {

            }
        }

        java.util.List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 != null) {
                    if (!fragment1.equals(fragment)) {
                        transaction.hide(fragment1);
                    }
                }
            }
        }
        // 显示所需的Fragment
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Resources getResources() {
        // Runs on every call: a default Configuration sets the font scale back to 1, so the system
        // font-size setting does not scale this app's text, while its undefined fields leave the
        // other settings as they are.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();// 设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the app's util ActivityManager; isBackground writes android.app.ActivityManager
        // in full to avoid the name clash.
        ActivityManager.removeActivity(getClass());
    }

    public void initTransparent() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    class ContentRunThread implements Runnable {
        @Override
        public void run() {
            if (!isBackground(mActivity)) {
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取剪贴板内容
                ClipData mClipData = null;
                String content = null;
                try {
                    mClipData = mClipboardManager.getPrimaryClip();
                    // An empty clipboard gives a null clip and a non-text item gives null text;
                    // either throws here, is caught, and leaves content null, which the check
                    // below skips.
                    content = mClipData.getItemAt(0).getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(content)) {
                    String sp_token = (String) SPUtil.get(mActivity, "sp_token", "");
                    if (!TextUtils.isEmpty(sp_token)) {
                        if (content.indexOf("##") != -1) {
                            // Empty when either marker is missing, which ends the check; otherwise
                            // the code between the markers is matched against each groupId below.
                            String enGroupId = getInsideString(content, "直播##", "##[趣乐典口令]");
                            if (!TextUtils.isEmpty(enGroupId)) {
                                TCUserMgr.getInstance().initContext(mActivity);
                                // The IM user name is a fixed prefix plus the stored user id,
                                // which is 0 when never saved; login failures are ignored by the
                                // empty onFailure.
                                int anInt = (int) SPUtil.get(mActivity, "sp_user_id", 0);
                                TCUserMgr.getInstance().login("YOUR_SDK_APP_ID_c_" + anInt, "YOUR_IM_PASSWORD", new TCHTTPMgr.Callback() {

                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        TCUserMgr.getInstance().initContext(mActivity);
                                        TCUserMgr.getInstance().setNickName((String) SPUtil.get(mActivity, "sp_nick_name", ""), null);
                                        TCUserMgr.getInstance().setAvatar((String) SPUtil.get(mActivity, "sp_avatar", ""), null);
                                        TCVideoListMgr.getInstance().fetchLiveList(mActivity, new TCVideoListMgr.Listener() {
                                            @Override
                                            public void onVideoList(int totalCount, ArrayList<TCVideoInfo> videoArray,
                                                                    boolean hasNext) {
                                                // Only this callback's videoArray is searched,
                                                // hasNext is not followed, and break limits each
                                                // check to one dialog.
                                                for (int i = 0; i < videoArray.size(); i++) {
                                                    if (videoArray.get(i).groupId.equals(enGroupId)) {
                                                        TCVideoInfo info = videoArray.get(i);
                                                        new ClipBoardDialog(BaseFragmentActivity.this, info).show();
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(int code, final String msg) {

                                    }
                                });
                            }
                        }
                    } else {
                        // When not logged in, the clipboard is overwritten with an empty
                        // plain-text clip, so later checks find nothing to act on.
                        mClipData = ClipData.newPlainText("", "");
                        // 将ClipData内容放到系统剪贴板里。
                        mClipboardManager.setPrimaryClip(mClipData);
                    }
                }
            }
        }
    }

    /**
     * 判断程序是在前台还是后台
     */
    public static boolean isBackground(final Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(1);
        // Only the top task is examined: the result is true just when its top activity belongs to
        // another package, and an empty list gives false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first start marker and the first end marker after it, and returns "" if either is
     * missing. The end marker is only searched from where the start marker ends. Example: start at
     * 0 with length 4 and end at 5 gives substring(4, 5).
     */
    private String getInsideString(String str, String strStart, String strEnd) {
        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        // Runs before the start check; with no start marker it searches from strStart.length() -
        // 1, but the first return discards that value.
        int strEndIndex = str.indexOf(strEnd, strStartIndex + strStart.length());
        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            return "";
        }
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        String result = str.substring(strStartIndex + strStart.length(), strEndIndex);
        return result;
    }
}
