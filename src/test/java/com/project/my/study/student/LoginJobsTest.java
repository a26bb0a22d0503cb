/*
 * Robolectric tests of password, SMS-code, WeChat and merchant login, and of the profile steps a
 * new user goes through, built on LoginSteps helpers. Each test launches MainActivity, signs in by
 * one route, then checks what lands in SPUtil preferences and which screen comes next. SMS tests
 * use freshMobile() so each run meets a number with no account yet; the new-user test walks sex
 * and birthday, categories, then habits in that order, each screen finishing before the next is
 * opened.
 */
package com.project.my.study.student;

import static com.project.my.study.student.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.project.my.study.student.activity.BindingLoginActivity;
import com.project.my.study.student.activity.BusinessLoginActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.LoginChooseHabitActivity;
import com.project.my.study.student.activity.LoginChooseSexBirthdayActivity;
import com.project.my.study.student.activity.LoginChooseTypeActivity;
import com.project.my.study.student.activity.LoginQuicklyActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.TCAnchorPrepareActivity;
import com.project.my.study.student.util.SPUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password, SMS code, WeChat and merchant login; the new user's profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void passwordLoginStoresTokenAndMineShowsUser() throws Exception {
        MainActivity main = AppHarness.launch();
        // Before any login the mine page offers 登录/注册.
        assertTrue(AppHarness.showsText(mine(main), "登录/注册"));
        seedLogin(main);
        assertFalse(token(main).isEmpty());
        View head = mine(main);
        // The header view is taken once and then polled until the user's name appears; the points
        // line is checked after.
        AppHarness.waitUntil(() -> AppHarness.showsText(head, "小学员"));
        assertTrue(AppHarness.showsText(head, "积分：120"));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = loginScreen(AppHarness.launch());
        // Checks run in order: an empty phone is refused first, then an empty password, each with
        // its own toast.
        click(login, R.id.btn_login);
        assertEquals("请输入您的手机号码", toast());
        type(login, R.id.et_phone_num, "13800000000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // With a wrong password the shown toast is the server's 参数不完整, no token is stored and the
        // login screen stays open.
        passwordLogin(login, "13800000000", "654321");
        waitToast("参数不完整");
        assertTrue(token(login).isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLoginCountsDownAndLogsIn() throws Exception {
        MainActivity main = AppHarness.launch();
        String mobile = freshMobile();
        LoginQuicklyActivity quick = smsLogin(main, mobile);
        // While counting down, the button is disabled and its label ends in S.
        assertFalse(quick.findViewById(R.id.tv_get_code).isEnabled());
        assertTrue(text(quick, R.id.tv_get_code).endsWith("S"));
        // Once 61 s of clock have passed the countdown is over and the label reads 重新获取.
        AppHarness.idleFor(61000);
        assertEquals("重新获取", text(quick, R.id.tv_get_code));
        assertFalse(token(main).isEmpty());
        assertEquals(mobile, SPUtil.get(main, "sp_phone_num", ""));
        // A new number leads on to the sex and birthday screen.
        open(quick, LoginChooseSexBirthdayActivity.class);
    }

    @Test
    public void smsCodeLoginRefusesEmptyAndWrongCode() throws Exception {
        LoginActivity login = loginScreen(AppHarness.launch());
        click(login, R.id.tv_quickly_login);
        LoginQuicklyActivity quick = open(login, LoginQuicklyActivity.class);
        click(quick, R.id.tv_get_code);
        assertEquals("请输入手机号", toast());
        String mobile = freshMobile();
        type(quick, R.id.et_phone_num, mobile);
        click(quick, R.id.tv_get_code);
        // Waits until the server holds a code for this number before the login is tried.
        AppHarness.waitUntil(() -> code(mobile) != null);
        click(quick, R.id.btn_login);
        waitToast("请输入验证码");
        // wrong() derives a code that differs from the real one, so the server answers 验证码错误 and
        // no token is stored.
        type(quick, R.id.et_code, wrong(code(mobile)));
        click(quick, R.id.btn_login);
        waitToast("验证码错误");
        assertTrue(token(quick).isEmpty());
    }

    @Test
    public void wechatSignInSaysNoWechatAndBindingPhoneLogsIn() throws Exception {
        LoginActivity login = loginScreen(AppHarness.launch());
        click(login, R.id.tv_wechat_login);
        assertEquals("请先安装微信", toast());
        // WeChat's answer on the quick-login screen, for an account no phone is bound to yet
        click(login, R.id.tv_quickly_login);
        LoginQuicklyActivity quick = open(login, LoginQuicklyActivity.class);
        // The WeChat auth listener is a private field, so reflection fetches it and its onComplete
        // is called as if WeChat had answered.
        java.lang.reflect.Field auth = LoginQuicklyActivity.class.getDeclaredField("authListener");
        auth.setAccessible(true);
        ((UMAuthListener) auth.get(quick)).onComplete(SHARE_MEDIA.WEIXIN, 0, java.util.Map.of("openid", "wx" + freshMobile(),
                "unionid", "un1", "name", "微信同学", "gender", "女", "iconurl", "http://a/b.png"));
        AppHarness.waitUntil(quick::isFinishing);
        BindingLoginActivity bind = open(quick, BindingLoginActivity.class);
        // A five-digit number is refused on 确定 before any code is checked.
        type(bind, R.id.et_phone_num, "12345");
        type(bind, R.id.et_code, "1");
        click(bind, R.id.tv_sure);
        assertEquals("请输入正确的手机号码", toast());
        String mobile = freshMobile();
        type(bind, R.id.et_phone_num, mobile);
        // The SMS code for the new number is requested and typed; binding then stores the WeChat
        // name and the phone.
        smsCode(bind, R.id.tv_get_code, R.id.et_code, mobile);
        click(bind, R.id.tv_sure);
        AppHarness.waitUntil(bind::isFinishing);
        assertEquals("微信同学", SPUtil.get(bind, "sp_nick_name", ""));
        assertEquals(mobile, SPUtil.get(bind, "sp_phone_num", ""));
    }

    @Test
    public void merchantLoginSignsIntoLiveVideo() throws Exception {
        MainActivity main = AppHarness.launch();
        // Menu entry 14 starts BusinessLoginActivity.
        menu(main, 14);
        BusinessLoginActivity business = open(main, BusinessLoginActivity.class);
        type(business, R.id.ed_username, "13900000002");
        type(business, R.id.ed_pwd, "000000");
        click(business, R.id.tv_login);
        // A wrong merchant password shows 账号或密码错误 and keeps the screen open.
        waitToast("账号或密码错误");
        type(business, R.id.ed_pwd, "123456");
        click(business, R.id.tv_login);
        AppHarness.waitUntil(business::isFinishing);
        // After login the live video user id from the server is stored under
        // business_tcVideo_userIds, and TCAnchorPrepareActivity is started next.
        assertEquals("YOUR_SDK_APP_ID_b_2", SPUtil.get(business, "business_tcVideo_userIds", ""));
        open(business, TCAnchorPrepareActivity.class);
    }

    @Test
    public void newUserChoosesSexBirthdayCategoriesAndCharacters() throws Exception {
        MainActivity main = AppHarness.launch();
        LoginChooseSexBirthdayActivity sexBirthday = open(smsLogin(main, freshMobile()), LoginChooseSexBirthdayActivity.class);
        ((RadioButton) sexBirthday.findViewById(R.id.rb_woman)).setChecked(true);
        // Choosing a sex alone is not enough; the birthday is required before moving on.
        click(sexBirthday, R.id.tv_next);
        assertEquals("请选择您的生日", toast());
        click(sexBirthday, R.id.tv_birthday);
        // Confirming the date dialog as shown sets a birthday, so the next tap goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        click(sexBirthday, R.id.tv_next);
        LoginChooseTypeActivity types = open(sexBirthday, LoginChooseTypeActivity.class);
        GridView grid = types.findViewById(R.id.gv_choose_category);
        // Waits for at least three categories, then selects cells 0 and 2 by clicking their
        // tv_content in views rendered from the adapter.
        AppHarness.waitUntil(() -> grid.getAdapter().getCount() >= 3);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_content).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_content).performClick();
        click(types, R.id.tv_next);
        AppHarness.waitUntil(types::isFinishing);
        LoginChooseHabitActivity habits = open(types, LoginChooseHabitActivity.class);
        GridView habitGrid = habits.findViewById(R.id.gv_choose_habit);
        AppHarness.waitUntil(() -> habitGrid.getAdapter().getCount() > 1);
        habitGrid.getAdapter().getView(1, null, habitGrid).findViewById(R.id.tv_content).performClick();
        click(habits, R.id.tv_next);
        AppHarness.waitUntil(habits::isFinishing);
        assertEquals(false, SPUtil.get(main, "first_login", true));
        assertEquals(true, SPUtil.get(main, "has_type_or_habit", false));
        // Picking rb_woman stores sp_sex as 2; first_login becomes false and has_type_or_habit
        // true once the habits screen finishes.
        assertEquals(2, SPUtil.get(main, "sp_sex", 0));
        assertFalse(((String) SPUtil.get(main, "sp_briday", "")).isEmpty());
    }
}
