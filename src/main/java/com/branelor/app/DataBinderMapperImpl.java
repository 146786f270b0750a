/*
 * Maps layout resource ids to data binding classes for the app's own screens and list items, and
 * lists other mappers whose layouts the androidx data binding runtime also consults. A layout id
 * is first turned into a small internal constant through INTERNAL_LAYOUT_ID_LOOKUP, and
 * getDataBinder switches on that constant. It then checks the root view's tag against the one
 * expected string for that layout before building the binding. getLayoutId goes the other way,
 * from a tag string back to a layout resource id, through LayoutTagMap. Both tables are static,
 * are filled once when their class loads, and must list the same layouts for the two directions to
 * agree.
 */
package com.branelor.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.CombinedFeedBinding;
import app.databinding3.DocumentDownloadDialogBinding;
import app.databinding3.DocumentItemBinding;
import app.databinding3.DocumentWebViewBinding;
import app.databinding3.FileDetailsBinding;
import app.databinding3.FolderItemBinding;
import app.databinding3.StaffFragmentBinding;
import app.databinding3.SimpleItemBinding;
import app.databinding3.EventItemBinding;
import app.databinding3.EventsHeaderBinding;
import app.databinding3.LiveFeedBinding;
import app.databinding3.LiveFeedItemBinding;
import app.databinding3.LiveFeedListItemBinding;
import app.databinding3.NewsArticleItemBinding;
import app.databinding3.CombinedFeedFragmentBinding;
import app.databinding3.ClassesSchoolsMenuBinding;
import app.databinding3.SchoolsMenuBinding;
import app.databinding3.SchoolItemBinding;
import app.databinding3.SubscribeMenuBinding;
import app.databinding3.SchoolCheckBoxBinding;
import app.databinding3.SectionsMenuBinding;
import app.databinding3.SectionItemBinding;
import app.news.databinding.NewsListItemBinding;

