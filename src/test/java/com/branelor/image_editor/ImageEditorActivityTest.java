/*
 * Drives the image editor launched from a submit screen's attach sheet. A PNG is written to the
 * cache and returned as the picker's result, then rotate, crop, alt text and save are checked on
 * the decoded file and on what the stub server stores after upload. A second test covers crop
 * mode's buttons, the menu while loading, the adapter's empty slot and limit, delete's confirm
 * dialog and cancelled pickers. openEditor keeps the launch request in editorRequest so the
 * editor's result can later be handed back to the submit screen, and pick and menu idle the main
 * looper so callbacks run before the asserts.
 */
package com.branelor.image_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.SubmitAssignmentFragmentTest;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import app.attachments.model.Attachment2;
import app.assignment.SubmitAssignmentViewModel;
import app.databinding4.ImageAltTextBaseBinding;
import app.databinding4.ImageItemBinding2;
import app.imageeditor.callbacks.ImageListAdapter;
import app.imageeditor.callbacks.ImagePickerItem;

/** The image editor, reached from a submit screen's attach sheet (Gallery) with a picked PNG. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {

    /**
     * Set by openEditor and used when the editor's result is delivered back to the submit screen's
     * activity.
     */
    private ShadowActivity.IntentForResult editorRequest;

    /** Opens an assignment's submit screen from its card, taps attach, then Gallery: the editor starts. */
    private ImageEditorActivity openEditor(AppDriver app) {
        // FileProvider keeps its roots from the first call; each test has another files folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        app.step("click:b_add_attach");
        app.step("text:Gallery");
        // The attach sheet starts the editor for a result, and Robolectric only records that
        // request, so it is kept to be answered later.
        editorRequest = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(ImageEditorActivity.class.getName(), editorRequest.intent.getComponent().getClassName());
        // The editor is built from the recorded intent, since started activities are recorded here
        // rather than run.
        return Robolectric.buildActivity(ImageEditorActivity.class, editorRequest.intent).setup().get();
    }

    private static AppDriver submitScreen() {
        return SubmitAssignmentFragmentTest.open("sofia.lopez@example.org", "sofia2026", "Linear equations worksheet");
    }

    /** Answers the editor's picker with a width x height PNG. */
    private static void pick(ImageEditorActivity editor, int width, int height) throws Exception {
        // The editor has already asked for a picker by this point, and its GET_CONTENT request is
        // the one answered.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // nanoTime keeps each picked file name distinct within the cache folder.
        File png = new File(editor.getCacheDir(), "picked" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file uri for the written PNG, and idling the main looper lets the editor load
        // it before the caller reads its state.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap decode(ImagePickerItem item) throws Exception {
        // Decodes the item's file from disk, so each call sees the latest edit written there.
        try (FileInputStream in = new FileInputStream(item.path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static View missingAltIcon(RecyclerView strip) {
        // Child 0 of the strip is the first image's row, and its data binding gives the
        // missing-alt-text icon.
        return ((ImageItemBinding2) DataBindingUtil.getBinding(strip.getChildAt(0))).missingAltTextIcon;
    }

    private static void menu(ImageEditorActivity editor, int id) {
        // Runs the toolbar action by id as a tap would, then idles so its work finishes.
        editor.getMBinding().toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedPhotoIsRotatedCroppedDescribedAndUploadedBySheet() throws Exception {
        try (AppDriver app = submitScreen()) {
            ImageEditorActivity editor = openEditor(app);
            pick(editor, 60, 40);
            ImagePickerItem item = editor.getViewModel().currentImage.getValue();
            // The loaded drawable starts at the picked 60 by 40 size.
            assertEquals(60, editor.getMBinding().cropImageView.getDrawable().getIntrinsicWidth());
            menu(editor, R.id.rotate_menu);
            // Rotating swaps the file's sides: 60 wide by 40 high becomes 40 by 60.
            assertEquals(40, decode(item).getWidth());
            assertEquals(60, decode(item).getHeight());
            menu(editor, R.id.crop_menu);
            // On the 40 by 60 image, the rect from (5,10) to (25,40) is 20 wide and 30 high, and
            // the saved file takes that size.
            editor.getMBinding().cropImageView.setCropRect(new Rect(5, 10, 25, 40));
            editor.getMBinding().cropDoneButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(20, decode(item).getWidth());
            assertEquals(30, decode(item).getHeight());

            RecyclerView strip = editor.getMBinding().imagesList;
            // The icon shows while the image has no alt text, and typing some hides it once the
            // looper runs.
            assertEquals(View.VISIBLE, missingAltIcon(strip).getVisibility());
            editor.getMBinding().altTextInput.setText("A blue square");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, missingAltIcon(strip).getVisibility());
            menu(editor, R.id.save_menu);
            Intent result = shadowOf(editor).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            // The saved result carries the edited items, alt text included, in the images extra.
            ArrayList<ImagePickerItem> images = result.getParcelableArrayListExtra("images");
            assertEquals("A blue square", images.get(0).altText);

            // Hands the editor's result to the submit screen's activity as if the editor had
            // returned it.
            shadowOf(app.activity).receiveResult(editorRequest.intent, Activity.RESULT_OK, result);
            SubmitAssignmentViewModel submission = ((SubmitAssignmentFragment) SubmitAssignmentFragmentTest.screen(app)).getViewModel();
            int before = submission.getAttachmentsState().getValue().size();
            // The upload completes asynchronously, so this polls up to 40 rounds of 100 ms for the
            // attachment list to grow, settling between rounds.
            for (int i = 0; i < 40 && submission.getAttachmentsState().getValue().size() == before; i++) {
                Thread.sleep(100);
                app.settle();
            }
            // The new attachment sits at index before, just past those present before the upload,
            // and the server's stored bytes decode to the cropped 20 by 30 size.
            Attachment2 uploaded = submission.getAttachmentsState().getValue().get(before);
            byte[] bytes = (byte[]) app.server.upload(uploaded.id)[4];
            Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertEquals(20, stored.getWidth());
            assertEquals(30, stored.getHeight());
        }
    }

    @Test
    public void deleteAsksAndTheEditorsRules() throws Exception {
        try (AppDriver app = submitScreen()) {
            ImageEditorActivity editor = openEditor(app);
            pick(editor, 30, 30);
            ImageAltTextBaseBinding binding = editor.getMBinding();
            // crop mode shows done and cancel, and hides the alt text
            menu(editor, R.id.crop_menu);
            assertEquals(View.VISIBLE, binding.cropDoneButton.getVisibility());
            assertEquals(View.VISIBLE, binding.cropCancelButton.getVisibility());
            assertEquals(View.GONE, binding.altTextLayout.getVisibility());
            binding.cropCancelButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel leaves crop mode and brings the alt text field back.
            assertEquals(View.VISIBLE, binding.altTextLayout.getVisibility());
            // the menu is disabled while loading
            editor.getViewModel().isLoading.setValue(true);
            // Setting isLoading to true disables the rotate item; it is set back to false so the
            // later menu actions still work.
            assertFalse(binding.toolbar.getMenu().findItem(R.id.rotate_menu).isEnabled());
            editor.getViewModel().isLoading.setValue(false);
            // the empty slot only below the limit
            assertEquals(2, editor.imageEditorAdapter.getItemCount());
            assertEquals(editor.imageEditorAdapter.getEmptyViewType(), editor.imageEditorAdapter.getItemViewType(1));
            ArrayList<ImagePickerItem> full = new ArrayList<>();
            for (int i = 0; i < 5; i++) full.add(editor.getViewModel().images.getValue().get(0));
            // A separate adapter with five copies and a limit of 5 adds no slot: it has five
            // items, and the last one's view type is 0 rather than the empty type.
            ImageListAdapter atLimit = new ImageListAdapter(full, editor.getViewModel(), 5);
            assertEquals(5, atLimit.getItemCount());
            assertEquals(0, atLimit.getItemViewType(4));
            // the empty slot asks for the source; a cancelled picker keeps the editor with its image
            binding.imagesList.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((ChooseInputPhotoBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("ChooseInputPhotoBottomSheet"))
                    .requireView().findViewById(R.id.openGallery).performClick();
            Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
            shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
            // Because an image is already present, the cancelled picker leaves the editor open.
            assertFalse(editor.isFinishing());
            // delete asks: No keeps the image, Yes removes it
            menu(editor, R.id.delete_menu);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Answering No on the confirm dialog keeps the one image.
            assertEquals(1, editor.getViewModel().images.getValue().size());
            menu(editor, R.id.delete_menu);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(editor.getViewModel().images.getValue().isEmpty());
            // Once the last image is deleted, the strip turns INVISIBLE.
            assertEquals(View.INVISIBLE, binding.imagesList.getVisibility());
            // with no images a cancelled picker closes the editor
            editor.resultLauncher.launch(editor.createImageIntent(false));
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        }
    }
}
