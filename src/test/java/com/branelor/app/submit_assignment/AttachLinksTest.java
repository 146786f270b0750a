/*
 * Opens the student's worksheet submit screen and, through its attachment picker sheet, adds a
 * Drive link and then a plain link. Each dialog is reached as a child of the sheet, which is a
 * child of the submit screen, both under the same tag. It checks that a non-Drive address is
 * refused with a field error, that an ftp address cannot be submitted, and that the two accepted
 * links end up in the screen's attachment state and on screen. The tall screen qualifier gives the
 * screen 2000dp of height.
 */
package com.branelor.app.submit_assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.attachments.model.Attachment2;
import app.attachments.model.AttachmentType2;
import app.attachments.ui.GoogleDriveLinkDialog;
import app.attachments.ui.InsertLinkDialog;

/** The submit screen's picker sheet: a Drive link and a link are attached, only when they are ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AttachLinksTest {

    @Test
    public void aDriveLinkAndALinkAreAttachedWhenTheyAreOnes() {
        try (AppDriver app = SubmitAssignmentFragmentTest.open("sofia.lopez@example.org", "sofia2026", "Linear equations worksheet")) {
            SubmitAssignmentFragment screen = (SubmitAssignmentFragment) SubmitAssignmentFragmentTest.screen(app);
            app.step("click:b_add_attach");
            app.step("text:Drive link");
            // The sheet is found under the tag in the screen's child manager, then the dialog
            // under the same tag in the sheet's child manager.
            GoogleDriveLinkDialog drive = (GoogleDriveLinkDialog) screen.getChildFragmentManager().findFragmentByTag("javaClass")
                    .getChildFragmentManager().findFragmentByTag("javaClass");
            // a web address that is not Drive's or Docs' is refused, the field marked
            drive.getBinding().linkInput.setText("https://example.org/notes");
            app.step("text:Add");
            // The refused address adds nothing: the attachment state is still empty.
            assertTrue(screen.getViewModel().getAttachmentsState().getValue().isEmpty());
            assertEquals(app.activity.getString(R.string.field_invalid), drive.getBinding().linkInputLayout.getError().toString());
            // A Docs address is accepted and becomes the first attachment, at index 0.
            drive.getBinding().linkInput.setText("https://docs.google.com/document/d/7");
            app.step("text:Add");
            app.step("click:b_add_attach");
            app.step("text:Link");
            InsertLinkDialog link = (InsertLinkDialog) screen.getChildFragmentManager().findFragmentByTag("javaClass")
                    .getChildFragmentManager().findFragmentByTag("javaClass");
            // only http(s) addresses can be added
            link.getBinding().linkInput.setText("ftp://example.org/notes.txt");
            // The Add button stays disabled for an ftp address, so no Add step is taken for it.
            assertFalse(link.getBinding().submitButton.isEnabled());
            link.getBinding().linkInput.setText("https://example.org/notes");
            app.step("text:Add");
            // Index 0 holds the Docs link added first, so the plain link is checked at index 1.
            List<Attachment2> attached = screen.getViewModel().getAttachmentsState().getValue();
            assertEquals(2, attached.size());
            assertEquals(AttachmentType2.LINK, attached.get(1).type);
            assertEquals("https://example.org/notes", attached.get(1).url);
            // Both addresses are shown as text on the screen.
            assertTrue(app.texts().containsAll(List.of("https://docs.google.com/document/d/7", "https://example.org/notes")));
        }
    }
}
