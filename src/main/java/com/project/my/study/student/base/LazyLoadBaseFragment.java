/*
 * Works out whether the page is really on screen from three signals: the pager's user-visible
 * hint, the hidden flag, and resume and pause. Every change goes through dispatchVisible, which
 * records the state in currentVisible and runs the callbacks only when the page becomes shown.
 * isViewCreated holds back all dispatching until the view exists.
 */
package com.project.my.study.student.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.project.my.study.student.view.LoadProgressDialog;

/**
 * Fragment for ViewPager pages: loads when first shown (onFragmentFirstVisible), and on each later
 * showing gets onFragmentResume(false), also when a hidden parent fragment is shown again. A page
 * whose view was destroyed starts over.
 */
public abstract class LazyLoadBaseFragment extends Fragment {
    protected Gson gson = new Gson();
    protected LoadProgressDialog dialog;
    /**
     * Hints that arrive before the view exists are ignored, and onViewCreated checks the state
     * itself instead.
     */
    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    /**
     * The last state dispatched; it is compared before each dispatch so that repeated signals
     * don't fire the callbacks twice.
     */
    private boolean currentVisible;

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        dialog = new LoadProgressDialog(getActivity(), "加载中...");
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers the page that is already current when its view is built, whose hint arrived too
        // early to count.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && isVisibleToUser != currentVisible) {
            dispatchVisible(isVisibleToUser);
        }
    }

    /** Also passed on to child pages that are not hidden themselves when this fragment is shown or hidden. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden equal to currentVisible means the state really changes: a shown page that is now
        // hidden dispatches false, and a page not shown that is now unhidden dispatches true.
        if (isViewCreated && getUserVisibleHint() && hidden == currentVisible) {
            dispatchVisible(!hidden);
        }
        // Children that are hidden themselves stay out of sight, so they are skipped.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof LazyLoadBaseFragment && !child.isHidden()) {
                child.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the activity re-shows only the page that was visible and not hidden.
        if (isViewCreated && !currentVisible && !isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing marks the page as not shown, so the next resume dispatches it again as a later
        // showing.
        if (currentVisible) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Clearing these makes a rebuilt view go through onFragmentFirstVisible again.
        isFirstVisible = true;
        currentVisible = false;
    }

    private void dispatchVisible(boolean visible) {
        currentVisible = visible;
        // Hiding only records the state; no callback runs.
        if (!visible) {
            return;
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
            onFragmentResume(true);
        } else {
            onFragmentResume(false);
        }
        // On the first showing the order is onFragmentFirstVisible, then onFragmentResume(true),
        // then this call; later showings skip the first of these.
        onFragmentResume();
    }

    /** First time this page is shown. */
    public void onFragmentFirstVisible() {
    }

    /** Each time this page is shown; true on the first. */
    public void onFragmentResume(boolean isFirstVisible) {
    }

    /**
     * Called on every showing, after the boolean version.
     */
    public void onFragmentResume() {
    }
}
