/*
 * Binding for the activity_dualchannel layout that exposes its single Button and builds instances
 * by inflating that layout or by attaching to an already inflated view. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated ones.
 * Those pass R.layout.activity_dualchannel to ViewDataBinding's inflateInternal or bind, so the
 * layout mapper can create the concrete subclass.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;

public abstract class ActivityDualchannelBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonChannel;

  /**
   * Called by the concrete subclass after it has looked up the Button; the count goes unchanged to
   * ViewDataBinding.
   */
  protected ActivityDualchannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChannel = buttonChannel;
  }

  @NonNull
  public static ActivityDualchannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDualchannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null the inflated view is not attached and attachToRoot has no effect.
    return ViewDataBinding.<ActivityDualchannelBinding>inflateInternal(inflater, R.layout.activity_dualchannel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDualchannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDualchannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDualchannelBinding>inflateInternal(inflater, R.layout.activity_dualchannel, null, false, component);
  }

  public static ActivityDualchannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDualchannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDualchannelBinding)bind(component, view, R.layout.activity_dualchannel);
  }
}
