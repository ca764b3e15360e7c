/*
 * Typed access to the ranking list screen's layout, with the back icon, banner, pull-to-refresh
 * container, hot games list and title. The static inflate and bind methods all lead to
 * ViewDataBinding, passing R.layout.fragment_ranking_list so the framework can pick the concrete
 * subclass that fills these fields. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldelia.cntun.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentRankingListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBanner;

    /**
     * The pull-to-refresh container from the SmartRefreshLayout library.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The RecyclerView that lists the hot games; its adapter is set elsewhere.
     */
    @NonNull
    public final RecyclerView rvGameHot;

    @NonNull
    public final RTextView tvTitle;

    /**
     * Called by the framework-built subclass with views already found in the inflated layout; the
     * fields are final, so they are set only here.
     */
    protected FragmentRankingListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack,
                                         ImageView ivBanner, SmartRefreshLayout refreshLayout, RecyclerView rvGameHot, RTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivBanner = ivBanner;
        this.refreshLayout = refreshLayout;
        this.rvGameHot = rvGameHot;
        this.tvTitle = tvTitle;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root; when false, root only
     * supplies the layout parameters.
     */
    @NonNull
    public static FragmentRankingListBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with the layout id fixed, so the object returned matches this screen's layout.
     */
    @NonNull
    @Deprecated
    public static FragmentRankingListBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRankingListBinding>inflateInternal(inflater, R.layout.fragment_ranking_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    @NonNull
    public static FragmentRankingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRankingListBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRankingListBinding>inflateInternal(inflater, R.layout.fragment_ranking_list, null, false, component);
    }

    @NonNull
    public static FragmentRankingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view that is already inflated; the cast assumes the view came from
     * fragment_ranking_list.
     */
    @Deprecated
    public static FragmentRankingListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRankingListBinding)bind(component, view, R.layout.fragment_ranking_list);
    }
}
