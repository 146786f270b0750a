/*
 * Maps twelve form layouts, a details fragment plus question and option item rows, to their
 * binding classes. getDataBinder turns a resource id into a local code 1 to 12 through
 * layoutCodes, checks that the root view's tag equals that layout's expected string, and
 * constructs the binding chosen by the switch. getLayoutId goes back from tag string to resource
 * id through InnerLayoutIdLookup. For these lookups to agree, the two static tables and the switch
 * must cover the same set of layouts. Unknown ids and tags fall back to null or 0 so the
 * dependency mappers can handle them.
 */
package com.branelor.media.forms_v2.details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.forms.CardCheckBoxItemBinding;
import app.databinding.forms.CheckBoxItemBinding;
import app.databinding.forms.DropdownQuestionBinding;
import app.databinding.forms.PlaceholderBinding;
import app.databinding.forms.QuestionnaireBinding;
import app.databinding.forms.RadioButtonAltItemBinding;
import app.databinding.forms.RadioButtonItemBinding;
import app.databinding.forms.RadioQuestionBinding;
import app.databinding.forms.RadioDropdownQuestionBinding;
import app.databinding.forms.RecyclerQuestionBinding;
import app.databinding.forms.SliderQuestionBinding;
import app.databinding.forms.TextQuestionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes 1 to 12 follow the alphabetical order of the layout names. Each must stay unique and
   * above 0, because 0 is what layoutCodes returns for an unregistered id.
   */
  private static final int LAYOUT_FORMEMPTYITEM = 1;

  private static final int LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM = 2;

  private static final int LAYOUT_FORMQUESTIONMULTIPLESELECTITEM = 3;

  private static final int LAYOUT_FORMQUESTIONSCALEOPTIONITEM = 4;

  private static final int LAYOUT_FORMQUESTIONSINGLEOPTIONITEM = 5;

  private static final int LAYOUT_FORMQUESTIONSINGLESELECTITEM = 6;

  private static final int LAYOUT_FORMQUESTIONTEXTITEM = 7;

  private static final int LAYOUT_FORMV2DETAILSFRAGMENT = 8;

  private static final int LAYOUT_MULTIPLEOPTIONLISTITEM = 9;

  private static final int LAYOUT_MULTIPLESELECTIONITEM = 10;

  private static final int LAYOUT_SINGLEOPTIONLISTITEM = 11;

  private static final int LAYOUT_SINGLESELECTIONITEM = 12;

  /**
   * Filled with exactly one entry for each of the twelve LAYOUT_ constants.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(12);

  static {
    layoutCodes.put(com.branelor.springdale.R.layout.form_empty_item, LAYOUT_FORMEMPTYITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_multiple_option_item, LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_multiple_select_item, LAYOUT_FORMQUESTIONMULTIPLESELECTITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_scale_option_item, LAYOUT_FORMQUESTIONSCALEOPTIONITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_single_option_item, LAYOUT_FORMQUESTIONSINGLEOPTIONITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_single_select_item, LAYOUT_FORMQUESTIONSINGLESELECTITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_question_text_item, LAYOUT_FORMQUESTIONTEXTITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.form_v2_details_fragment, LAYOUT_FORMV2DETAILSFRAGMENT);
    layoutCodes.put(com.branelor.springdale.R.layout.multiple_option_list_item, LAYOUT_MULTIPLEOPTIONLISTITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.multiple_selection_item, LAYOUT_MULTIPLESELECTIONITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.single_option_list_item, LAYOUT_SINGLEOPTIONLISTITEM);
    layoutCodes.put(com.branelor.springdale.R.layout.single_selection_item, LAYOUT_SINGLESELECTIONITEM);
  }

  /**
   * The dependency mappers that exist here (core, forms_v2.provider, organization_provider and
   * theme have none).
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.form_question_scale_option_item yields 4, which selects the case that
    // returns SliderQuestionBinding.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Ids from other modules give 0 here and return null, so those views are never asked for a
    // tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout names and binding class names do not line up. For example, form_empty_item builds
      // PlaceholderBinding and form_v2_details_fragment builds QuestionnaireBinding, so this
      // switch is the only place that links each layout to its class.
      switch(localizedLayoutId) {
        case  LAYOUT_FORMEMPTYITEM: {
          // Each case compares against its own tag only. A view tagged for a different registered
          // layout still throws, even though that tag is valid elsewhere.
          if ("layout/form_empty_item_0".equals(tag)) {
            return new PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_empty_item is invalid. Received: " + tag);
        }
        // The option item and select item layouts get different bindings: DropdownQuestionBinding
        // here, RecyclerQuestionBinding for the multiple select layout.
        case  LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM: {
          if ("layout/form_question_multiple_option_item_0".equals(tag)) {
            return new DropdownQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_multiple_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMQUESTIONMULTIPLESELECTITEM: {
          if ("layout/form_question_multiple_select_item_0".equals(tag)) {
            return new RecyclerQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_multiple_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMQUESTIONSCALEOPTIONITEM: {
          if ("layout/form_question_scale_option_item_0".equals(tag)) {
            return new SliderQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_scale_option_item is invalid. Received: " + tag);
        }
        // Same pattern for single answers: the option item layout builds
        // RadioDropdownQuestionBinding and the select item layout builds RadioQuestionBinding.
        case  LAYOUT_FORMQUESTIONSINGLEOPTIONITEM: {
          if ("layout/form_question_single_option_item_0".equals(tag)) {
            return new RadioDropdownQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_single_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMQUESTIONSINGLESELECTITEM: {
          if ("layout/form_question_single_select_item_0".equals(tag)) {
            return new RadioQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_single_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMQUESTIONTEXTITEM: {
          if ("layout/form_question_text_item_0".equals(tag)) {
            return new TextQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_question_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMV2DETAILSFRAGMENT: {
          if ("layout/form_v2_details_fragment_0".equals(tag)) {
            return new QuestionnaireBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for form_v2_details_fragment is invalid. Received: " + tag);
        }
        // The four list-row layouts below pair up: multiple_option and multiple_selection build
        // checkbox bindings, and single_option and single_selection build radio button bindings.
        case  LAYOUT_MULTIPLEOPTIONLISTITEM: {
          if ("layout/multiple_option_list_item_0".equals(tag)) {
            return new CheckBoxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multiple_option_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPLESELECTIONITEM: {
          if ("layout/multiple_selection_item_0".equals(tag)) {
            return new CardCheckBoxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multiple_selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEOPTIONLISTITEM: {
          if ("layout/single_option_list_item_0".equals(tag)) {
            return new RadioButtonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for single_option_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLESELECTIONITEM: {
          if ("layout/single_selection_item_0".equals(tag)) {
            return new RadioButtonAltItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for single_selection_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array guard comes first, so views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Any of the twelve layouts can throw here for a missing tag. With a tag present, the method
    // still returns null, because no case builds a binding from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag from another module is not in sKeys and gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Must hold the same twelve layouts as layoutCodes, each keyed by the exact tag string that
     * getDataBinder checks for that layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/form_empty_item_0", com.branelor.springdale.R.layout.form_empty_item);
      sKeys.put("layout/form_question_multiple_option_item_0", com.branelor.springdale.R.layout.form_question_multiple_option_item);
      sKeys.put("layout/form_question_multiple_select_item_0", com.branelor.springdale.R.layout.form_question_multiple_select_item);
      sKeys.put("layout/form_question_scale_option_item_0", com.branelor.springdale.R.layout.form_question_scale_option_item);
      sKeys.put("layout/form_question_single_option_item_0", com.branelor.springdale.R.layout.form_question_single_option_item);
      sKeys.put("layout/form_question_single_select_item_0", com.branelor.springdale.R.layout.form_question_single_select_item);
      sKeys.put("layout/form_question_text_item_0", com.branelor.springdale.R.layout.form_question_text_item);
      sKeys.put("layout/form_v2_details_fragment_0", com.branelor.springdale.R.layout.form_v2_details_fragment);
      sKeys.put("layout/multiple_option_list_item_0", com.branelor.springdale.R.layout.multiple_option_list_item);
      sKeys.put("layout/multiple_selection_item_0", com.branelor.springdale.R.layout.multiple_selection_item);
      sKeys.put("layout/single_option_list_item_0", com.branelor.springdale.R.layout.single_option_list_item);
      sKeys.put("layout/single_selection_item_0", com.branelor.springdale.R.layout.single_selection_item);
    }
  }
}
