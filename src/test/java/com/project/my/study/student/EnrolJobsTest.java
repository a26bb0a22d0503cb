/*
 * Tests teacher and institution enrolment, class information, student lists and scan-to-report,
 * using the static helpers imported from WalletJobsTest (main, menu, fromMine, tap, root, text,
 * click, type, toast, next, waitText). enter() reaches a screen through WebEnterActivity's button.
 * photo() supplies an image through the chooser, the gallery result and CropImageActivity. scan()
 * hands a code back to main as the scanner's result. Files go to the local server's upload host,
 * so tests count its stored files with uploads() and wait for them with waitLong, which allows
 * several ten-second rounds.
 */
package com.project.my.study.student;

import static com.project.my.study.student.WalletJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.project.my.study.student.activity.*;
import com.project.my.study.student.view.photograph.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Teacher/institution enrolment, classes and reports. */
@RunWith(RobolectricTestRunner.class)
public class EnrolJobsTest {

    /** From the web entry's button: the screen the examine state leads to. */
    static <T extends Activity> T enter(Class<T> type) {
        WebEnterActivity web = Robolectric.buildActivity(WebEnterActivity.class).setup().get();
        // Every earlier intent is drained first, so the intent read after the click is the
        // button's. The loop body can be empty because each nextStarted call removes one intent.
        while (AppHarness.nextStarted(web) != null) {
            // what other screens started before is not this button's doing
        }
        click(web, R.id.btn_enter);
        // Peeking leaves the intent queued so that next() can read it and check its class.
        AppHarness.waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        return next(web, type);
    }

