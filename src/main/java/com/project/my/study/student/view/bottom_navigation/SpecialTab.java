/*
 * Builds its views in code: a centred column with an icon and an 11sp title, plus a badge TextView
 * laid over the top and shifted right toward the icon's corner. The checked state, the two icon
 * resources and the two text colours live in fields, and refresh applies them. initialize, the
 * colour setters and setChecked can therefore be called in any order. The badge stays hidden until
 * setMessageNumber or setHasMessage shows it.
 */
package com.project.my.study.student.view.bottom_navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinex.bottomtab.item.BaseTabItem;

/**
 * A bottom tab: icon over text; when checked it shows the checked icon and text colour. A small
 * red badge shows the message count or a dot.
 */
public class SpecialTab extends BaseTabItem {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMessages;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = 0xff333333;
    private int mCheckedTextColor = 0xffff7000;
    private boolean mChecked;

    public SpecialTab(Context context) {
        this(context, 24);
    }

    /**
     * Takes the icon size in dp; the public constructor passes 24.
     */
    SpecialTab(Context context, int iconDp) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        // The icon is a fixed square of iconDp: 24dp at density 3 is 72 px.
        column.addView(mIcon, new LinearLayout.LayoutParams((int) (iconDp * d), (int) (iconDp * d)));
        mTitle = new TextView(context);
        mTitle.setTextSize(11);
        mTitle.setGravity(Gravity.CENTER);
        column.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMessages = new TextView(context);
        mMessages.setTextSize(9);
        mMessages.setTextColor(0xffffffff);
        mMessages.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xffff3b30);
        badge.setCornerRadius(8 * d);
        mMessages.setBackground(badge);
        // With empty text, the 8dp minimum size makes the badge a small dot. The 8dp corner radius
        // makes it a pill when it holds digits.
        mMessages.setMinWidth((int) (8 * d));
        mMessages.setMinHeight((int) (8 * d));
        mMessages.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // From the horizontal centre, the badge is pushed right by 0.6 of the icon width: about
        // 14dp for a 24dp icon.
        lp.leftMargin = (int) (iconDp * d * 0.6f);
        addView(mMessages, lp);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        // Applies the icon and colour for the current checked state right away.
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    private void refresh() {
        mIcon.setImageResource(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        // Counts above 99 read 99+. Zero or less hides the badge, though its text is still set.
        mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        mMessages.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // Empty text lets the minimum size turn the badge into a plain dot.
        mMessages.setText("");
        mMessages.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }
}
