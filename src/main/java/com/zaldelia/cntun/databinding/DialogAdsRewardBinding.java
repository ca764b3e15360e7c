/*
 * Binding for the dialog_ads_reward layout, giving typed access to two ImageViews, a Button and
 * two TextViews. A concrete subclass resolves these views and passes them to the constructor. The
 * component-free inflate and bind overloads take DataBindingUtil's default component and delegate
 * to the deprecated overloads, which hand R.layout.dialog_ads_reward to ViewDataBinding so the
 * mapper builds that subclass.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;

public abstract class DialogAdsRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adsClose;

  @NonNull
  public final Button adsRewardBtnbtn;

  @NonNull
  public final ImageView adsVipImg;

  @NonNull
  public final TextView adsVipTitle1;

  @NonNull
  public final TextView adsVipTitle2;

  /**
   * Arguments follow the field order. adsVipTitle1 and adsVipTitle2 share a type, so swapping them
   * would compile yet point each field at the other view.
   */
  protected DialogAdsRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adsClose, Button adsRewardBtnbtn, ImageView adsVipImg, TextView adsVipTitle1,
      TextView adsVipTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsClose = adsClose;
    this.adsRewardBtnbtn = adsRewardBtnbtn;
    this.adsVipImg = adsVipImg;
    this.adsVipTitle1 = adsVipTitle1;
    this.adsVipTitle2 = adsVipTitle2;
  }

  @NonNull
  public static DialogAdsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null the view is left detached whatever attachToRoot says.
    return ViewDataBinding.<DialogAdsRewardBinding>inflateInternal(inflater, R.layout.dialog_ads_reward, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdsRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAdsRewardBinding>inflateInternal(inflater, R.layout.dialog_ads_reward, null, false, component);
  }

  public static DialogAdsRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdsRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_ads_reward inflation; the cast depends on the mapper
    // resolving that layout id.
    return (DialogAdsRewardBinding)bind(component, view, R.layout.dialog_ads_reward);
  }
}
