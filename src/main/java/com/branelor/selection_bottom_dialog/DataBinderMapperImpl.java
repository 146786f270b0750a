/*
 * Resolves data binding classes for the selection dialog's five layouts: the dialog, its list
 * header, its plain and radio list rows, and its done button. A layout resource id passes through
 * layoutCodes to a local code, the root view's tag is checked against that layout's tag string,
 * and the matching binding is built; getLayoutId maps a tag back to a resource id through
 * LayoutTagLookup. Each layout needs an entry in both tables and a case in the switch for both
 * directions to work.
 */
package com.branelor.selection_bottom_dialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selectionbinding.SelectionDialogBinding;
import selectionbinding.SelectionDialogListHeaderBinding;
import selectionbinding.SelectionDialogListItemBinding;
import selectionbinding.SelectionDialogRadioListItemBinding;

/**
 * Module mapper of the selection dialog's layouts: the dialog and its rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Codes start at 1 so they never equal the 0 that SparseIntArray.get returns for a missing
     * key.
     */
    private static final int LAYOUT_SELECTIONDIALOG = 1;
    
    private static final int LAYOUT_SELECTIONDIALOGLISTHEADER = 2;
    
    private static final int LAYOUT_SELECTIONDIALOGLISTITEM = 3;
    
    private static final int LAYOUT_SELECTIONDIALOGRADIOLISTITEM = 4;

    private static final int LAYOUT_SELECTIONDIALOGDONEBUTTON = 5;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(4);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.selection_dialog, LAYOUT_SELECTIONDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.selection_dialog_list_header, LAYOUT_SELECTIONDIALOGLISTHEADER);
        layoutCodes.put(com.branelor.springdale.R.layout.selection_dialog_list_item, LAYOUT_SELECTIONDIALOGLISTITEM);
        layoutCodes.put(com.branelor.springdale.R.layout.selection_dialog_radio_list_item, LAYOUT_SELECTIONDIALOGRADIOLISTITEM);
        // SparseIntArray's constructor argument is an initial capacity, not a limit, so all five
        // entries are stored.
        layoutCodes.put(com.branelor.springdale.R.layout.selection_dialog_done_button, LAYOUT_SELECTIONDIALOGDONEBUTTON);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Layouts missing from layoutCodes are looked up by these two mappers instead.
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, selection_dialog_radio_list_item's id yields code 4 and reaches the radio
        // row case; an id not in the table yields 0 and the method returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view with no tag throws RuntimeException rather than returning null, since no
            // binding can be chosen without it.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_SELECTIONDIALOG: {
                    if ("layout/selection_dialog_0".equals(tag)) {
                        return new SelectionDialogBinding(bindingComponent, view);
                    }
                    // Any tag other than the exact string, including another dialog layout's tag,
                    // throws IllegalArgumentException naming the expected layout.
                    throw new IllegalArgumentException("The tag for selection_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTIONDIALOGLISTHEADER: {
                    if ("layout/selection_dialog_list_header_0".equals(tag)) {
                        return new SelectionDialogListHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_list_header is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTIONDIALOGLISTITEM: {
                    if ("layout/selection_dialog_list_item_0".equals(tag)) {
                        return new SelectionDialogListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTIONDIALOGRADIOLISTITEM: {
                    if ("layout/selection_dialog_radio_list_item_0".equals(tag)) {
                        return new SelectionDialogRadioListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_radio_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTIONDIALOGDONEBUTTON: {
                    // The done button's binding comes from the app.search.databinding package,
                    // while the other four come from selectionbinding.
                    if ("layout/selection_dialog_done_button_0".equals(tag)) {
                        return new app.search.databinding.SelectionDoneButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for selection_dialog_done_button is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // Only the first view's tag is checked and no binding is built: null or empty arrays,
        // unknown layouts and tagged first views all return null, and a known layout with an
        // untagged first view throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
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
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once; tags not in the map also give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);
        
        static {
            layoutIdsByTag.put("layout/selection_dialog_0", com.branelor.springdale.R.layout.selection_dialog);
            layoutIdsByTag.put("layout/selection_dialog_list_header_0", com.branelor.springdale.R.layout.selection_dialog_list_header);
            layoutIdsByTag.put("layout/selection_dialog_list_item_0", com.branelor.springdale.R.layout.selection_dialog_list_item);
            layoutIdsByTag.put("layout/selection_dialog_radio_list_item_0", com.branelor.springdale.R.layout.selection_dialog_radio_list_item);
            layoutIdsByTag.put("layout/selection_dialog_done_button_0", com.branelor.springdale.R.layout.selection_dialog_done_button);
        }
    }
}
