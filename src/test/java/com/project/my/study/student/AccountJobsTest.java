/*
 * Robolectric tests that drive the account screens through AppHarness and the LoginSteps helpers.
 * Each test launches MainActivity, logs in by SMS with freshMobile() or with seedLogin, opens a
 * screen and checks its views, toasts and saved preferences. A screen started for result is
 * finished first, and the test then passes its result back to the opener with receiveResult.
 * Checks that depend on work in the background go through AppHarness.waitUntil.
 */
package com.project.my.study.student;

import static com.project.my.study.student.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.project.my.study.student.activity.AboutUsActivity;
import com.project.my.study.student.activity.ChangePwdActivity;
import com.project.my.study.student.activity.CorrectPhoneNumActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.PersonalInfoActivity;
import com.project.my.study.student.activity.SettingActivity;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.LoadProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Personal info with avatar, phone, password, settings, about and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Fills the password screen (SMS code, the new password twice) and confirms. */
    private static void newPassword(ChangePwdActivity change, String mobile, String pwd) {
        // smsCode requests the code with the button id and fills it into the field id before the
        // passwords are typed.
        smsCode(change, R.id.ed_change_password_code_btn, R.id.ed_change_password_code_et, mobile);
        type(change, R.id.ed_change_password_new1, pwd);
        type(change, R.id.ed_change_password_new2, pwd);
        click(change, R.id.forget_password_confirm_btn);
        // Waiting for the screen to finish lets callers pass its result back to the screen that
        // opened it.
        AppHarness.waitUntil(change::isFinishing);
    }

    private static PersonalInfoActivity personalInfo(MainActivity main) {
        // Each call logs in with a new number from freshMobile(), then menu item 0 must open
        // PersonalInfoActivity.
        smsLogin(main, freshMobile());
        menu(main, 0);
        return open(main, PersonalInfoActivity.class);
    }

    @Test
    public void personalInfoSavesNameSexBirthdayAndUploadedAvatar() throws Exception {
        MainActivity main = AppHarness.launch();
        PersonalInfoActivity info = personalInfo(main);
        // Saving before any avatar has been chosen must show the 请先选择图片 toast.
        click(info, R.id.base_right);
        assertEquals("请先选择图片", toast());
        type(info, R.id.et_name, "小画家");
        click(info, R.id.set_sex);
        // The sex dialog is reached by child position: row 1 holds the list, whose item 0 is
        // picked, and the third child of row 0 is clicked; the screen must then show 男.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).performItemClick(null, 0, 0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("男", text(info, R.id.tv_sex));
        click(info, R.id.set_birthday);
        // Confirms the date picker at the value it opens with.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        click(info, R.id.set_head);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, 1, 1);
        // Item 1 of the avatar dialog must start an ACTION_PICK intent, which the test answers
        // with its own file.
        Intent pick = AppHarness.nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("avatar", ".png");
        // Writes the decoded bytes to a temp .png file, whose name the stored avatar URL must end
        // with.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload counts as done once a LoadProgressDialog is the latest dialog and is no
        // longer showing.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        click(info, R.id.base_right);
        AppHarness.waitUntil(info::isFinishing);
        assertEquals("上传成功", toast());
        // The stored avatar URL must contain an eight-digit folder followed by the temp file's
        // name.
        assertTrue(((String) SPUtil.get(main, "sp_avatar", "")).matches("http://.*/files/\\d{8}/" + png.getName()));
        // Choosing list item 0, shown as 男, must store 1 for sex.
        assertEquals(1, SPUtil.get(main, "sp_sex", 0));
        View head = mine(main);
        // The new name must appear on the mine tab once that tab reloads.
        AppHarness.waitUntil(() -> AppHarness.showsText(head, "小画家"));
    }

    @Test
    public void changePhoneChecksSmsCodeAndProfileShowsNewPhone() throws Exception {
        MainActivity main = AppHarness.launch();
        PersonalInfoActivity info = personalInfo(main);
        click(info, R.id.set_phone_num);
        CorrectPhoneNumActivity phone = open(info, CorrectPhoneNumActivity.class);
        String mobile = freshMobile();
        type(phone, R.id.et_phone_num, mobile);
        smsCode(phone, R.id.tv_get_code, R.id.et_code, mobile);
        // code(mobile) supplies the code sent to that number, and wrong(code) gives a different
        // one so that rejection can be checked first.
        String code = code(mobile);
        type(phone, R.id.et_code, wrong(code));
        click(phone, R.id.tv_sure);
        waitToast("验证码错误");
        type(phone, R.id.et_code, code);
        click(phone, R.id.tv_sure);
        AppHarness.waitUntil(phone::isFinishing);
        // Hands the phone screen's result back to the info screen, which must then show the new
        // number.
        shadowOf(info).receiveResult(phone.getIntent(), shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(mobile, text(info, R.id.tv_phone_num));
        mine(main);
        AppHarness.waitUntil(() -> mobile.equals(SPUtil.get(main, "sp_phone_num", "")));
    }

    @Test
    public void changedAndForgottenPasswordLogInAndTheOldOneNoLonger() throws Exception {
        MainActivity main = AppHarness.launch();
        String mobile = freshMobile();
        smsLogin(main, mobile);
        // Menu item 15 must open SettingActivity.
        menu(main, 15);
        SettingActivity setting = open(main, SettingActivity.class);
        click(setting, R.id.tv_change_pwd);
        ChangePwdActivity change = open(setting, ChangePwdActivity.class);
        assertEquals(mobile, text(change, R.id.ed_change_password_phone));
        // With new passwords that don't match, the screen must refuse at once with a toast,
        // whatever the code field holds.
        type(change, R.id.ed_change_password_code_et, "1");
        type(change, R.id.ed_change_password_new1, "aaa111");
        type(change, R.id.ed_change_password_new2, "aaa112");
        click(change, R.id.forget_password_confirm_btn);
        assertEquals("两次密码输入不一致", toast());
        newPassword(change, mobile, "aaa111");
        logOut(main);

        // After logging out, a fresh launch leads to the login screen, and the forgotten-password
        // link opens the same ChangePwdActivity.
        LoginActivity login = loginScreen(AppHarness.launch());
        click(login, R.id.tv_forget_pwd);
        ChangePwdActivity forgot = open(login, ChangePwdActivity.class);
        type(forgot, R.id.ed_change_password_phone, mobile);
        newPassword(forgot, mobile, "bbb222");
        // The returned result must fill the login screen's phone field with the number.
        shadowOf(login).receiveResult(forgot.getIntent(), shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        assertEquals(mobile, text(login, R.id.et_phone_num));
        passwordLogin(login, mobile, "aaa111");
        // The password set earlier must now be refused with 参数不完整, and only the newest one logs
        // in.
        waitToast("参数不完整");
        passwordLogin(login, mobile, "bbb222");
        AppHarness.waitUntil(login::isFinishing);
    }

    @Test
    public void passwordWithAmpersandPlusAndPercentIsKeptWhole() throws Exception {
        LoginActivity login = loginScreen(AppHarness.launch());
        click(login, R.id.tv_forget_pwd);
        ChangePwdActivity forgot = open(login, ChangePwdActivity.class);
        type(forgot, R.id.ed_change_password_phone, "13800000000");
        // &, + and % must reach the server unchanged through both setting the password and logging
        // in with it.
        newPassword(forgot, "13800000000", "a&b+1%");
        passwordLogin(login, "13800000000", "a&b+1%");
        AppHarness.waitUntil(login::isFinishing);
    }

    @Test
    public void settingsShowVersionAboutUsAndLogOut() throws Exception {
        MainActivity main = AppHarness.launch();
        // seedLogin gives a logged-in state without going through the SMS flow.
        seedLogin(main);
        menu(main, 15);
        SettingActivity setting = open(main, SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.tv_version));
        click(setting, R.id.rl_about_us);
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        assertEquals("V1.0", text(about, R.id.tv_version));
        WebView web = about.findViewById(R.id.web_content);
        // The about page content arrives asynchronously, so the test waits for loadDataWithBaseURL
        // before checking that it contains 学习平台.
        AppHarness.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("学习平台"));
        // Logging out must also finish the about screen, and the mine tab must show 登录/注册 again.
        assertTrue(logOut(main).isFinishing());
        assertTrue(about.isFinishing());
        assertTrue(AppHarness.showsText(mine(main), "登录/注册"));
    }
}
