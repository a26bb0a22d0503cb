/*
 * Adds a clear icon to a text field and keeps it in the right compound-drawable slot. The
 * constructor picks the icon and sizes it. A text watcher and the focus callback both call
 * updateClearIcon, which shows or hides the icon from the current focus and text. onTouchEvent
 * treats a finger lifted over that slot as a tap on the icon and empties the field.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its right end, shown while it is focused and has text; a tap on
 * the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable. One set in the layout is reused; otherwise a platform
        // icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // 18dp in pixels: at density 2.0 this is 36, giving 36x36 bounds. setCompoundDrawables
        // draws drawables at their own bounds, so they must be set here.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        // The icon appears only while the field is focused and holds at least one character. The
        // other three drawables are passed through unchanged.
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The update is skipped while no icon has been set up yet.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the start of the total right padding, which includes the icon, to
        // the plain padding. With width 300, total right padding 60 and padding 10, x must fall
        // between 240 and 290. Only ACTION_UP is tested, so down and move events still reach the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text fires onTextChanged, which hides the icon again. Returning true
            // keeps this up event from the normal EditText handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
