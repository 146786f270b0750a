/*
 * Binds the three calendar layouts: layoutIds maps the day item, month item and calendar view
 * resource ids to indexes 1, 2 and 3. Each getDataBinder checks the root view's tag against
 * "layout/<name>_0", and a mismatch throws IllegalArgumentException naming the layout.
 * calendar_view is the only layout built from a View array, so both overloads reach
 * CalendarBinding with an array, while the item layouts are built from one view. getLayoutId
 * reverses the tag table in CalendarTags, and the two mappers from collectDependencies cover
 * layouts outside it.
 */
package com.branelor.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.calendar.ui.CalendarDayItemBinding2;
import app.calendar.ui.CalendarMonthItemBinding2;
import app.calendar.ui.CalendarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds =
      new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.calendar_day_item, 1);
    layoutIds.put(R.layout.calendar_month_item, 2);
    layoutIds.put(R.layout.calendar_view, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // SparseIntArray.get returns 0 for ids not in layoutIds, so layouts from other modules skip
    // the tag check and get null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/calendar_day_item_0".equals(tag)) {
            return new CalendarDayItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_day_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/calendar_month_item_0".equals(tag)) {
            return new CalendarMonthItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_month_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/calendar_view_0".equals(tag)) {
            // The lone root is wrapped as new View[]{view} so this path uses the same array
            // constructor as the View[] overload below.
            return new CalendarBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Day and month items have no multi-view case; with a valid tag they fall through to null
      // here.
      switch(localizedLayoutId) {
        case  3: {
          if ("layout/calendar_view_0".equals(tag)) {
            return new CalendarBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Every BR id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = CalendarTags.tagToLayoutId.get(tag);
    // Example: "layout/calendar_view_0" gives R.layout.calendar_view, while an unknown tag such as
    // "layout/calendar_view_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class CalendarTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

    static {
      tagToLayoutId.put("layout/calendar_day_item_0", R.layout.calendar_day_item);
      tagToLayoutId.put("layout/calendar_month_item_0", R.layout.calendar_month_item);
      tagToLayoutId.put("layout/calendar_view_0", R.layout.calendar_view);
    }
  }
}
