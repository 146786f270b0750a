/*
 * Resolves a layout resource id and its root view's tag to the binding class of one of the three
 * layouts listed in the static block. Any other layout gets null here, which leaves it to the
 * mapper that collectDependencies returns.
 */
package com.branelor.app.classes_menu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ClassMenuItemBinding;
import app.binding.RadioItemBinding;
import app.binding.SchoolsMenuBinding;

/**
 * Binding lookup for the classes menu module: the menu, its class rows and the ward picker's rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local code from 1 to 3. SparseIntArray.get returns 0 for an absent
   * key, so 0 means the layout is not this module's.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);
  /**
   * Maps a tag to its resource id. getDataBinder uses it to check a view's tag, and getLayoutId
   * uses it for the reverse lookup.
   */
  private static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

  static {
    layoutIds.put(R.layout.classes_menu_fragment, 1);
    layoutIds.put(R.layout.classes_menu_item, 2);
    layoutIds.put(R.layout.ward_list_item, 3);
    tagToLayoutId.put("layout/classes_menu_fragment_0", R.layout.classes_menu_fragment);
    tagToLayoutId.put("layout/classes_menu_item_0", R.layout.classes_menu_item);
    tagToLayoutId.put("layout/ward_list_item_0", R.layout.ward_list_item);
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
    if (localizedLayoutId == 0) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag must map back to the requested layout. An unknown tag gets null from the map, and
    // Integer.equals(null) is false, so it throws as well.
    if (!Integer.valueOf(layoutId).equals(tagToLayoutId.get(tag))) {
      throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }
    switch (localizedLayoutId) {
      case 1:
        return new SchoolsMenuBinding(component, view);
      case 2:
        return new ClassMenuItemBinding(component, view);
      // Code 3, ward_list_item, is the only code left by this point.
      default:
        return new RadioItemBinding(component, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    Integer layoutId = tag == null ? null : tagToLayoutId.get(tag);
    return layoutId == null ? 0 : layoutId;
  }
}
