/*
 * Declares the typed view holder for the fragment_profile layout: one final field per view with an
 * ID, each assigned once in the constructor. A subclass supplies the concrete views from the
 * inflated layout. Every inflate overload ends in inflateInternal with R.layout.fragment_profile,
 * and the variants without a component fill in DataBindingUtil's default component. bind takes an
 * existing view tree and casts the result of the base bind to this type.
 */
package com.zaldelia.cntun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;
import com.zaldelia.cntun.widget.ProfileItemLayout;

/**
 * Typed access to the fragment_profile views; every field is final and set once in the
 * constructor.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView downMsg;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView noticeImage;

  /**
   * ProfileItemLayout is a project widget, so the account, certify, order, problem and share rows
   * share one row type.
   */
  @NonNull
  public final ProfileItemLayout profileAccountItem;

  @NonNull
  public final ImageView profileAdsIcon;

  @NonNull
  public final TextView profileAdsTitle1;

  @NonNull
  public final ProfileItemLayout profileCertifyItem;

  @NonNull
  public final TextView profileCertifyStatus;

  @NonNull
  public final ImageView profileOneip;

  @NonNull
  public final TextView profileOneipRenew;

  @NonNull
  public final ProfileItemLayout profileOrderItem;

  @NonNull
  public final ProfileItemLayout profileProblemItem;

  @NonNull
  public final ProfileItemLayout profileShareItem;

  @NonNull
  public final ImageView profileTopIcon;

  @NonNull
  public final ConstraintLayout profileTopLayout;

  @NonNull
  public final TextView profileTopPhone;

  /**
   * _localFieldCount is the number of observed fields and goes straight to ViewDataBinding. The
   * remaining parameters are assigned in the order given, so a subclass must pass the views in
   * exactly this sequence.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView downMsg, ImageView imgRight, ImageView noticeImage,
      ProfileItemLayout profileAccountItem, ImageView profileAdsIcon, TextView profileAdsTitle1,
      ProfileItemLayout profileCertifyItem, TextView profileCertifyStatus, ImageView profileOneip,
      TextView profileOneipRenew, ProfileItemLayout profileOrderItem,
      ProfileItemLayout profileProblemItem, ProfileItemLayout profileShareItem,
      ImageView profileTopIcon, ConstraintLayout profileTopLayout, TextView profileTopPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downMsg = downMsg;
    this.imgRight = imgRight;
    this.noticeImage = noticeImage;
    this.profileAccountItem = profileAccountItem;
    this.profileAdsIcon = profileAdsIcon;
    this.profileAdsTitle1 = profileAdsTitle1;
    this.profileCertifyItem = profileCertifyItem;
    this.profileCertifyStatus = profileCertifyStatus;
    this.profileOneip = profileOneip;
    this.profileOneipRenew = profileOneipRenew;
    this.profileOrderItem = profileOrderItem;
    this.profileProblemItem = profileProblemItem;
    this.profileShareItem = profileShareItem;
    this.profileTopIcon = profileTopIcon;
    this.profileTopLayout = profileTopLayout;
    this.profileTopPhone = profileTopPhone;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. For example, inflate(inflater, container, false) becomes
    // inflateInternal(inflater, R.layout.fragment_profile, container, false, defaultComponent).
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached anywhere until the
    // caller adds it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is told the expected layout ID, and its result is cast to this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
