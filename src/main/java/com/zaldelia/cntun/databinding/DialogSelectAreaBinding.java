/*
 * Binding for the dialog_select_area layout with the same view set as DialogGameIpSelectBinding: a
 * RecyclerView, an ImageView, a TextView and a plain View, each assigned once by a concrete
 * subclass. Static inflate and bind methods default the component to DataBindingUtil's and pass
 * R.layout.dialog_select_area to ViewDataBinding, so the mapper builds the subclass for this
 * layout rather than the other one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zaldelia.cntun.R;

public abstract class DialogSelectAreaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gameSelectList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * The four views come in field order. The field names match DialogGameIpSelectBinding, but the
   * two classes are unrelated types and cannot be used in place of each other.
   */
  protected DialogSelectAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gameSelectList, ImageView ivClose, TextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameSelectList = gameSelectList;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectAreaBinding>inflateInternal(inflater, R.layout.dialog_select_area, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; the caller adds the returned root.
    return ViewDataBinding.<DialogSelectAreaBinding>inflateInternal(inflater, R.layout.dialog_select_area, null, false, component);
  }

  public static DialogSelectAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_select_area.
    return (DialogSelectAreaBinding)bind(component, view, R.layout.dialog_select_area);
  }
}
