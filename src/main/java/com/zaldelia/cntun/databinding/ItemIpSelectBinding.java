/*
 * Typed access to one row of an IP selection list, made of a left icon, a title and a right-side
 * image. The inflate overloads pass R.layout.item_ip_select to ViewDataBinding so the framework
 * can build the subclass that fills the three fields. The bind overloads wrap a view that is
 * already inflated, and the overloads without a component use DataBindingUtil's default.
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

public abstract class ItemIpSelectBinding extends ViewDataBinding {

    /**
     * Left icon of the row.
     */
    @NonNull
    public final ImageView itemIpIcon;

    /**
     * Right-side image of the row.
     */
    @NonNull
    public final ImageView itemIpRight;

    @NonNull
    public final TextView itemIpTitle;

    /**
     * Only the framework-built subclass calls this, after it finds the three views in the inflated
     * row.
     */
    protected ItemIpSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemIpIcon,
                                  ImageView itemIpRight, TextView itemIpTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemIpIcon = itemIpIcon;
        this.itemIpRight = itemIpRight;
        this.itemIpTitle = itemIpTitle;
    }

    /**
     * In a list adapter, pass the parent with attachToRoot false so the row gets the parent's
     * layout parameters without being added yet.
     */
    @NonNull
    public static ItemIpSelectBinding inflate(LayoutInflater inflater, ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIpSelectBinding inflate(LayoutInflater inflater, ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemIpSelectBinding>inflateInternal(inflater, R.layout.item_ip_select, root, attachToRoot, component);
    }

    @NonNull
    public static ItemIpSelectBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so any layout parameters set on the row's root are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIpSelectBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemIpSelectBinding>inflateInternal(inflater, R.layout.item_ip_select, null, false, component);
    }

    @NonNull
    public static ItemIpSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from item_ip_select.
     */
    @Deprecated
    public static ItemIpSelectBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemIpSelectBinding)bind(component, view, R.layout.item_ip_select);
    }
}
