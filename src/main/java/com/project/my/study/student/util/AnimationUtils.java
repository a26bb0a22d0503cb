/*
 * Sets a view's visibility immediately and starts an alpha fade over the given duration. Fading in
 * runs from 0 to 1 alpha and fading out from 1 to 0.
 */
package com.project.my.study.student.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows or hides a view at once (so its visibility can be read straight after) with a fade.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // Visibility changes before the animation starts. Code right after the call already sees
        // VISIBLE or GONE.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }
}
