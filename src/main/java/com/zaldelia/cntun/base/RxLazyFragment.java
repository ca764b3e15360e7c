/*
 * Fragment base that reports visibility changes and runs lazy loading once per created view.
 * Visibility comes from two sources, the resume state and the user visible hint that pagers set,
 * and both feed changeVisible, which uses shown to ignore repeats. The first visible report after
 * onViewCreated runs lazyLoadData and then onVisible; later reports only call onVisible or
 * onInvisible. Subclasses supply getLayoutId and override the empty hooks.
 */
package com.zaldelia.cntun.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 懒加载基础Fragment：布局由 getLayoutId 给出，第一次可见时调用 lazyLoadData。
 */
public abstract class RxLazyFragment extends Fragment {
    /**
     * The host activity while attached; it is null before onAttach and after onDetach, and
     * getMActivity and getMContext both return it.
     */
    private Activity mActivity;
    private boolean loaded;
    private boolean shown;

    public abstract int getLayoutId();

    public Activity getMActivity() {
        return mActivity;
    }

    public Context getMContext() {
        return mActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for every new view, so a view rebuilt after being destroyed loads its data again.
        loaded = false;
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint defaults to true, so a fragment outside a pager counts as visible on resume.
        changeVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment resumes; in that case onResume applies it
        // instead. Example: a page created off screen gets false and resumes with no change, and a
        // later setUserVisibleHint(true) runs lazyLoadData and onVisible.
        if (isResumed()) changeVisible(isVisibleToUser);
    }

    private void changeVisible(boolean visible) {
        // Drops repeated reports, so onResume followed by setUserVisibleHint(true) calls onVisible
        // only once.
        if (visible == shown) return;
        shown = visible;
        if (!visible) {
            onInvisible();
            return;
        }
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
        onVisible();
    }

    public void finishCreateView(Bundle state) {
    }

    /** 第一次可见时调用一次 */
    public void lazyLoadData() {
        // The default lazy step delegates to loadData, so a subclass can override either method.
        loadData();
    }

    public void loadData() {
    }

    public void initRequest() {
    }

    public void initRecyclerView() {
    }

    public void initRefreshLayout() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
