/*
 * Robolectric tests of the live video list and rooms, a copied live code, the vote web page, the
 * gif start page, and WeChat payment results. homeWithMenu() launches, delivers a location and
 * waits for the home menu; clickHomeMenu() then clicks an entry by its text and returns the screen
 * it started. Started screens sit in one queue that nextStarted() consumes, so drain() empties it
 * before a test reads what a new screen starts.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.project.my.study.student.activity.GifActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.TCAudienceActivity;
import com.project.my.study.student.activity.TCVideoListActivity;
import com.project.my.study.student.activity.VoteWebViewActivity;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live video, web and other pages, and payment results. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebPayJobsTest {

    /** The home page's menu entry with this title, clicked; returns the screen it started. */
    private static Intent clickHomeMenu(MainActivity main, String title) {
        // Each entry is rendered through the adapter's getView, so entries not yet laid out in the
        // grid are still found by their text; the click uses the matching position.
        GridView menu = main.findViewById(R.id.home_one_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (AppHarness.showsText(menu.getAdapter().getView(i, null, menu), title)) {
                menu.performItemClick(null, i, i);
                return AppHarness.nextStarted(main);
            }
        }
        // Reached only when no entry shows the title.
        throw new AssertionError("no menu entry " + title);
    }

    private static MainActivity homeWithMenu() throws Exception {
        MainActivity main = AppHarness.launch();
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        // The wait is on the content view as a whole, so it ends once 直播 shows anywhere on the
        // home page.
        AppHarness.waitUntil(() -> AppHarness.showsText(main.findViewById(android.R.id.content), "直播"));
        return main;
    }

    @Test
    public void liveListOpensRoomAfterLoginAndCopiedLiveCodeOffersItsRoom() throws Exception {
        MainActivity main = homeWithMenu();
        // While logged out, the 直播 entry starts LoginActivity instead of the live list.
        Intent login = clickHomeMenu(main, "直播");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginSteps.passwordLogin(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "13800000000", "123456");
        AppHarness.waitUntil(() -> !LoginSteps.token(main).isEmpty());

        Intent list = clickHomeMenu(main, "直播");
        // The controller is kept so the list screen can later be paused and resumed.
        ActivityController<TCVideoListActivity> listController = Robolectric.buildActivity(TCVideoListActivity.class, list).setup();
        ListView rooms = listController.get().findViewById(R.id.listview);
        // The server offers two rooms; the first one opened must show its title.
        AppHarness.waitUntil(() -> rooms.getAdapter().getCount() == 2);
        rooms.performItemClick(null, 0, 0);
        TCAudienceActivity room = Robolectric.buildActivity(TCAudienceActivity.class,
                AppHarness.nextStarted(listController.get())).setup().get();
        assertEquals("钢琴入门公开课", ((TextView) room.findViewById(R.id.tv_room_title)).getText().toString());

        // a copied live code for the second room, seen when the app comes to the front
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds a live code between ## marks; 412 checks that G1002 is taken from it as
        // the group id.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "来看直播##G1002##[趣乐典口令]"));
        // Pausing and resuming the list screen stands for the app coming to the front; 1.1 s of
        // clock then lets the delayed clipboard check run and show its dialog.
        listController.pause().resume();
        AppHarness.idleFor(1100);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open_live).performClick();
        Intent opened = AppHarness.nextStarted(listController.get());
        assertEquals("G1002", opened.getStringExtra("group_id"));
        // After the room is opened the clipboard is set to empty text, so the same code is not
        // offered again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void votePageOpensFromHomeMenuAndGifPageGoesOnToMain() throws Exception {
        MainActivity main = homeWithMenu();
        Intent vote = clickHomeMenu(main, "投票");
        VoteWebViewActivity page = Robolectric.buildActivity(VoteWebViewActivity.class, vote).setup().get();
        // The vote address is the server's base URL plus pages/vote; it must arrive both as the
        // "url" extra and as the WebView's last loaded URL.
        String url = AppHarness.server().baseUrl() + "pages/vote";
        assertEquals(url, vote.getStringExtra("url"));
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Clears screens started earlier, so the next one read is the one the gif page starts.
        drain(main);
        GifActivity gif = Robolectric.buildActivity(GifActivity.class).setup().get();
        ImageView image = gif.findViewById(R.id.imageview);
        AppHarness.waitUntil(() -> image.getDrawable() instanceof GifDrawable);
        // One second of clock lets the gif page move on to MainActivity.
        AppHarness.idleFor(1000);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(gif).getComponent().getClassName());
    }

    private static void drain(Activity activity) {
        // The empty body is intended: each loop test consumes one started intent until none is
        // left.
        while (AppHarness.nextStarted(activity) != null) {
            // screens started before
        }
    }

    private static Activity wechatPayResult(int errCode, String extData) {
        // A PayResp is filled in by hand and handed to onResp directly, as if WeChat had answered.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void wechatPayResultFailureShowsItAndVipSuccessRefreshesPersonInfo() throws Exception {
        LoginSteps.seedLogin(AppHarness.launch());
        // errCode -1 counts as a failure: a 支付失败 toast, and the result screen finishes.
        Activity failed = wechatPayResult(-1, "OnlineLearnPay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        drain(failed);
        Activity paid = wechatPayResult(0, "UpGradeVip");
        // peekNextStartedActivity does not consume, so the wait leaves the intent for nextStarted
        // on the next line.
        AppHarness.waitUntil(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Intent next = AppHarness.nextStarted(paid);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The paid screen returns to MainActivity with the extData value passed on as the "state"
        // extra.
        assertEquals("UpGradeVip", next.getStringExtra("state"));
    }
}
