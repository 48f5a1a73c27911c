/*
 * Maps a layout resource id and an inflated root view to the data-binding class for that view. The
 * resource id is first turned into a small local constant through layoutIds. The root view's tag
 * then names the resource folder the layout came from, and that picks the default, portrait or
 * landscape binding class. getLayoutId runs the lookup backwards from a tag. collectDependencies
 * adds the library's base adapters mapper alongside this one.
 */
package com.ixnevel.oxo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYINFO = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSETTINGS = 3;

  private static final int LAYOUT_GAMEBOARDONEPLAYER = 4;

  private static final int LAYOUT_GAMEBOARDTWOPLAYER = 5;

  /**
   * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, so the local
   * constants start at 1, and a result of 0 means the layout isn't one of these.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(com.ixnevel.oxo.R.layout.activity_info, LAYOUT_ACTIVITYINFO);
    layoutIds.put(com.ixnevel.oxo.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(com.ixnevel.oxo.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    layoutIds.put(com.ixnevel.oxo.R.layout.game_board_one_player, LAYOUT_GAMEBOARDONEPLAYER);
    layoutIds.put(com.ixnevel.oxo.R.layout.game_board_two_player, LAYOUT_GAMEBOARDTWOPLAYER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Without a tag there is nothing to choose a folder variant by, so this throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with every folder variant of its layout, and a tag that matches
      // none of them throws instead of falling through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINFO: {
          if ("layout/activity_info_0".equals(tag)) {
            return new app.binding.InfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new app.binding.MainBindingImpl(component, view);
          }
          if ("layout-port/activity_main_0".equals(tag)) {
            return new app.binding.MainBindingImplPort(component, view);
          }
          if ("layout-land/activity_main_0".equals(tag)) {
            return new app.binding.MainBindingImplLand(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new app.binding.SettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEBOARDONEPLAYER: {
          if ("layout-port/game_board_one_player_0".equals(tag)) {
            return new app.binding.OnePlayerBindingPort(component, view);
          }
          if ("layout/game_board_one_player_0".equals(tag)) {
            return new app.binding.OnePlayerBindingMain(component, view);
          }
          if ("layout-land/game_board_one_player_0".equals(tag)) {
            return new app.binding.OnePlayerBindingWide(component, view);
          }
          throw new IllegalArgumentException("The tag for game_board_one_player is invalid. Received: " + tag);
        }
        // Both the default and the portrait tags give TwoPlayerBindingMain; only the landscape tag
        // has a class of its own.
        case  LAYOUT_GAMEBOARDTWOPLAYER: {
          if ("layout-land/game_board_two_player_0".equals(tag)) {
            return new app.binding.TwoPlayerBindingWide(component, view);
          }
          if ("layout/game_board_two_player_0".equals(tag)) {
            return new app.binding.TwoPlayerBindingMain(component, view);
          }
          if ("layout-port/game_board_two_player_0".equals(tag)) {
            return new app.binding.TwoPlayerBindingMain(component, view);
          }
          throw new IllegalArgumentException("The tag for game_board_two_player is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No case here builds a binding from several root views, so every path that doesn't throw
    // returns null, and a null or empty array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Indexed by local constant minus one, so this order must match the LAYOUT_ constants, from
   * activity_info at 1 to game_board_two_player at 5.
   */
  private static final String[] layoutNames = {"activity_info", "activity_main",
      "activity_settings", "game_board_one_player", "game_board_two_player"};

  @Override
  public int getLayoutId(String tag) {
    if (tag != null) {
      // A root tag is "<folder>/<layout name>_0".
      String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
      // For example, "layout-land/activity_main_0" gives the name "activity_main", which is at
      // index 1. The entry whose value is 2 then matches, and its key, R.layout.activity_main, is
      // returned.
      for (int i = 0; i < layoutIds.size(); i++) {
        if (layoutNames[layoutIds.valueAt(i) - 1].equals(name)) {
          return layoutIds.keyAt(i);
        }
      }
    }
    // 0 means the tag was null or named none of these layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Each binding has one variable, property 1; 0 stands for all properties.
    return localId == 0 ? "_all" : localId == 1 ? "variable" : null;
  }
}
