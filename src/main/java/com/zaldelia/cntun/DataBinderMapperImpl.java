/*
 * Turns a layout resource ID plus an inflated root view into the matching binding object for
 * twelve layouts, and maps a tag string back to its layout resource ID. A lookup is done in two
 * steps: the resource ID is first translated into a private constant from 1 to 12 through a sparse
 * table, then a switch on that constant checks the root view's tag against the expected
 * "layout/<name>_0" string before constructing the binding class. Two nested holder classes keep
 * the reverse tables for tags and for variable IDs, and collectDependencies hands back two further
 * mappers.
 */
package com.zaldelia.cntun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldelia.cntun.databinding.ActivityDualchannelBindingImpl;
import com.zaldelia.cntun.databinding.ActivityIpvipBindingImpl;
import com.zaldelia.cntun.databinding.ActivityOrderBindingImpl;
import com.zaldelia.cntun.databinding.DialogAdsRewardBindingImpl;
import com.zaldelia.cntun.databinding.DialogCodeFragmentBindingImpl;
import com.zaldelia.cntun.databinding.DialogGameIpSelectBindingImpl;
import com.zaldelia.cntun.databinding.DialogProtocolBindingImpl;
import com.zaldelia.cntun.databinding.DialogSelectAreaBindingImpl;
import com.zaldelia.cntun.databinding.FragmentProfileBindingImpl;
import com.zaldelia.cntun.databinding.FragmentRankingListBindingImpl;
import com.zaldelia.cntun.databinding.ItemIpSelectBindingImpl;
import com.zaldelia.cntun.databinding.ProfileItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The twelve private layout constants run from 1 to 12 and must stay positive, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as a layout it does
   * not know.
   */
  private static final int LAYOUT_ACTIVITYDUALCHANNEL = 1;

  private static final int LAYOUT_ACTIVITYIPVIP = 2;

  private static final int LAYOUT_ACTIVITYORDER = 3;

  private static final int LAYOUT_DIALOGADSREWARD = 4;

  private static final int LAYOUT_DIALOGCODEFRAGMENT = 5;

  private static final int LAYOUT_DIALOGGAMEIPSELECT = 6;

  private static final int LAYOUT_DIALOGPROTOCOL = 7;

  private static final int LAYOUT_DIALOGSELECTAREA = 8;

  private static final int LAYOUT_FRAGMENTPROFILE = 9;

  private static final int LAYOUT_FRAGMENTRANKINGLIST = 10;

  private static final int LAYOUT_ITEMIPSELECT = 11;

  private static final int LAYOUT_PROFILEITEMLAYOUT = 12;

  /**
   * Keyed by R.layout resource ID, valued by the private constants above; its capacity of 12
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Filled once, when the class is initialized, so every lookup sees the full table; each
    // resource ID is put only once, so no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dualchannel, LAYOUT_ACTIVITYDUALCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ipvip, LAYOUT_ACTIVITYIPVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ads_reward, LAYOUT_DIALOGADSREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_code_fragment, LAYOUT_DIALOGCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_ip_select, LAYOUT_DIALOGGAMEIPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_protocol, LAYOUT_DIALOGPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_area, LAYOUT_DIALOGSELECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking_list, LAYOUT_FRAGMENTRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ip_select, LAYOUT_ITEMIPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_item_layout, LAYOUT_PROFILEITEMLAYOUT);
  }

  /**
   * For a layout in the table, the root view's tag is checked and the binding is built; for
   * example, R.layout.activity_order maps to 3, the tag must equal "layout/activity_order_0", and
   * an ActivityOrderBindingImpl is returned. A layout ID that is not in the table yields null
   * rather than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero here means the lookup missed, so the whole switch is skipped and the method falls
    // through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is an error, not a miss, so it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDUALCHANNEL: {
          // equals is called on the literal, so a tag of another type, or a string for a different
          // layout, fails the match without a cast and falls to the throw below.
          if ("layout/activity_dualchannel_0".equals(tag)) {
            return new ActivityDualchannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dualchannel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIPVIP: {
          if ("layout/activity_ipvip_0".equals(tag)) {
            return new ActivityIpvipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ipvip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDER: {
          if ("layout/activity_order_0".equals(tag)) {
            return new ActivityOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADSREWARD: {
          if ("layout/dialog_ads_reward_0".equals(tag)) {
            return new DialogAdsRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ads_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCODEFRAGMENT: {
          if ("layout/dialog_code_fragment_0".equals(tag)) {
            return new DialogCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_code_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEIPSELECT: {
          if ("layout/dialog_game_ip_select_0".equals(tag)) {
            return new DialogGameIpSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_ip_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROTOCOL: {
          if ("layout/dialog_protocol_0".equals(tag)) {
            return new DialogProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTAREA: {
          if ("layout/dialog_select_area_0".equals(tag)) {
            return new DialogSelectAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKINGLIST: {
          if ("layout/fragment_ranking_list_0".equals(tag)) {
            return new FragmentRankingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIPSELECT: {
          if ("layout/item_ip_select_0".equals(tag)) {
            return new ItemIpSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ip_select is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEITEMLAYOUT: {
          if ("layout/profile_item_layout_0".equals(tag)) {
            return new ProfileItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs outside the table; any known layout has already either returned
    // a binding or thrown.
    return null;
  }

  /**
   * Overload for layouts whose root is several views; a null or empty array returns null at once,
   * and only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view ends in null;
      // only a missing tag on a known layout throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/item_ip_select_0" gives R.layout.item_ip_select, while a
   * null or unrecognized tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * ID 0 gives "_all"; any other ID gives null, since SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list with two new mapper instances is built on every call; the initial capacity of 2
   * matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so that its table is built only when this class is first used, on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder; its keys must match those literals
   * exactly, or getLayoutId would return a layout ID whose tag getDataBinder then rejects.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_dualchannel_0", R.layout.activity_dualchannel);
      sKeys.put("layout/activity_ipvip_0", R.layout.activity_ipvip);
      sKeys.put("layout/activity_order_0", R.layout.activity_order);
      sKeys.put("layout/dialog_ads_reward_0", R.layout.dialog_ads_reward);
      sKeys.put("layout/dialog_code_fragment_0", R.layout.dialog_code_fragment);
      sKeys.put("layout/dialog_game_ip_select_0", R.layout.dialog_game_ip_select);
      sKeys.put("layout/dialog_protocol_0", R.layout.dialog_protocol);
      sKeys.put("layout/dialog_select_area_0", R.layout.dialog_select_area);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_ranking_list_0", R.layout.fragment_ranking_list);
      sKeys.put("layout/item_ip_select_0", R.layout.item_ip_select);
      sKeys.put("layout/profile_item_layout_0", R.layout.profile_item_layout);
    }
  }
}
