/*
 * Drives the event screens end to end under Robolectric against the local server that AppHarness
 * starts. It covers the event tab's lists, the detail screen's follow toggle and price dialog, the
 * custom and simple sign-up forms with their confirm and payment screens, and the score query.
 * Each step moves between screens the way the app does: a click makes the current activity start
 * an Intent, follow() waits for that Intent and checks its target class, and then builds the next
 * activity from it. Network answers arrive through the main looper, so every click and open is
 * followed by a looper pass or an AppHarness.waitUntil.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.activity.*;
import com.project.my.study.student.fragment.EventFragment;
import com.project.my.study.student.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/** Activities. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity. The always-true wait then runs exactly
        // one main-looper pass, so work posted during start-up has run before the test looks at
        // the screen.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AppHarness.waitUntil(() -> true);
        return a;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the polled Intent out. Polling inside
        // waitUntil keeps the looper running, so an Intent started from a network callback still
        // arrives. The class-name check fails the test before any activity is built if the click
        // led somewhere else.
        AppHarness.waitUntil(() -> (next[0] = started(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    /** The next intent started, past the system settings screen that the version check's update opens. */
    private static Intent started(Activity from) {
        Intent next = AppHarness.nextStarted(from);
        // Recurses past every queued intent whose action starts with android.settings., and
        // returns null only when the queue is empty. String.valueOf turns a null action into the
        // text null, which never matches the prefix.
        return next != null && String.valueOf(next.getAction()).startsWith("android.settings.") ? started(from) : next;
    }

    private static void waitText(Activity a, String text) {
        AppHarness.waitUntil(() -> AppHarness.showsText(a.getWindow().getDecorView(), text));
    }

    private static String toast() {
        // Only reads toasts built with the custom layout that holds R.id.toast_msg; before any
        // toast has been shown, getLatestToast returns null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // Every click is followed by one looper pass, so listeners that post to the main thread
        // have run before the next assertion.
        v.performClick();
        AppHarness.waitUntil(() -> true);
    }

    /** Logs the seed user in through LoginActivity, which the detail screen opens when no one is. */
    private static void logIn(Activity from) {
        // The caller must not be logged in yet: if a user were logged in, this click would start
        // no LoginActivity and follow() would time out.
        click(from, R.id.ll_attention);
        LoginActivity login = follow(from, LoginActivity.class);
        type(login, R.id.et_phone_num, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // The wait ends once sp_token holds any non-empty value, which means the login answer has
        // been stored.
        AppHarness.waitUntil(() -> !"".equals(SPUtil.get(login, "sp_token", "")));
    }

    private static ActionDetailActivity detail(int id) throws Exception {
        // launch() comes first so that the server and the per-test reset are in place before the
        // detail screen is built. The MainActivity it returns is not used here.
        AppHarness.launch();
        ActionDetailActivity detail = open(ActionDetailActivity.class, new Intent().putExtra("id", id));
        logIn(detail);
        return detail;
    }

    private static View row(Activity form, int i) {
        // getChildAt counts only attached child views, so a row exists after the RecyclerView has
        // laid it out. Callers wait for row(form, i) != null before reading it.
        return ((RecyclerView) form.findViewById(R.id.recycleview)).getChildAt(i);
    }

    private static void fill(Activity form, String... values) {
        // Writes value i into row i's ed_value, in order. Passing fewer values leaves the later
        // rows unchanged, as in the first pay attempt, which fills only the name.
        for (int i = 0; i < values.length; i++) {
            ((EditText) row(form, i).findViewById(R.id.ed_value)).setText(values[i]);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsOpenDetailWhichFollowsAndUnfollows() throws Exception {
        MainActivity main = AppHarness.launch();
        // The first child of main_tab holds the tab cells. Clicking cell 1 brings up the
        // EventFragment, which is then found by using its class name as the tag.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(1));
        Fragment events = main.getSupportFragmentManager().findFragmentByTag(EventFragment.class.getName());
        // Each child fragment of EventFragment holds one event list. The stream keeps their order,
        // and the wait needs exactly three rows in each of the first two lists.
        ListView[] lists = events.getChildFragmentManager().getFragments().stream()
                .map(f -> (ListView) f.getView().findViewById(R.id.fragment_events_content_lv)).toArray(ListView[]::new);
        AppHarness.waitUntil(() -> lists[0].getCount() == 3 && lists[1].getCount() == 3);

        shadowOf(lists[0]).performItemClick(0);
        // The row click is handled inside MainActivity's fragments, so the started intent is read
        // from main.
        ActionDetailActivity detail = follow(main, ActionDetailActivity.class);
        waitText(detail, "少儿钢琴比赛");
        waitText(detail, "原价:50.00");
        click(detail, R.id.ll_check_detail_price);
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).getCount());
        logIn(detail);
        TextView state = detail.findViewById(R.id.tv_attention);
        String before = state.getText().toString();
        // Two clicks, each expected to flip the label, whichever state the server reports first.
        // Starting from 关注, the waits expect 已关注 and then 关注; starting from the other state, they
        // expect 关注 and then the starting label. Each wait also needs ll_attention enabled again,
        // so the second click only happens after the first answer has been handled.
        for (String now : new String[]{before.equals("关注") ? "已关注" : "关注", before}) {
            click(detail, R.id.ll_attention);
            AppHarness.waitUntil(() -> now.contentEquals(state.getText()) && detail.findViewById(R.id.ll_attention).isEnabled());
        }
    }

    @Test
    public void customFormWithTeamPriceConfirmsAndPaysUnpaid() throws Exception {
        ActionDetailActivity detail = detail(1);
        waitText(detail, "原价:50.00");
        click(detail, R.id.tv_now_price);
        SignUpActionCustomActivity form = follow(detail, SignUpActionCustomActivity.class);
        // Row 1 must exist because the second fill below writes rows 0 and 1.
        AppHarness.waitUntil(() -> row(form, 1) != null);
        GridView grid = form.findViewById(R.id.gv_team_price);
        assertEquals(3, grid.getCount());
        shadowOf(grid).performItemClick(1);
        click(form, R.id.iv_plus);
        assertEquals("¥135.0", text(form, R.id.tv_total_money));
        // Four plus taps in all end at 5, so the person count starts at 1.
        click(form, R.id.iv_plus);
        click(form, R.id.iv_plus);
        click(form, R.id.iv_plus);
        assertEquals("5", text(form, R.id.ed_person_num));

        fill(form, "小明");
        // With only the name row filled, pay stops on the phone toast, and started() returning
        // null shows that no screen was opened.
        click(form, R.id.btn_pay);
        assertEquals("请输入您的手机号", toast());
        assertTrue(started(form) == null);
        fill(form, "小明", "13800000000");
        click(form, R.id.btn_pay);
        SignUpActionMakeSureActivity sure = follow(form, SignUpActionMakeSureActivity.class);
        waitText(sure, "合计：¥225.00");
        // WeChat stops on 您还未安装微信 because the app is not installed here. Alipay ends on the 用户取消
        // toast, which shows up only after looper work, so it is polled rather than asserted at
        // once.
        click(sure, R.id.rl_wechat);
        click(sure, R.id.btn_pay);
        assertEquals("您还未安装微信", toast());
        click(sure, R.id.rl_alipay);
        click(sure, R.id.btn_pay);
        AppHarness.waitUntil(() -> toast().equals("用户取消"));
        assertTrue(started(sure) == null);
    }

    @Test
    public void freeCustomFormWithPhotoSignsUpAndShowsSignUpDetail() throws Exception {
        // Event 2 is free, and its form has four rows; the fourth is a photo row.
        ActionDetailActivity detail = detail(2);
        waitText(detail, "免费");
        click(detail, R.id.tv_now_price);
        SignUpActionCustomActivity form = follow(detail, SignUpActionCustomActivity.class);
        AppHarness.waitUntil(() -> row(form, 3) != null);
        fill(form, "王芳", "13900000009", "王小明");
        // the photo: picked from the album, cropped, uploaded
        click(row(form, 3).findViewById(R.id.iv_value_pic));
        // Item 1 of the photo chooser is the album entry, which starts an ACTION_PICK intent.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(1);
        Intent pick = started(form);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(form.getCacheDir(), "photo.png");
        // A real 40 by 30 PNG is written to the cache dir so that the crop screen gets a file it
        // can decode from the returned Uri.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The pick result makes the form start the crop screen. The test builds CropImageActivity
        // from that intent, presses done, and hands the crop's result code and Intent back to the
        // form.
        Intent cropIntent = started(form);
        Activity crop = open(com.project.my.study.student.view.photograph.crop.CropImageActivity.class, cropIntent);
        click(crop, R.id.tv_done);
        shadowOf(form).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHarness.waitUntil(() -> ((ImageView) row(form, 3).findViewById(R.id.iv_value_pic)).getDrawable() != null);

        click(form, R.id.btn_pay);
        SignUpActionMakeSureActivity sure = follow(form, SignUpActionMakeSureActivity.class);
        // The confirm screen receives the form's values as a serializable HashMap under the key
        // map. Its photo entry ends in .jpg even though a PNG was picked.
        assertTrue(((HashMap<?, ?>) sure.getIntent().getSerializableExtra("map")).get("photo").toString().endsWith(".jpg"));
        click(sure, R.id.rl_alipay);
        // For this free event, paying with Alipay goes on to the sign-up detail screen instead of
        // stopping on 用户取消.
        click(sure, R.id.btn_pay);
        SignUpActionDetailActivity signed = follow(sure, SignUpActionDetailActivity.class);
        waitText(signed, "亲子游泳日");
        waitText(signed, "王芳");
    }

    @Test
    public void simpleFormChecksNameThenSignsUpAndShowsSignUpDetail() throws Exception {
        // detail(1) is called only for its launch and login. The simple form is then opened
        // directly for event 1.
        detail(1);
        SignUpActionActivity form = open(SignUpActionActivity.class, new Intent().putExtra("id", 1));
        waitText(form, "¥ 50.00");
        click(form, R.id.ibtn_add);
        // Confirming without a name stops on the name toast. The 2人 shown later on the detail
        // screen comes from a starting count of 1 plus the single add tap.
        click(form, R.id.btn_sign_up_sure);
        assertEquals("请输入联系人姓名", toast());
        type(form, R.id.ed_name, "李雷");
        type(form, R.id.ed_phone_num, "13900000008");
        click(form, R.id.btn_sign_up_sure);
        // The sure button belongs to a dialog that appears only after the valid submit has been
        // handled, so the test waits for a showing dialog before clicking it.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        SignUpActionDetailActivity signed = follow(form, SignUpActionDetailActivity.class);
        waitText(signed, "李雷");
        waitText(signed, "2人");
        waitText(signed, "少儿钢琴比赛");
    }

    @Test
    public void scoreQueryOfEndedActivityChecksInputAndFindsTheSignUp() throws Exception {
        // Event 3 has ended, so tv_now_price reads 成绩查询 and leads to the score query screen.
        ActionDetailActivity detail = detail(3);
        waitText(detail, "成绩查询");
        click(detail, R.id.tv_now_price);
        ActionScoreQueryActivity query = follow(detail, ActionScoreQueryActivity.class);
        click(query, R.id.tv_query);
        // The query checks its inputs in order. An empty name toasts first. A phone that matches
        // no sign-up toasts 未查询到报名信息 and opens nothing. The logged-in user's phone opens the score
        // detail.
        assertEquals("请输入姓名", toast());
        type(query, R.id.et_name, "小学员");
        type(query, R.id.et_phone_num, "13800000001");
        click(query, R.id.tv_query);
        AppHarness.waitUntil(() -> toast().equals("未查询到报名信息"));
        type(query, R.id.et_phone_num, "13800000000");
        click(query, R.id.tv_query);
        ActionScoreDetailActivity score = follow(query, ActionScoreDetailActivity.class);
        waitText(score, "英语演讲会");
        waitText(score, "优秀奖");
    }
}
