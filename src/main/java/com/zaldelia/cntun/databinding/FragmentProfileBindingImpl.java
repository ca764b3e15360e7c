/*
 * Binds the profile screen's layout, which has no bound variables or observed fields. The static
 * table gives each view id a slot in the array that mapBindings fills, with slot 0 for the root
 * ConstraintLayout. The private constructor passes those slots to the FragmentProfileBinding
 * constructor in its parameter order. Rebinding only raises and clears a single dirty flag, so
 * executeBindings has nothing to apply to the views.
 */
package com.zaldelia.cntun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 16 are used here and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notice_image, 1);
        sViewsWithIds.put(R.id.down_msg, 2);
        sViewsWithIds.put(R.id.profile_top_layout, 3);
        sViewsWithIds.put(R.id.profile_top_icon, 4);
        sViewsWithIds.put(R.id.profile_top_phone, 5);
        sViewsWithIds.put(R.id.profile_certify_status, 6);
        sViewsWithIds.put(R.id.img_right, 7);
        sViewsWithIds.put(R.id.profile_oneip, 8);
        sViewsWithIds.put(R.id.profile_oneip_renew, 9);
        sViewsWithIds.put(R.id.profile_ads_icon, 10);
        sViewsWithIds.put(R.id.profile_ads_title_1, 11);
        sViewsWithIds.put(R.id.profile_certify_item, 12);
        sViewsWithIds.put(R.id.profile_problem_item, 13);
        sViewsWithIds.put(R.id.profile_order_item, 14);
        sViewsWithIds.put(R.id.profile_share_item, 15);
        sViewsWithIds.put(R.id.profile_account_item, 16);
    }
    /**
     * The root container, taken from slot 0 rather than looked up by id.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root in slot 0 plus the 16 ids in the table, so adding a view
        // id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the superclass parameter order, not slot order; for example slot
        // 2 (down_msg) comes first and slot 1 (notice_image) third. The 0 is the local field
        // count, meaning no observables are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldelia.cntun.widget.ProfileItemLayout) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.zaldelia.cntun.widget.ProfileItemLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.zaldelia.cntun.widget.ProfileItemLayout) bindings[14]
            , (com.zaldelia.cntun.widget.ProfileItemLayout) bindings[13]
            , (com.zaldelia.cntun.widget.ProfileItemLayout) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag in the flag mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending.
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
        // No fields are observed, so a change notice never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
