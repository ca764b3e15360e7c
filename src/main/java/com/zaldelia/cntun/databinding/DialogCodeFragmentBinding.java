/*
 * Binding for the dialog_code_fragment layout exposing one LinearLayout, set once from the
 * constructor by a concrete subclass. Static inflate and bind methods default the component to
 * DataBindingUtil's and pass R.layout.dialog_code_fragment to ViewDataBinding, which creates the
 * subclass via the layout mapper.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;

public abstract class DialogCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerMain;

  /**
   * The subclass supplies the LinearLayout it found in the inflated tree; _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected DialogCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
  }

  @NonNull
  public static DialogCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCodeFragmentBinding>inflateInternal(inflater, R.layout.dialog_code_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied and the caller attaches
    // the root.
    return ViewDataBinding.<DialogCodeFragmentBinding>inflateInternal(inflater, R.layout.dialog_code_fragment, null, false, component);
  }

  public static DialogCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper chooses the concrete class from the layout id, so a view from another layout
    // makes this cast fail.
    return (DialogCodeFragmentBinding)bind(component, view, R.layout.dialog_code_fragment);
  }
}
