/*
 * Second step of the login profile flow: the user picks a sex from a radio group and a birthday
 * from a date picker, and both are passed on to the category screen. The radio listener keeps the
 * sex field current. The picker callback writes the chosen date into the birthday text view, and a
 * text watcher on that view brightens the next button. The next button goes forward only when that
 * text is non-empty.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.DateUtil;
import com.project.my.study.student.util.SoftKeyboardUtil;
import com.project.my.study.student.view.datepicker.CustomDatePicker;
import com.project.my.study.student.view.datepicker.DateFormatUtils;

/**
 * 登录选择性别和生日
 */
public class LoginChooseSexBirthdayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent on as text, so the next screen gets "1" or "2" rather than a radio button id.
     */
    private static final int MALE = 1;
    private static final int FEMALE = 2;


    private RadioGroup mRgChooseSex;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private TextView mTvBirthday;
    private TextView mTvNext;
    private CustomDatePicker mDatePicker;


    /**
     * Starts at MALE's value, so if the radio group never fires a change the next screen receives
     * "1".
     */
    private int sex = 1;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        return R.layout.activity_login_choose_sex_birthday;
    }

    @Override
    public void initViews() {
        mRgChooseSex = (RadioGroup) findViewById(R.id.rg_choose_sex);
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        // Dims the next button (alpha runs 0 to 255) until a birthday has been chosen; the text
        // watcher restores 255.
        mTvNext.getBackground().setAlpha(200);
        // Must run here so mDatePicker exists before a birthday click can call show on it.
        initDatePicker();
    }

    @Override
    public void initListener() {
        mTvBirthday.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvBirthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the picker callback sets the date text, so picking a date is what
                // fully enables the next button.
                if (s.length() > 0) {
                    mTvNext.getBackground().setAlpha(255);
                } else {
                    mTvNext.getBackground().setAlpha(200);
                }
            }
        });
        mRgChooseSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave sex unchanged.
                if (checkedId == R.id.rb_man) {               //男
                    sex = MALE;
                } else if (checkedId == R.id.rb_woman) {      //女
                    sex = FEMALE;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday:		//选择生日
                // Hides any open keyboard so it does not cover the picker dialog.
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // 日期格式为yyyy-MM-dd
                mDatePicker.show(DateUtil.getDateToString(System.currentTimeMillis(),"yyyy-MM-dd"));
                // Places the picker on the current time whenever it is reopened, not on the last
                // chosen date.
                mDatePicker.setSelectedTime(System.currentTimeMillis(),true);
                break;
            case R.id.tv_next:			//下一步
                String birthday = mTvBirthday.getText().toString().trim();
                // The trimmed text is empty until the picker callback has written a date.
                if(!TextUtils.isEmpty(birthday)) {
                    intentMethod.startMethodTwoString(LoginChooseSexBirthdayActivity.this, LoginChooseTypeActivity.class, "sex", sex + "", "birthday", birthday);
                    // Removed from the manager and finished, so Back from the category screen does
                    // not return here.
                    ActivityManager.removeActivity(LoginChooseSexBirthdayActivity.this);
                    finish();
                }else {
                    toast.show("请选择您的生日", 1500);
                }
                break;
        }
    }

    private void initDatePicker() {

        // Picks stay between this start value and now, so future birthdays cannot be chosen.
        long beginTimeStamp = System.currentTimeMillis() / 8;
        long endTimeStamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Changing this text triggers the watcher in initListener, which updates the next
                // button's alpha.
                mTvBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimeStamp, endTimeStamp);

        // The dialog is not cancelable, so it is closed only through its own controls.
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        mDatePicker.setScrollLoop(true);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);
    }
}
