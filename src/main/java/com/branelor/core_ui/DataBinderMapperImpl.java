/*
 * Turns root views of the eight core_ui layouts into their binding objects. A layout resource id
 * is mapped through layoutCodes to a local code from 1 to 8. The root's tag must then match that
 * layout's single accepted tag string before the matching binding class is built; a known layout
 * with a wrong or missing tag throws. The multi-root getDataBinder repeats this for
 * branelor_switch alone. LayoutTagLookup holds the same tag strings in reverse, from tag to
 * resource id, for getLayoutId. Both tables are filled in static initializers and only read
 * afterwards.
 */
package com.branelor.core_ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.ui.bindings.AddDocumentBinding;
import app.ui.bindings.DownloadProgressBinding;
import app.ui.bindings.GotItDialogBinding;
import app.ui.bindings.InsertLinkBinding;
import app.ui.bindings.InsertUrlBinding;
import uibinding.SwitchBinding;
import app.ui.bindings.WaitProgressBinding;
import app.ui.bindings.WebViewFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the core_ui layouts. branelor_switch is the only layout here that can be bound from
 * several root views; the other seven accept a single root only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * No code is 0, because SparseIntArray.get reports an absent key as 0. The values are not in
     * declaration order (switch is 1, download progress button is 2), so cases match by value, not
     * position.
     */
    private static final int LAYOUT_APPTEGYSWITCH = 1;
    
    
    
    
    private static final int LAYOUT_FRAGMENTADDDOCUMENTDIALOG = 3;
    
    private static final int LAYOUT_FRAGMENTINSERTLINKDIALOG = 4;
    
    private static final int LAYOUT_FRAGMENTINSERTURLDIALOG = 5;
    
    private static final int LAYOUT_DOWNLOADPROGRESSBUTTON = 2;
    
    private static final int LAYOUT_ONBOARDINGDIALOG = 6;
    
    private static final int LAYOUT_PROGRESSINDICATORDIALOG = 7;
    
    private static final int LAYOUT_WEBVIEWFRAGMENT = 8;
    
    
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(8);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.branelor_switch, LAYOUT_APPTEGYSWITCH);
        layoutCodes.put(com.branelor.springdale.R.layout.fragment_add_document_dialog, LAYOUT_FRAGMENTADDDOCUMENTDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.fragment_insert_link_dialog, LAYOUT_FRAGMENTINSERTLINKDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.fragment_insert_url_dialog, LAYOUT_FRAGMENTINSERTURLDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.download_progress_button, LAYOUT_DOWNLOADPROGRESSBUTTON);
        layoutCodes.put(com.branelor.springdale.R.layout.onboarding_dialog, LAYOUT_ONBOARDINGDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.progress_indicator_dialog, LAYOUT_PROGRESSINDICATORDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Only the base adapters mapper is listed here. The class_section_menu, gallery and
        // image_editor mappers each list this core_ui mapper as one of their own dependencies.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, the resource id of onboarding_dialog gives code 6. A root tagged
        // "layout/onboarding_dialog_0" then yields GotItDialogBinding, while a root tagged
        // "layout/webview_fragment_0" throws IllegalArgumentException. An id that is not in the
        // table gives 0 and falls through to null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_APPTEGYSWITCH: {
                    if ("layout/branelor_switch_0".equals(tag)) {
                        // Even from a single root, the switch binding is built from a one-element
                        // array, the same constructor form that the multi-root path uses.
                        return new SwitchBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for branelor_switch is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDDOCUMENTDIALOG: {
                    if ("layout/fragment_add_document_dialog_0".equals(tag)) {
                        return new AddDocumentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_document_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINSERTLINKDIALOG: {
                    if ("layout/fragment_insert_link_dialog_0".equals(tag)) {
                        return new InsertLinkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_insert_link_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINSERTURLDIALOG: {
                    if ("layout/fragment_insert_url_dialog_0".equals(tag)) {
                        return new InsertUrlBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_insert_url_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_DOWNLOADPROGRESSBUTTON: {
                    if ("layout/download_progress_button_0".equals(tag)) {
                        return new DownloadProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for download_progress_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGDIALOG: {
                    if ("layout/onboarding_dialog_0".equals(tag)) {
                        return new GotItDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PROGRESSINDICATORDIALOG: {
                    if ("layout/progress_indicator_dialog_0".equals(tag)) {
                        return new WaitProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for progress_indicator_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_WEBVIEWFRAGMENT: {
                    if ("layout/webview_fragment_0".equals(tag)) {
                        return new WebViewFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // A null or empty array returns before any lookup, so views[0] below is always present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked, and it stands for the whole array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only branelor_switch has a case here. Any other known layout code passes the tag
            // check, falls out of the switch and returns null.
            switch(localizedLayoutId) {
                case  LAYOUT_APPTEGYSWITCH: {
                    if ("layout/branelor_switch_0".equals(tag)) {
                        // The whole array is passed on, so the binding receives every root, not
                        // just the first one whose tag was checked.
                        return new SwitchBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for branelor_switch is invalid. Received: " + tag);
                }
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
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        // Unknown and null tags both give 0, which lies outside the resource ids stored in the
        // table.
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        /**
         * Holds the same eight tag strings that getDataBinder compares against. A tag changed in
         * only one of the two places makes getLayoutId and getDataBinder disagree about that
         * layout.
         */
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(8);
        
        static {
            layoutIdsByTag.put("layout/branelor_switch_0", com.branelor.springdale.R.layout.branelor_switch);
            layoutIdsByTag.put("layout/fragment_add_document_dialog_0", com.branelor.springdale.R.layout.fragment_add_document_dialog);
            layoutIdsByTag.put("layout/fragment_insert_link_dialog_0", com.branelor.springdale.R.layout.fragment_insert_link_dialog);
            layoutIdsByTag.put("layout/fragment_insert_url_dialog_0", com.branelor.springdale.R.layout.fragment_insert_url_dialog);
            layoutIdsByTag.put("layout/download_progress_button_0", com.branelor.springdale.R.layout.download_progress_button);
            layoutIdsByTag.put("layout/onboarding_dialog_0", com.branelor.springdale.R.layout.onboarding_dialog);
            layoutIdsByTag.put("layout/progress_indicator_dialog_0", com.branelor.springdale.R.layout.progress_indicator_dialog);
            layoutIdsByTag.put("layout/webview_fragment_0", com.branelor.springdale.R.layout.webview_fragment);
        }
    }
}
