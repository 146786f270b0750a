/*
 * Runs one school's documents section end to end. Covers folder navigation with breadcrumbs and
 * back, search, the file viewer, and the share sheet's send, copy and download actions, including
 * which completion broadcast counts. The last test binds the viewer layout by itself to check how
 * each file type is loaded. The h1200dp qualifier gives a tall screen, so more rows fit before
 * AppDriver has to scroll.
 */
package com.branelor.app.documents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.branelor.app.AppDriver;
import com.branelor.app.documents.provider.domain.models.DocumentsFile;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.databinding3.DocumentWebViewBinding;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DocumentsFragmentTest {

    /**
     * Files are served by the local server under this prefix, then a numeric segment and the file
     * name.
     */
    private static final String FILES = "http://127.0.0.1:" + AppDriver.PORT + "/files/";

    /** Springdale Middle's documents section, from the sections menu. */
    private static AppDriver openDocuments() {
        AppDriver app = new AppDriver();
        // The school is switched before the menu is opened, so the Documents section is Springdale
        // Middle School's.
        for (String step : new String[] {"text:Got it", "text:Schools", "text:See all schools", "text:Springdale Middle School", "text:Menu", "text:Documents"}) {
            app.step(step);
        }
        // The caller owns the driver and closes it with try-with-resources.
        return app;
    }

    private static int destination(AppDriver app) {
        return app.activity.getNavController().getCurrentDestination().getId();
    }

    private static <T extends Fragment> T dialog(AppDriver app, Class<T> type) {
        // Dialogs are child fragments of the nav host fragment. Gives the first of the given type,
        // or null when none is showing.
        for (Fragment f : app.activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void foldersOpenTheTabsTrimTheCrumbsAndBackGoesUpThenLeaves() {
        try (AppDriver app = openDocuments()) {
            // The root lists a folder with its item count and files with their sizes.
            assertTrue(app.texts().containsAll(List.of("Handbooks", "3 items", "Supply List.pdf", "85 KB", "Bell Schedule.txt")));
            app.step("text:Handbooks");
            app.step("text:Archive");
            assertTrue(app.texts().containsAll(List.of("Handbooks", "Archive", "Student Handbook 2025-26.pdf", "1.1 MB")));
            // Tapping the Handbooks crumb trims the trail after it. "Archive" may still show as a
            // folder row, so the check only requires that it not appear together with the archived
            // file.
            app.step("text:Handbooks");
            assertTrue(app.texts().contains("Dress Code.docx"));
            assertFalse(app.texts().contains("Archive") && app.texts().contains("Student Handbook 2025-26.pdf"));
            app.step("text:Archive");
            // Each back goes up one folder: Archive, then Handbooks, then root, and the third back
            // leaves the section for home.
            app.step("back");
            assertTrue(app.texts().contains("Dress Code.docx"));
            app.step("back");
            assertTrue(app.texts().contains("Supply List.pdf"));
            app.step("back");
            assertEquals(R.id.homeFragment, destination(app));
        }
    }

    @Test
    public void searchFindsNestedEntriesWhoseFoldersDoNotOpenAndBackClosesIt() {
        try (AppDriver app = openDocuments()) {
            app.step("click:menu_search");
            // "2025" matches a file two folders deep, while root files that don't match drop out.
            app.step("type:search_src_text=2025");
            assertTrue(app.texts().contains("Student Handbook 2025-26.pdf"));
            assertFalse(app.texts().contains("Supply List.pdf"));
            app.step("type:search_src_text=arch");
            // Tapping a folder in the results does not open it, so its file stays hidden.
            app.step("text:Archive");
            assertFalse(app.texts().contains("Student Handbook 2025-26.pdf"));
            // One back closes the search and stays on documents, with the query cleared from the
            // screen.
            app.step("back");
            assertEquals(R.id.documentsFragment, destination(app));
            assertTrue(app.texts().contains("Supply List.pdf"));
            assertFalse(app.texts().contains("arch"));
        }
    }

    @Test
    public void aFileOpensInTheViewerWhoseMoreMenuOpensItsSheet() {
        try (AppDriver app = openDocuments()) {
            app.step("text:Supply List.pdf");
            assertEquals(R.id.documentsDetailFragment, destination(app));
            assertTrue(app.texts().contains("Supply List"));
            app.step("click:menu_more");
            // The sheet lists the file's name and size above its actions.
            assertTrue(app.texts().containsAll(List.of("Supply List.pdf", "85 KB", "Send", "Download", "Copy link")));
        }
    }

    @Test
    public void theSheetSendsTheLinkThroughTheChooserAndCopiesIt() {
        try (AppDriver app = openDocuments()) {
            // AppDriver searches from the last child first, so this opens the sheet of the last
            // row, Bell Schedule.txt (2 KB).
            app.step("text:Share");
            assertTrue(app.texts().contains("2 KB"));
            app.step("text:Send");
            // Send starts a chooser that wraps the send intent; the shared link keeps the space in
            // the file name unencoded.
            Intent chooser = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(FILES + "20508/Bell Schedule.txt", send.getStringExtra(Intent.EXTRA_TEXT));
            app.step("text:Copy link");
            ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(FILES + "20508/Bell Schedule.txt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The toast after copying repeats the action's label.
            assertEquals("Copy link", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadAsksForStorageFirstThenEnqueuesTheFileAndCloseCancelsIt() {
        try (AppDriver app = openDocuments()) {
            app.step("text:Share");
            app.step("text:Download");
            // Without the permission, Download only requests it and opens no download dialog yet.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
            assertNull(dialog(app, DownloadFileDialog.class));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Robolectric shows no permission prompt, so the grant is made first and the sheet's
            // callback is invoked by hand with request code 155.
            dialog(app, DocumentsBottomSheetDialog.class).onRequestPermissionsResult(155,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
            app.settle();
            DownloadFileDialog download = dialog(app, DownloadFileDialog.class);
            assertTrue(app.texts().contains("Bell Schedule.txt"));
            ShadowDownloadManager manager = shadowOf(download.getDownloadManager());
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(download.getDownloadId()));
            // The DownloadManager request encodes the space as %20, unlike the shared link.
            assertEquals(FILES + "20508/Bell%20Schedule.txt", request.getUri().toString());
            assertEquals("Bell Schedule.txt", request.getTitle().toString());
            assertTrue(request.getDestination().getPath().endsWith("Download/Bell Schedule.txt"));
            app.step("text:Close");
            // Close removes the queued request and dismisses the dialog.
            assertEquals(0, manager.getRequestCount());
            assertNull(dialog(app, DownloadFileDialog.class));
        }
    }

    /** The dialog's download succeeds; the completion broadcast names the download {@code offset} ids after it. */
    private static void finishDownload(AppDriver app, long offset) {
        // Marks the dialog's request successful, then broadcasts completion for its id plus the
        // offset; an offset of 1 names a download that is not this dialog's.
        DownloadFileDialog download = dialog(app, DownloadFileDialog.class);
        shadowOf(shadowOf(download.getDownloadManager()).getRequest(download.getDownloadId())).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getDownloadId() + offset));
        app.settle();
    }

    @Test
    public void onlyItsOwnFinishedDownloadIsToldAsSaved() {
        try (AppDriver app = openDocuments()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            app.step("text:Share");
            app.step("text:Download");
            // The broadcast names another id, so no toast may appear.
            finishDownload(app, 1);
            assertNull(ShadowToast.getTextOfLatestToast());
            // The sheet is still open, so a second Download starts a new dialog and request.
            app.step("text:Download");
            finishDownload(app, 0);
            assertEquals("File downloaded", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theViewerPlaysMediaInlineShowsOfficeFilesThroughTheOnlineViewerAndLoadsTheRest() {
        try (AppDriver app = new AppDriver()) {
            // The viewer layout is inflated and bound directly, without navigation, so each file
            // type can be set in turn.
            DocumentWebViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app.activity), R.layout.documents_detail_fragment, null, false);
            ShadowWebView web = shadowOf(binding.webView);
            // Each case pairs an extension with markup the loaded HTML must contain. "MP3" is
            // upper case while its URL is lower case, so matching must ignore case.
            String[][] cases = {{"mp4", "<video"}, {"MP3", "<audio"}, {"png", "<img src=\"" + FILES + "x.png\""}};
            for (String[] c : cases) {
                binding.setFile(new DocumentsFile(1, FILES + "x." + c[0].toLowerCase(), "x", c[0], "1 KB", false));
                binding.executePendingBindings();
                assertTrue(c[0], web.getLastLoadData().data.contains(c[1]));
            }
            for (String extension : new String[] {"pdf", "docx"}) {
                binding.setFile(new DocumentsFile(1, FILES + "x." + extension, "x", extension, "1 KB", false));
                binding.executePendingBindings();
                // PDF and Word files open through the online viewer, with the file URL encoded as
                // its parameter.
                assertEquals("https://docs.google.com/viewerng/viewer?url=" + Uri.encode(FILES + "x." + extension), web.getLastLoadedUrl());
            }
            binding.setFile(new DocumentsFile(1, FILES + "x.txt", "x", "txt", "1 KB", false));
            binding.executePendingBindings();
            // Any other type loads its URL directly.
            assertEquals(FILES + "x.txt", web.getLastLoadedUrl());
        }
    }
}
