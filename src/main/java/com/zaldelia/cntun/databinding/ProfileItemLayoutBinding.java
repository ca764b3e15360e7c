/*
 * Typed access to the profile item layout: a left image, a title and a right image. These are the
 * same parts that the profile screen's ProfileItemLayout entries are likely built from, but that
 * is not shown here. Every inflate overload passes R.layout.profile_item_layout to ViewDataBinding
 * so the framework can build the subclass that fills the three final fields. The bind overloads
 * wrap an existing view, and the overloads without a component use DataBindingUtil's default.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;

public abstract class ProfileItemLayoutBinding extends ViewDataBinding {

    /**
     * Image shown before the title.
     */
    @NonNull
    public final ImageView itemLeftImage;

    /**
     * Image shown after the title.
     */
    @NonNull
    public final ImageView itemRightImage;

    @NonNull
    public final TextView itemTitle;

    /**
     * Fields are final and set once here from the views the subclass found.
     */
    protected ProfileItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView itemLeftImage, ImageView itemRightImage, TextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLeftImage = itemLeftImage;
        this.itemRightImage = itemRightImage;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static ProfileItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        // Goes through the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so the inflated view always matches the declared fields.
        return ViewDataBinding.<ProfileItemLayoutBinding>inflateInternal(inflater, R.layout.profile_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileItemLayoutBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller decides where the item view goes.
        return ViewDataBinding.<ProfileItemLayoutBinding>inflateInternal(inflater, R.layout.profile_item_layout, null, false, component);
    }

    @NonNull
    public static ProfileItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binding a view from a different layout fails at this cast or returns an unusable
        // binding.
        return (ProfileItemLayoutBinding)bind(component, view, R.layout.profile_item_layout);
    }
}
