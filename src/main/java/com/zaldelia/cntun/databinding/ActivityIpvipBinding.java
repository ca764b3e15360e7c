/*
 * Binding for the activity_ipvip layout, holding final typed references to nineteen of its views,
 * among them two IpVipItemLayout widgets, a RecyclerView, a MaterialToolbar and a series of
 * ImageViews and TextViews. A concrete subclass resolves every reference from the inflated tree
 * and assigns it once through the constructor. The static inflate and bind methods resolve the
 * component, defaulting to DataBindingUtil's default, and hand R.layout.activity_ipvip to
 * ViewDataBinding so the mapper returns that subclass.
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
import com.zaldelia.cntun.widget.IpVipItemLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityIpvipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final TextView alipayText;

  /**
   * Both ipAreaSelect and ipGameSelect have this custom type, so the layout must declare those ids
   * with that class or the subclass's cast throws a ClassCastException.
   */
  @NonNull
  public final IpVipItemLayout ipAreaSelect;

  @NonNull
  public final TextView ipBuyBtn;

  @NonNull
  public final RecyclerView ipCardList;

  @NonNull
  public final TextView ipFoldBtn;

  @NonNull
  public final IpVipItemLayout ipGameSelect;

  @NonNull
  public final TextView ipText1;

  @NonNull
  public final TextView ipText2;

  @NonNull
  public final TextView ipText3;

  @NonNull
  public final TextView ipText4;

  @NonNull
  public final TextView ipText5Des;

  @NonNull
  public final ImageView ipTopIcon;

  @NonNull
  public final TextView ipTopUsername;

  @NonNull
  public final TextView ipTopVipTime;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView wechatpayIcon;

  @NonNull
  public final TextView wechatpayText;

  /**
   * View parameters arrive in the same alphabetical order as the fields. A subclass must keep that
   * order, because neighbouring parameters share types (ipText1 to ipText4 are all TextView), so a
   * swap would still compile but point fields at the wrong views.
   */
  protected ActivityIpvipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alipayIcon, TextView alipayText, IpVipItemLayout ipAreaSelect, TextView ipBuyBtn,
      RecyclerView ipCardList, TextView ipFoldBtn, IpVipItemLayout ipGameSelect, TextView ipText1,
      TextView ipText2, TextView ipText3, TextView ipText4, TextView ipText5Des,
      ImageView ipTopIcon, TextView ipTopUsername, TextView ipTopVipTime, ImageView ivBg,
      MaterialToolbar toolbar, ImageView wechatpayIcon, TextView wechatpayText) {
    // _localFieldCount sizes ViewDataBinding's table of observed objects; ActivityIpvipBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayIcon = alipayIcon;
    this.alipayText = alipayText;
    this.ipAreaSelect = ipAreaSelect;
    this.ipBuyBtn = ipBuyBtn;
    this.ipCardList = ipCardList;
    this.ipFoldBtn = ipFoldBtn;
    this.ipGameSelect = ipGameSelect;
    this.ipText1 = ipText1;
    this.ipText2 = ipText2;
    this.ipText3 = ipText3;
    this.ipText4 = ipText4;
    this.ipText5Des = ipText5Des;
    this.ipTopIcon = ipTopIcon;
    this.ipTopUsername = ipTopUsername;
    this.ipTopVipTime = ipTopVipTime;
    this.ivBg = ivBg;
    this.toolbar = toolbar;
    this.wechatpayIcon = wechatpayIcon;
    this.wechatpayText = wechatpayText;
  }

  @NonNull
  public static ActivityIpvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIpvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIpvipBinding>inflateInternal(inflater, R.layout.activity_ipvip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIpvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIpvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root and no container layout
    // params are applied.
    return ViewDataBinding.<ActivityIpvipBinding>inflateInternal(inflater, R.layout.activity_ipvip, null, false, component);
  }

  public static ActivityIpvipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIpvipBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding class from the layout id and the root view's tag, so this cast
    // holds only for a view inflated from activity_ipvip.
    return (ActivityIpvipBinding)bind(component, view, R.layout.activity_ipvip);
  }
}
