/*
 * Concrete binding for activity_ipvip with no layout variables or observed fields, so its work is
 * to locate the views once and follow ViewDataBinding's dirty-flag protocol. The public
 * constructor lets mapBindings walk the inflated tree into a 20-slot array, using sViewsWithIds to
 * place each view in its slot with the root in slot 0. The private constructor casts those slots
 * into the parent's fields. After that, invalidateAll, hasPendingBindings and executeBindings only
 * set, test and clear mDirtyFlags under a lock on this.
 */
package com.zaldelia.cntun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldelia.cntun.R;

public class ActivityIpvipBindingImpl extends ActivityIpvipBinding {

    /**
     * The layout has no included layouts, so mapBindings has nothing to expand.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; indices 1 to 19 are used and 0 belongs
     * to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ip_top_icon, 3);
        sViewsWithIds.put(R.id.ip_top_username, 4);
        sViewsWithIds.put(R.id.ip_top_vip_time, 5);
        sViewsWithIds.put(R.id.ip_text_1, 6);
        sViewsWithIds.put(R.id.ip_text_2, 7);
        sViewsWithIds.put(R.id.ip_game_select, 8);
        sViewsWithIds.put(R.id.ip_area_select, 9);
        sViewsWithIds.put(R.id.ip_card_list, 10);
        sViewsWithIds.put(R.id.ip_text_3, 11);
        sViewsWithIds.put(R.id.alipay_icon, 12);
        sViewsWithIds.put(R.id.alipay_text, 13);
        sViewsWithIds.put(R.id.wechatpay_icon, 14);
        sViewsWithIds.put(R.id.wechatpay_text, 15);
        sViewsWithIds.put(R.id.ip_buy_btn, 16);
        sViewsWithIds.put(R.id.ip_text_4, 17);
        sViewsWithIds.put(R.id.ip_text_5_des, 18);
        sViewsWithIds.put(R.id.ip_fold_btn, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityIpvipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots hold the root at index 0 plus the nineteen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityIpvipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the index registered for that id: R.id.alipay_icon was put at 12,
        // so bindings[12] becomes alipayIcon. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.zaldelia.cntun.widget.IpVipItemLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (com.zaldelia.cntun.widget.IpVipItemLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on root
        // so DataBindingUtil.getBinding can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because nothing else marks this binding dirty; it replaces
            // the all-ones initial value of mDirtyFlags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so field changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables; clearing the flags makes hasPendingBindings return
            // false after a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
