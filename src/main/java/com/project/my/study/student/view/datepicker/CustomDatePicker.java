/*
 * Builds a bottom-anchored dialog of five NumberPicker wheels and keeps them consistent with each
 * other. Any wheel change reads the choice with getSelected and writes it back with setSelected,
 * which rebuilds every wheel's range, so no wheel can show a value outside begin..end. The
 * constructor wires the listeners and starts at the end time. show can parse text to move the
 * choice before the dialog appears. getSelected turns wheel values into epoch millis in the
 * default time zone, and setSelected turns millis back into wheel ranges and values.
 */
package com.project.my.study.student.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.project.my.study.student.R;

import java.util.Calendar;

/**
 * A bottom dialog with year / month / day (and, if enabled, hour / minute) wheels between the
 * begin and end times; 确定 reports the chosen time to the Callback.
 */
public class CustomDatePicker {
    private final Dialog mDialog;
    private final Callback mCallback;
    private final long mBegin, mEnd;
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    /**
     * When false, getSelected ignores the hour and minute wheels, so the reported time is midnight
     * of the chosen day; it also picks which text pattern show parses.
     */
    private boolean mCanShowPreciseTime = true;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBegin = beginTimestamp;
        mEnd = endTimestamp;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mYear = (NumberPicker) mDialog.findViewById(R.id.np_year);
        mMonth = (NumberPicker) mDialog.findViewById(R.id.np_month);
        mDay = (NumberPicker) mDialog.findViewById(R.id.np_day);
        mHour = (NumberPicker) mDialog.findViewById(R.id.np_hour);
        mMinute = (NumberPicker) mDialog.findViewById(R.id.np_minute);
        // One listener serves all wheels, and the read-then-write narrows the dependent wheels:
        // moving the year onto the end year trims the month wheel to end's month and pulls a later
        // month back to it.
        NumberPicker.OnValueChangeListener relimit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setSelected(getSelected());
            }
        };
        for (NumberPicker p : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            // Blocks the wheels' editable text, so values change only by scrolling, and scrolling
            // always goes through the listener.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(relimit);
        }
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mCallback != null) {
                    mCallback.onTimeSelected(getSelected());
                }
            }
        });
        // Starting on the end time also gives every wheel its first range before anything is
        // shown.
        setSelected(mEnd);
    }

    private long getSelected() {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, so seconds and milliseconds are 0, and with precise time off,
        // hour and minute are 0 too.
        c.clear();
        c.set(Calendar.YEAR, mYear.getValue());
        c.set(Calendar.MONTH, mMonth.getValue() - 1);
        // Caps the day at the month's length before setting it. Day 31 with month 2 of 2023
        // becomes 28 instead of rolling into March. The month wheel is 1-based and Calendar is
        // 0-based, hence the -1.
        c.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mCanShowPreciseTime) {
            c.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            c.set(Calendar.MINUTE, mMinute.getValue());
        }
        return c.getTimeInMillis();
    }

    /**
     * Sets every wheel's range and value for the time, kept between begin and end.
     */
    private void setSelected(long time) {
        // Clamps first, so the flags below compare a time that is already within range.
        time = Math.max(mBegin, Math.min(mEnd, time));
        Calendar b = Calendar.getInstance(), e = Calendar.getInstance(), t = Calendar.getInstance();
        b.setTimeInMillis(mBegin);
        e.setTimeInMillis(mEnd);
        t.setTimeInMillis(time);
        int year = t.get(Calendar.YEAR), month = t.get(Calendar.MONTH) + 1, day = t.get(Calendar.DAY_OF_MONTH);
        // Each flag holds only when all larger units already equal the bound, so firstDay means
        // the same year, month and day as begin. Only then does the next wheel take its lower
        // bound from begin instead of 0 or 1, and likewise for the upper bound with end.
        boolean firstYear = year == b.get(Calendar.YEAR), lastYear = year == e.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == b.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == e.get(Calendar.MONTH) + 1;
        boolean firstDay = firstMonth && day == b.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && day == e.get(Calendar.DAY_OF_MONTH);
        // Minutes are limited only when the hour also matches the bound, on the bound's own day.
        boolean firstHour = firstDay && t.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && t.get(Calendar.HOUR_OF_DAY) == e.get(Calendar.HOUR_OF_DAY);
        set(mYear, b.get(Calendar.YEAR), e.get(Calendar.YEAR), year);
        set(mMonth, firstYear ? b.get(Calendar.MONTH) + 1 : 1, lastYear ? e.get(Calendar.MONTH) + 1 : 12, month);
        set(mDay, firstMonth ? b.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? e.get(Calendar.DAY_OF_MONTH) : t.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        set(mHour, firstDay ? b.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? e.get(Calendar.HOUR_OF_DAY) : 23, t.get(Calendar.HOUR_OF_DAY));
        set(mMinute, firstHour ? b.get(Calendar.MINUTE) : 0, lastHour ? e.get(Calendar.MINUTE) : 59, t.get(Calendar.MINUTE));
    }

    private void set(NumberPicker picker, int min, int max, int value) {
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // The value is clamped into the new range, so a day of 31 kept from March shows as 30
        // after a switch to April.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /**
     * Only the visibility and the flag change here; the wheels keep their values, and the next
     * getSelected or show uses the new setting.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        mHour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean canLoop) {
        for (NumberPicker p : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            // Applies to all five wheels, whose ranges setSelected keeps changing.
            p.setWrapSelectorWheel(canLoop);
        }
    }

    /**
     * The wheels change value without an animation either way.
     */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    /**
     * Shows the picker at the given date text ("yyyy-MM-dd", or with " HH:mm" when the time is
     * shown); other text leaves the current choice.
     */
    public void show(String dateStr) {
        // str2Long returns 0 for null or unparsable text, and the check then keeps the current
        // choice.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        if (time != 0) {
            // setSelected clamps the parsed time, so a date before begin opens at begin.
            setSelected(time);
        }
        mDialog.show();
    }

    public void setSelectedTime(long timestamp, boolean showAnim) {
        // Moves the wheels to the timestamp, clamped to begin..end, without calling the Callback.
        setSelected(timestamp);
    }
}