/**
 * Unknown layout ids produce null rather than an error, so a layout owned by one of the mappers
 * from collectDependencies falls through here untouched.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not one of this mapper's layouts"; keep any new constant positive and unique.
   */
  private static final int LAYOUT_COMBINEDFEEDFRAGMENT = 1;

  private static final int LAYOUT_DOCUMENTSDETAILFRAGMENT = 2;

  private static final int LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT = 3;

  private static final int LAYOUT_DOCUMENTSFILEITEM = 4;

  private static final int LAYOUT_DOCUMENTSFOLDERITEM = 5;

  private static final int LAYOUT_DOCUMENTSFRAGMENT = 6;

  private static final int LAYOUT_DOCUMENTSINTERACTIONDIALOG = 7;

  private static final int LAYOUT_EMPTYFRAGMENT = 8;

  private static final int LAYOUT_EVENTSHOMEFEEDLISTITEM = 9;

  private static final int LAYOUT_EVENTSHOMEFEEDSEEALLITEM = 10;

  private static final int LAYOUT_HOMEFEEDLISTLIVEFEEDITEM = 11;

  private static final int LAYOUT_HOMEFEEDLISTNEWSITEM = 12;

  private static final int LAYOUT_HOMEFRAGMENT = 13;

  private static final int LAYOUT_LIVEFEEDFRAGMENT = 14;

  private static final int LAYOUT_LIVEFEEDLISTITEM = 15;

  private static final int LAYOUT_MAINACTIVITY = 16;

  private static final int LAYOUT_SCHOOLSMENUFRAGMENT = 17;

  private static final int LAYOUT_SCHOOLSMENUITEM = 18;

  private static final int LAYOUT_SCHOOLSMENUSUBSCRIBE = 19;

  private static final int LAYOUT_SCHOOLSMENUSUBSCRIBEITEM = 20;

  private static final int LAYOUT_SECTIONSMENUFRAGMENT = 21;

  private static final int LAYOUT_SECTIONSMENUITEM = 22;

  private static final int LAYOUT_NEWSLISTITEM = 23;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; the 22 passed in is only an
   * initial capacity, and the array grows if more entries are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put pairs one layout resource with its constant; a layout added here also needs a case
    // in getDataBinder and a tag entry in LayoutTagMap, or lookups in one direction will miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.combined_feed_fragment, LAYOUT_COMBINEDFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_detail_fragment, LAYOUT_DOCUMENTSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_download_dialog_fragment, LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_file_item, LAYOUT_DOCUMENTSFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_folder_item, LAYOUT_DOCUMENTSFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_fragment, LAYOUT_DOCUMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_interaction_dialog, LAYOUT_DOCUMENTSINTERACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_fragment, LAYOUT_EMPTYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_home_feed_list_item, LAYOUT_EVENTSHOMEFEEDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_home_feed_see_all_item, LAYOUT_EVENTSHOMEFEEDSEEALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_list_live_feed_item, LAYOUT_HOMEFEEDLISTLIVEFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_list_news_item, LAYOUT_HOMEFEEDLISTNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_feed_fragment, LAYOUT_LIVEFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_feed_list_item, LAYOUT_LIVEFEEDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_fragment, LAYOUT_SCHOOLSMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_item, LAYOUT_SCHOOLSMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_subscribe, LAYOUT_SCHOOLSMENUSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_subscribe_item, LAYOUT_SCHOOLSMENUSUBSCRIBEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_menu_fragment, LAYOUT_SECTIONSMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_menu_item, LAYOUT_SECTIONSMENUITEM);
    // This pairing sits in the same table as the others, so news_list_item is resolved here even
    // though its binding class comes from a different package than the rest.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item, LAYOUT_NEWSLISTITEM);
  }

  /**
   * Returns a new list on each call, with one mapper per module whose layouts this mapper does not
   * handle itself; the androidx runtime merges these so a layout id missed here can still be bound
   * by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // 55 is only the starting capacity of the ArrayList; the list holds exactly the mappers added
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(55);
    // The base adapters mapper from the androidx library comes first, ahead of the app's feature
    // module mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.assignments_list.ui.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
    result.add(new com.branelor.class_section_menu.DataBinderMapperImpl());
    result.add(new com.branelor.auth.login.DataBinderMapperImpl());
    result.add(new com.branelor.app.classes_menu.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.dining.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.events.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.athletics.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.news.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.forms.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.notifications.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.pages.ui.DataBinderMapperImpl());
    result.add(new com.branelor.gallery.DataBinderMapperImpl());
    result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
    result.add(new com.branelor.media.forms_v2.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.settings.ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.staff.ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.message_thread.ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.messages.list.ui.DataBinderMapperImpl());
    result.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.streams.ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.class_info.ui.DataBinderMapperImpl());
    result.add(new com.branelor.image_editor.DataBinderMapperImpl());
    result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout whose root is a single view. The result is null when layoutId
   * is not in INTERNAL_LAYOUT_ID_LOOKUP; a RuntimeException is thrown when the view has no tag,
   * and an IllegalArgumentException when the tag is not the exact string expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing layout id yields 0 here, which the check below treats as "not handled by this
    // mapper".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other modules'
      // layouts never reach the null tag check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: for R.layout.home_fragment the lookup gives 13, the case for LAYOUT_HOMEFRAGMENT
      // needs the tag "layout/home_fragment_0", and a CombinedFeedFragmentBinding is returned for
      // that view.
      switch(localizedLayoutId) {
        // Every case follows one pattern: compare the tag with equals, so a non-String tag simply
        // fails the match, then construct the binding from the component and view or throw with
        // the received tag in the message.
        case  LAYOUT_COMBINEDFEEDFRAGMENT: {
          if ("layout/combined_feed_fragment_0".equals(tag)) {
            return new CombinedFeedBinding(component, view);
          }
          // The thrown message names the layout and echoes the tag actually found, which is the
          // main clue when a view was inflated from a different layout or with a changed tag.
          throw new IllegalArgumentException("The tag for combined_feed_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSDETAILFRAGMENT: {
          if ("layout/documents_detail_fragment_0".equals(tag)) {
            return new DocumentWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT: {
          if ("layout/documents_download_dialog_fragment_0".equals(tag)) {
            return new DocumentDownloadDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_download_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSFILEITEM: {
          if ("layout/documents_file_item_0".equals(tag)) {
            return new DocumentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_file_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSFOLDERITEM: {
          if ("layout/documents_folder_item_0".equals(tag)) {
            return new FolderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_folder_item is invalid. Received: " + tag);
        }
        // The binding class chosen for each layout is decided only by this switch; the class names
        // do not follow the layout names, so look here rather than guessing from the name when
        // tracing which binding a layout gets.
        case  LAYOUT_DOCUMENTSFRAGMENT: {
          if ("layout/documents_fragment_0".equals(tag)) {
            return new StaffFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSINTERACTIONDIALOG: {
          if ("layout/documents_interaction_dialog_0".equals(tag)) {
            return new FileDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_interaction_dialog is invalid. Received: " + tag);
        }
        // The same pattern covers empty_fragment, which is bound with SimpleItemBinding.
        case  LAYOUT_EMPTYFRAGMENT: {
          if ("layout/empty_fragment_0".equals(tag)) {
            return new SimpleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSHOMEFEEDLISTITEM: {
          if ("layout/events_home_feed_list_item_0".equals(tag)) {
            return new EventItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for events_home_feed_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSHOMEFEEDSEEALLITEM: {
          if ("layout/events_home_feed_see_all_item_0".equals(tag)) {
            return new EventsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for events_home_feed_see_all_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEEDLISTLIVEFEEDITEM: {
          if ("layout/home_feed_list_live_feed_item_0".equals(tag)) {
            return new LiveFeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_list_live_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEEDLISTNEWSITEM: {
          if ("layout/home_feed_list_news_item_0".equals(tag)) {
            return new NewsArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_list_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new CombinedFeedFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEFEEDFRAGMENT: {
          if ("layout/live_feed_fragment_0".equals(tag)) {
            return new LiveFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_feed_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEFEEDLISTITEM: {
          if ("layout/live_feed_list_item_0".equals(tag)) {
            return new LiveFeedListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_feed_list_item is invalid. Received: " + tag);
        }
        // main_activity is bound with ClassesSchoolsMenuBinding; the pairing comes only from this
        // case.
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new ClassesSchoolsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLSMENUFRAGMENT: {
          if ("layout/schools_menu_fragment_0".equals(tag)) {
            return new SchoolsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLSMENUITEM: {
          if ("layout/schools_menu_item_0".equals(tag)) {
            return new SchoolItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLSMENUSUBSCRIBE: {
          if ("layout/schools_menu_subscribe_0".equals(tag)) {
            return new SubscribeMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_menu_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLSMENUSUBSCRIBEITEM: {
          if ("layout/schools_menu_subscribe_item_0".equals(tag)) {
            return new SchoolCheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_menu_subscribe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONSMENUFRAGMENT: {
          if ("layout/sections_menu_fragment_0".equals(tag)) {
            return new SectionsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sections_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONSMENUITEM: {
          if ("layout/sections_menu_item_0".equals(tag)) {
            return new SectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sections_menu_item is invalid. Received: " + tag);
        }
        // The last case must stay in step with the last put in INTERNAL_LAYOUT_ID_LOOKUP and the
        // last tag in LayoutTagMap.
        case  LAYOUT_NEWSLISTITEM: {
          if ("layout/news_list_item_0".equals(tag)) {
            return new NewsListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is unknown to this mapper; a known layout either returns inside
    // the switch or throws before getting here.
    return null;
  }

  /**
   * Variant for layouts whose root is given as several views. Only the first view's tag is
   * checked, and only for layouts in the lookup table; the method returns null in every case that
   * does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error on
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only a missing tag is rejected here; a present tag of any value falls through to the null
      // return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper is built from several root views, so the caller gets null whether
    // or not the layout id was found.
    return null;
  }

  /**
   * Returns null for any id, so this mapper gives no name for a binding variable id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reverse lookup from a view tag string to a layout resource id, using LayoutTagMap; 0 means the
   * tag is not one of this mapper's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, because HashMap.get would otherwise be asked for a null key
    // and the result would still be 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/home_fragment_0" gives R.layout.home_fragment, and passing that id to
    // getDataBinder leads back to LAYOUT_HOMEFRAGMENT; any other string misses the map and gives
    // 0.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The tag map is kept in its own nested class, so its static block runs on first use of
   * getLayoutId rather than when the outer class loads.
   */
  public static class LayoutTagMap {
    /**
     * Each key is the exact tag string that getDataBinder expects for the same layout, and each
     * value is that layout's resource id; 22 is only the initial capacity of the HashMap.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(22);

    static {
      tagToLayoutId.put("layout/combined_feed_fragment_0", com.branelor.springdale.R.layout.combined_feed_fragment);
      tagToLayoutId.put("layout/documents_detail_fragment_0", com.branelor.springdale.R.layout.documents_detail_fragment);
      tagToLayoutId.put("layout/documents_download_dialog_fragment_0", com.branelor.springdale.R.layout.documents_download_dialog_fragment);
      tagToLayoutId.put("layout/documents_file_item_0", com.branelor.springdale.R.layout.documents_file_item);
      tagToLayoutId.put("layout/documents_folder_item_0", com.branelor.springdale.R.layout.documents_folder_item);
      tagToLayoutId.put("layout/documents_fragment_0", com.branelor.springdale.R.layout.documents_fragment);
      tagToLayoutId.put("layout/documents_interaction_dialog_0", com.branelor.springdale.R.layout.documents_interaction_dialog);
      tagToLayoutId.put("layout/empty_fragment_0", com.branelor.springdale.R.layout.empty_fragment);
      tagToLayoutId.put("layout/events_home_feed_list_item_0", com.branelor.springdale.R.layout.events_home_feed_list_item);
      tagToLayoutId.put("layout/events_home_feed_see_all_item_0", com.branelor.springdale.R.layout.events_home_feed_see_all_item);
      tagToLayoutId.put("layout/home_feed_list_live_feed_item_0", com.branelor.springdale.R.layout.home_feed_list_live_feed_item);
      tagToLayoutId.put("layout/home_feed_list_news_item_0", com.branelor.springdale.R.layout.home_feed_list_news_item);
      tagToLayoutId.put("layout/home_fragment_0", com.branelor.springdale.R.layout.home_fragment);
      tagToLayoutId.put("layout/live_feed_fragment_0", com.branelor.springdale.R.layout.live_feed_fragment);
      tagToLayoutId.put("layout/live_feed_list_item_0", com.branelor.springdale.R.layout.live_feed_list_item);
      tagToLayoutId.put("layout/main_activity_0", com.branelor.springdale.R.layout.main_activity);
      tagToLayoutId.put("layout/schools_menu_fragment_0", com.branelor.springdale.R.layout.schools_menu_fragment);
      tagToLayoutId.put("layout/schools_menu_item_0", com.branelor.springdale.R.layout.schools_menu_item);
      tagToLayoutId.put("layout/schools_menu_subscribe_0", com.branelor.springdale.R.layout.schools_menu_subscribe);
      tagToLayoutId.put("layout/schools_menu_subscribe_item_0", com.branelor.springdale.R.layout.schools_menu_subscribe_item);
      tagToLayoutId.put("layout/sections_menu_fragment_0", com.branelor.springdale.R.layout.sections_menu_fragment);
      tagToLayoutId.put("layout/sections_menu_item_0", com.branelor.springdale.R.layout.sections_menu_item);
      // Keys here must match the strings compared in getDataBinder character for character, or a
      // view accepted by one method will not be found by the other.
      tagToLayoutId.put("layout/news_list_item_0", com.branelor.springdale.R.layout.news_list_item);
    }
  }
}
