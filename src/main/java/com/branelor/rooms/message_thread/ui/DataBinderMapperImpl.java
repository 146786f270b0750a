/*
 * Maps thirteen message thread layouts, covering list items, attachment rows, a bottom sheet
 * dialog and three fragments, to their binding classes for Android data binding. getDataBinder
 * converts a layout resource id into an index from 1 to 13 through layoutCodes. It checks that the
 * root view's tag is the matching "layout/<name>_0" string and then constructs the binding chosen
 * by the switch. getLayoutId reverses the tag lookup through LayoutTagMap. The two static tables
 * and the switch have to stay consistent: a layout that is missing from any of them either returns
 * null or throws.
 */
package com.branelor.rooms.message_thread.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding2.AssignmentItemBinding;
import app.databinding2.AttachmentDownloadBinding;
import app.databinding2.AttachmentIconBinding;
import app.databinding2.AttachmentStatusBinding;
import app.databinding2.AttachmentsFragmentBinding;
import app.databinding2.DeleteAttachmentBinding;
import app.databinding2.DownloadAttachmentBinding;
import app.databinding2.HeaderBinding;
import app.databinding2.MembersFragmentBinding;
import app.databinding2.MessageThreadFragmentBinding;
import app.databinding2.MessageThreadItemBinding;
import app.databinding2.RecipientItemBinding;
import app.databinding2.ResendCardBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> internal binding index
    public static final SparseIntArray layoutCodes = new SparseIntArray(13);

    public static class LayoutTagMap {
        /**
         * Each key is exactly the tag string that the corresponding switch case compares, so a tag
         * accepted by getLayoutId is also accepted by getDataBinder for the same layout.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(13);

        static {
            layoutIdByTag.put("layout/attachments_list_item_0", R.layout.attachments_list_item);
            layoutIdByTag.put("layout/document_attachment_list_item_0", R.layout.document_attachment_list_item);
            layoutIdByTag.put("layout/image_attachment_list_item_0", R.layout.image_attachment_list_item);
            layoutIdByTag.put("layout/members_list_item_0", R.layout.members_list_item);
            layoutIdByTag.put("layout/message_document_attachment_list_item_0", R.layout.message_document_attachment_list_item);
            layoutIdByTag.put("layout/message_failed_bottom_sheet_dialog_0", R.layout.message_failed_bottom_sheet_dialog);
            layoutIdByTag.put("layout/message_image_attachment_list_item_0", R.layout.message_image_attachment_list_item);
            layoutIdByTag.put("layout/message_thread_fragment_0", R.layout.message_thread_fragment);
            layoutIdByTag.put("layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_attachments_fragment);
            layoutIdByTag.put("layout/messages_thread_members_fragment_0", R.layout.messages_thread_members_fragment);
            layoutIdByTag.put("layout/received_message_list_item_0", R.layout.received_message_list_item);
            layoutIdByTag.put("layout/recipient_list_item_0", R.layout.recipient_list_item);
            layoutIdByTag.put("layout/sent_message_list_item_0", R.layout.sent_message_list_item);
        }
    }

    static {
        // These numbers are the switch cases in getDataBinder; for example,
        // message_thread_fragment is stored as 8, and case 8 builds MessageThreadFragmentBinding.
        // Renumbering one entry without changing its case would pair that layout with the wrong
        // tag check and throw.
        layoutCodes.put(R.layout.attachments_list_item, 1);
        layoutCodes.put(R.layout.document_attachment_list_item, 2);
        layoutCodes.put(R.layout.image_attachment_list_item, 3);
        layoutCodes.put(R.layout.members_list_item, 4);
        layoutCodes.put(R.layout.message_document_attachment_list_item, 5);
        layoutCodes.put(R.layout.message_failed_bottom_sheet_dialog, 6);
        layoutCodes.put(R.layout.message_image_attachment_list_item, 7);
        layoutCodes.put(R.layout.message_thread_fragment, 8);
        layoutCodes.put(R.layout.messages_thread_attachments_fragment, 9);
        layoutCodes.put(R.layout.messages_thread_members_fragment, 10);
        layoutCodes.put(R.layout.received_message_list_item, 11);
        layoutCodes.put(R.layout.recipient_list_item, 12);
        layoutCodes.put(R.layout.sent_message_list_item, 13);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Three mappers are added to a list created with capacity 10; the capacity only sizes the
        // backing array at the start and does not limit the list's contents.
        ArrayList<DataBinderMapper> result = new ArrayList<>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0, and the method returns null before it touches the view.
        int id = layoutCodes.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A view that belongs to a known layout but carries no tag is treated as an error, not as
        // a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares the tag by String.equals with one literal, so a tag that is not an
        // equal String fails. Example: layoutId R.layout.received_message_list_item gives 11 and
        // needs "layout/received_message_list_item_0" to return AssignmentItemBinding. A tag of
        // "layout/sent_message_list_item_0" for that layoutId throws, even though case 13 accepts
        // it, because the tag must belong to the same layout as the id.
        switch (id) {
            case 1:
                if ("layout/attachments_list_item_0".equals(tag)) {
                    return new AttachmentDownloadBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for attachments_list_item is invalid. Received: " + tag);
            case 2:
                if ("layout/document_attachment_list_item_0".equals(tag)) {
                    return new DeleteAttachmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for document_attachment_list_item is invalid. Received: " + tag);
            case 3:
                if ("layout/image_attachment_list_item_0".equals(tag)) {
                    return new AttachmentStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for image_attachment_list_item is invalid. Received: " + tag);
            case 4:
                if ("layout/members_list_item_0".equals(tag)) {
                    return new HeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for members_list_item is invalid. Received: " + tag);
            case 5:
                if ("layout/message_document_attachment_list_item_0".equals(tag)) {
                    return new DownloadAttachmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_document_attachment_list_item is invalid. Received: " + tag);
            // The only dialog layout in the table; a matching tag returns ResendCardBinding.
            case 6:
                if ("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
                    return new ResendCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_failed_bottom_sheet_dialog is invalid. Received: " + tag);
            case 7:
                if ("layout/message_image_attachment_list_item_0".equals(tag)) {
                    return new AttachmentIconBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_image_attachment_list_item is invalid. Received: " + tag);
            case 8:
                if ("layout/message_thread_fragment_0".equals(tag)) {
                    return new MessageThreadFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for message_thread_fragment is invalid. Received: " + tag);
            case 9:
                if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                    return new AttachmentsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
            case 10:
                if ("layout/messages_thread_members_fragment_0".equals(tag)) {
                    return new MembersFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
            case 11:
                if ("layout/received_message_list_item_0".equals(tag)) {
                    return new AssignmentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for received_message_list_item is invalid. Received: " + tag);
            case 12:
                if ("layout/recipient_list_item_0".equals(tag)) {
                    return new RecipientItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recipient_list_item is invalid. Received: " + tag);
            case 13:
                if ("layout/sent_message_list_item_0".equals(tag)) {
                    return new MessageThreadItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sent_message_list_item is invalid. Received: " + tag);
            // Reached only for an index outside 1 to 13, which the static table never stores.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is built from an array of views. Null comes back for a null or empty array,
        // an unknown layout, or a first view that has a tag; a known layout whose first view has
        // no tag throws instead.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR id lookup is done here; every localId gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Because of short-circuit evaluation the map is queried only for a non-null tag. Both a
        // null tag and an unlisted tag return 0, the same value layoutCodes uses for a missing
        // key.
        if (tag == null || (tmpVal = LayoutTagMap.layoutIdByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
