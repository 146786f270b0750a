/*
 * Reacts to the image editor activity's observed values with one Observer class that serves many
 * sources. callingIndClass, fixed at construction, chooses which value an instance handles and how
 * the incoming object is cast. The branches drive the activity: launching the picker or camera,
 * showing the input source sheet, rebuilding the thumbnail adapter, loading an image into the crop
 * view, filling its alt text, toggling toolbar items while loading, and returning the images as
 * the result. The cast in each branch must match the type of the value the instance observes.
 */
package app.imageeditor.callbacks;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding4.ImageAltTextBaseBinding;

import com.branelor.image_editor.ChooseInputPhotoBottomSheet;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.springdale.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;

public final class ImageEditorObserver implements Observer<Object> {


    public ImageEditorObserver(ImageEditorActivity activityInput, int callingIndex) {
        callingIndClass = callingIndex;
        activity = activityInput;
    }

    // Selects which of the activity's observed values this instance handles
    public final int callingIndClass;
    public final ImageEditorActivity activity;

    @Override
    public void onChanged(Object it) {

        switch (callingIndClass) {
            case 0:
                Boolean it0 = (Boolean) it;

                ImageEditorActivity this$0 = activity;

                // A false value launches the intent that createImageIntent builds from
                // openCameraOnStart, through resultLauncher and with no launch options.
                if (!it0) {
                    ActivityResultLauncher<Intent> cont = this$0.resultLauncher;
                    Intent imageIntent = this$0.createImageIntent(this$0.openCameraOnStart);
                    cont.launch(imageIntent, null);
                }

                break;
            case 1:
                Boolean it1 = (Boolean) it;

                this$0 = activity;
                // True only refreshes the save button; false hides the thumbnail list and the
                // delete menu item.
                if (it1) {
                    this$0.updateSaveButton();
                } else {
                    ((ImageAltTextBaseBinding) this$0.getMBinding()).imagesList.setVisibility(View.INVISIBLE);
                    ((ImageAltTextBaseBinding) this$0.getMBinding()).toolbar.getMenu().findItem(R.id.delete_menu).setVisible(false);
                }
                break;

            case 2:
                ImagePickerItem it2 = (ImagePickerItem) it;

                this$0 = activity;
                this$0.loadToCropFromThumbnail(it2);
                break;

            case 3:
                Integer changeButtonCount = (Integer) it;

                this$0 = activity;
                int count = (int) changeButtonCount;
                // The sheet's source callback, an EventsAdapterUpdate over the activity, is set
                // before show, and the fragment tag is the sheet class's simple name.
                FragmentManager supportManager = this$0.getSupportFragmentManager();
                EventsAdapterUpdate sourceSelected = new EventsAdapterUpdate(this$0);

                ChooseInputPhotoBottomSheet chooseInputPhotoBottomSheet = new ChooseInputPhotoBottomSheet();

                chooseInputPhotoBottomSheet.onSourceSelected = sourceSelected;

                chooseInputPhotoBottomSheet.show(supportManager,
                        Reflection.getOrCreateKotlinClass(ChooseInputPhotoBottomSheet.class).getSimpleName());
                break;

            case 4:
                ArrayList arrayList = (ArrayList) it;

                this$0 = activity;

                // A null list changes nothing.
                if (arrayList != null) {
                    // The first image becomes current only when the crop view holds no image, so
                    // an image already shown is kept, and an empty list selects nothing yet still
                    // gets an adapter. Example: three items and an empty crop view make the first
                    // item current.
                    if (((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.getCroppedImage() == null) {
                        ArrayList<ImagePickerItem> images = this$0.getViewModel().images.getValue();
                        if (images != null) {
                            // Nothing to select from an empty list
                            if (images.isEmpty()) {
                                images = null;
                            }

                            if (images != null) {
                                ImagePickerItem selectedImage = kotlin.collections.CollectionsKt.firstOrNull(images);
                                if (selectedImage != null) {
                                    this$0.getViewModel().setCurrentImage(selectedImage);
                                }
                            }
                        }
                    }

                    // Each emission replaces the previous adapter with a new one over the emitted
                    // list, and the save button is then refreshed to match.
                    this$0.imageEditorAdapter = new ImageListAdapter(arrayList,
                            this$0.getViewModel(),
                            this$0.maxThumbnailPositions);

                    RecyclerView imagesList = ((ImageAltTextBaseBinding) this$0.getMBinding()).imagesList;
                    ImageListAdapter adapter = this$0.imageEditorAdapter;

                    imagesList.setAdapter(adapter);
                    this$0.updateSaveButton();
                }

                break;
            case 5:
                ImagePickerItem currentImage = (ImagePickerItem) it;

                this$0 = activity;

                // A null current image leaves the alt text field as it was.
                if (currentImage != null) {
                    ((ImageAltTextBaseBinding) this$0.getMBinding()).altTextInput.setText(new SpannableStringBuilder(currentImage.altText));
                }
                break;
            case 6:
                Boolean editedImages = (Boolean) it;
                this$0 = activity;
                // True keeps editing: the first image, or null when the list is missing or empty,
                // is reloaded into the crop view.
                if (editedImages) {

                    this$0.updateSaveButton();
                    ArrayList<ImagePickerItem> list0 = this$0.getViewModel().images.getValue();
                    ImagePickerItem fillList = list0 == null ? null : kotlin.collections.CollectionsKt.firstOrNull(list0);
                    this$0.loadToCropFromThumbnail(fillList);
                } else {
                    // False ends the editor with RESULT_OK (-1) and puts the images list under the
                    // "images" extra.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("images",
                            this$0.getViewModel().images.getValue());
                    this$0.setResult(-1, resultIntent);
                    this$0.finish();
                }
                break;
            default:
                // While loading is true, delete, crop and rotate are disabled; they are enabled
                // again when the flag turns false.
                Boolean bLoading = (Boolean) it;

                this$0 = activity;

                ((ImageAltTextBaseBinding) this$0.getMBinding()).toolbar.getMenu().findItem(R.id.delete_menu).setEnabled(!bLoading);
                ((ImageAltTextBaseBinding) this$0.getMBinding()).toolbar.getMenu().findItem(R.id.crop_menu).setEnabled(!bLoading);
                ((ImageAltTextBaseBinding) this$0.getMBinding()).toolbar.getMenu().findItem(R.id.rotate_menu).setEnabled(!bLoading);
        }
    }


}