    /** A photo from the album: the chooser's album entry, the gallery's pick, then the crop screen. */
    static void photo(Activity screen, View trigger) throws Exception {
        File png = File.createTempFile("photo", ".png");
        // A real 90 by 90 PNG is written to a temp file so that the crop screen gets a decodable
        // image; its file Uri is the gallery's answer.
        javax.imageio.ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        trigger.performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Entry 1 of the chooser is the album. Both the pick and the crop are started for a
        // result, so each is read with getNextStartedActivityForResult and answered with
        // receiveResult on the same intent.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The test builds the crop screen itself, and hands its result code and Intent, as they
        // stand after done, back to the screen.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.tv_done).performClick();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Waits through the upload library's slow start (it first tries its own name servers). */
    static void waitLong(BooleanSupplier done) {
        // Runs up to six waitUntil rounds, each ending when done holds or after ten seconds, and
        // swallows their timeouts. A final waitUntil lets its failure through, so the longest wait
        // is about seventy seconds.
        for (int i = 0; i < 6 && !done.getAsBoolean(); i++) {
            try {
                AppHarness.waitUntil(done);
            } catch (AssertionError slow) {
                // the next round
            }
        }
        AppHarness.waitUntil(done);
    }

    /** The personal centre's scan entry; the scanner (no camera here) hands back the code it read. */
    static <T extends Activity> T scan(String code, Class<T> opens) {
        // what the start opened before (the update's settings screen) is not the scan's doing
        while (AppHarness.nextStarted(main) != null | shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        // The loop above uses the non-short-circuit | so that both polls run on every pass,
        // draining plain and for-result intents until both queues are empty. The for-result intent
        // read next is therefore the scanner's.
        menu("扫码加入");
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner's answer is RESULT_OK with the code under Intents.Scan.RESULT, so no camera
        // is needed.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        // A null target means the code should open nothing: the test expects the 数据不存在 toast and
        // no started screen, and returns null.
        if (opens == null) {
            ShopJobsTest.waitToast("数据不存在");
            assertEquals(null, AppHarness.nextStarted(main));
            return null;
        }
        AppHarness.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, opens);
    }

    /** A screen's private field, read as the test waits for its state. */
    static Object field(Activity screen, String name) {
        try {
            // getDeclaredField looks only at the screen's own class, so a field declared in a
            // superclass is not found. Any reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many files the upload host holds (to wait for the form's uploads). */
    static int uploads() {
        try {
            java.lang.reflect.Field f = standin.StandInServer.class.getDeclaredField("uploads");
            f.setAccessible(true);
            // Reads the private uploads map's size while holding the server instance's monitor.
            synchronized (AppHarness.server()) {
                return ((Map<?, ?>) f.get(AppHarness.server())).size();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void classesShowInfoStudentsAndScanReportsAndRecords() throws Exception {
        MineClassesActivity classes = (MineClassesActivity) fromMine("我的班级", "13800000000");
        waitText(classes, "美术周末班");
        tap(root(classes), "美术周末班");
        MineClassInfoActivity info = next(classes, MineClassInfoActivity.class);
        waitText(info, "陈明");
        // The hours read here are the base for the report checks. With 10 left, the report shows
        // 10, one tap on iv_report makes it 9, and the record list shows 9.
        int hours = Integer.parseInt(text(info, R.id.tv_surplus_lesson));
        click(info, R.id.tv_check_stu);
        CheckStudentActivity students = next(info, CheckStudentActivity.class);
        waitText(students, "乐乐");
        waitText(students, "小学员");

        // a scan of the code of an institution the student is at opens its class choice
        ScanAfterClassChooseActivity scan = scan("1", ScanAfterClassChooseActivity.class);
        waitText(scan, "美术周末班");
        tap(root(scan), "美术周末班");
        StudentReportActivity report = next(scan, StudentReportActivity.class);
        waitText(report, String.valueOf(hours));
        click(report, R.id.iv_report);
        waitText(report, String.valueOf(hours - 1));
        click(report, R.id.tv_report_record);
        ReportRecordActivity records = next(report, ReportRecordActivity.class);
        waitText(records, String.valueOf(hours - 1));
    }

    @Test
    public void scanAtAnotherInstitutionAddsTheStudentAndAnUnknownCodeOpensNothing() throws Exception {
        fromMine("我的班级", "13800000000");
        // Code 99 opens nothing. Code 2 opens the info editor for the other institution, where
        // saving with an empty name stops on the name toast.
        scan("99", null);
        ScanAfterEditorInfoActivity edit = scan("2", ScanAfterEditorInfoActivity.class);
        waitText(edit, "飞鱼体育俱乐部");
        click(edit, R.id.btn_save);
        assertEquals("请输入您的姓名", toast());
        type(edit, R.id.et_name, "小学员");
        type(edit, R.id.et_phone_num, "13800000000");
        click(edit, R.id.btn_save);
        AppHarness.waitUntil(edit::isFinishing);
        ClassDistributionActivity done = next(edit, ClassDistributionActivity.class);
        // The title is filled after the screen starts, so the test waits for it.
        AppHarness.waitUntil(() -> text(done, R.id.tv_title_content).contains("飞鱼体育俱乐部"));
    }

    

    @Test
    public void refusedApplicationShowsReasonAndIsReappliedFromWebEntry() throws Exception {
        fromMine("入驻申请", "13800000023");
        // This account has a refused application, so enter() lands on the examine screen with the
        // reason. Applying again starts the sign-in form with the saved name and category filled
        // in, and after next a fresh entry shows 审核中....
        OrganTeacherEnterExamineActivity examine = enter(OrganTeacherEnterExamineActivity.class);
        waitText(examine, "未通过原因：营业执照不清晰");
        assertEquals("审核失败", text(examine, R.id.tv_examine_status));
        click(examine, R.id.tv_apply_again);
        TeacherOrOrganSignInActivity again = next(examine, TeacherOrOrganSignInActivity.class);
        AppHarness.waitUntil(() -> "启明画室".equals(text(again, R.id.tv_name)));
        assertEquals("美术", text(again, R.id.tv_choose_type));
        click(again, R.id.btn_next);
        AppHarness.waitUntil(again::isFinishing);
        waitText(enter(OrganTeacherEnterExamineActivity.class), "审核中...");
    }

    @Test
    public void newApplicationFromWebEntryWithCategoriesCityCodeAndPhotos() throws Exception {
        fromMine("入驻申请", "13800000022");
        TeacherOrOrganSignInActivity form = enter(TeacherOrOrganSignInActivity.class);
        // Clicking next on an empty form stops on the name toast before any other check.
        click(form, R.id.btn_next);
        assertEquals("请输入名称", toast());
        type(form, R.id.tv_name, "张老师钢琴");
        click(form, R.id.tv_choose_type);
        // The category grid sits in a dialog, and its items arrive after it opens, so the test
        // waits for at least three before picking cells 0 and 1. tv_sure writes their names joined
        // by a comma.
        GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.gv_type);
        AppHarness.waitUntil(() -> types.getAdapter().getCount() >= 3);
        types.performItemClick(types.getChildAt(0), 0, 0);
        types.performItemClick(types.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("艺术,体育", text(form, R.id.tv_choose_type));
        type(form, R.id.tv_phone_num, "13800000022");
        click(form, R.id.tv_get_code);
        standin.StandInServer server = AppHarness.server();
        // Waits until the server holds a code for this phone, then types it in as the user would.
        AppHarness.waitUntil(() -> server.smsCode("13800000022") != null);
        type(form, R.id.et_input_code, server.smsCode("13800000022"));
        photo(form, form.findViewById(R.id.iv_organ_logo));
        RecyclerView banners = form.findViewById(R.id.recyclerView);
        // The banner RecyclerView is measured and laid out at 1000 by 1000 by hand so that
        // getChildAt(0) is not null when it is clicked.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1000, 1000);
        photo(form, banners.getChildAt(0).findViewById(R.id.iv_img));
        // The banner adapter is expected to hold two items; waitLong allows for the slow upload.
        waitLong(() -> banners.getAdapter().getItemCount() == 2);
        click(form, R.id.tv_address);
        // The address dialog is confirmed without changing its choice, and tv_address must then be
        // filled.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHarness.waitUntil(() -> !text(form, R.id.tv_address).isEmpty());
        type(form, R.id.ed_detail_address, "文二路1号");
        type(form, R.id.ed_login_pwd, "abc123");
        type(form, R.id.ed_sure_pwd, "abc124");
        // Mismatched passwords stop on a toast. After matching passwords, next finishes the form,
        // and a fresh entry shows 审核中....
        click(form, R.id.btn_next);
        assertEquals("两次输入密码不一致", toast());
        type(form, R.id.ed_sure_pwd, "abc123");
        click(form, R.id.btn_next);
        AppHarness.waitUntil(form::isFinishing);
        waitText(enter(OrganTeacherEnterExamineActivity.class), "审核中...");
    }

    @Test
    public void enterFormOffersCategoriesTakesPhotosAndApplies() throws Exception {
        // The result of fromMine is cast to TeacherOrOrganEnterActivity for this account.
        TeacherOrOrganEnterActivity form = (TeacherOrOrganEnterActivity) fromMine("入驻申请", "13800000021");
        click(form, R.id.btn_sumbit_apply);
        assertEquals("请输入教师/机构名称", toast());
        type(form, R.id.tv_name, "小会员美术工作室");
        AppHarness.waitUntil(() -> true);
        click(form, R.id.ll_choose_type);
        android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 体育 showing in the picker means its categories have loaded; 语言 is then chosen and
        // confirmed.
        AppHarness.waitUntil(() -> AppHarness.showsText(picker, "体育"));
        tap(picker, "语言");
        tap(picker, "确定");
        assertEquals("语言", text(form, R.id.tv_choose_type));
        // The file count is taken before the three photos, so the wait can expect exactly three
        // more, one for each image view.
        int before = uploads();
        for (int id : new int[]{R.id.iv_ic_front, R.id.iv_ic_back, R.id.iv_zhicheng_license}) {
            photo(form, form.findViewById(id));
        }
        waitLong(() -> uploads() == before + 3);
        // With these ids, tv_phone_num takes the contact name and et_ID_phone_num takes the phone
        // number.
        type(form, R.id.tv_phone_num, "王老师");
        type(form, R.id.et_ID_phone_num, "13800000021");
        click(form, R.id.ll_address);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // With the region confirmed but no detail address, submit stops on that toast. Once the
        // address is filled, submit finishes the form.
        click(form, R.id.btn_sumbit_apply);
        assertEquals("请输入详细地址", toast());
        type(form, R.id.ed_detail_address, "文一路2号");
        click(form, R.id.btn_sumbit_apply);
        AppHarness.waitUntil(form::isFinishing);
    }

    @Test
    public void idCardScreenTakesBothPhotosAndSubmitsTheApplication() throws Exception {
        fromMine("入驻申请", "13800000024");
        TeacherOrOrganSignInActivity form = enter(TeacherOrOrganSignInActivity.class);
        type(form, R.id.tv_phone_num, "13800000024");
        click(form, R.id.tv_get_code);
        // The wait for the disabled get-code button comes before the server's code is read below
        // without any further wait.
        AppHarness.waitUntil(() -> !form.findViewById(R.id.tv_get_code).isEnabled());
        // nothing in the app opens this screen; started with the extra it reads, as the form would
        EnterTeacherUploadIDCardActivity ids = Robolectric.buildActivity(EnterTeacherUploadIDCardActivity.class, new Intent().putExtra("params",
                "merchant_type=2&merchant_name=李老师&category_ids=21&address=文三路9号&linktel=13800000024&pwd=abc123&confirm_pwd=abc123&verify_code="
                        + AppHarness.server().smsCode("13800000024"))).setup().get();
        // Submitting without photos stops on the front-photo toast.
        click(ids, R.id.tv_submit);
        assertEquals("请添加身份证正面照片", toast());
        // Counted before the photos, so the wait can expect exactly two more files.
        int before = uploads();
        photo(ids, ids.findViewById(R.id.iv_ic_front));
        photo(ids, ids.findViewById(R.id.iv_ic_back));
        // the host holds both files, and the screen has had both answers (it keeps each side's address)
        waitLong(() -> uploads() == before + 2 && field(ids, "icCardFrontPath") != null && field(ids, "icCardBackPath") != null);
        click(ids, R.id.tv_submit);
        // The valid submit finishes both this screen and the sign-in form started earlier, and a
        // fresh entry then shows 审核中....
        AppHarness.waitUntil(() -> ids.isFinishing() && form.isFinishing());
        waitText(enter(OrganTeacherEnterExamineActivity.class), "审核中...");
    }
}
