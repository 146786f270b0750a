/*
 * Handles the image editor activity's events: the picker or camera result, toolbar menu clicks,
 * and the crop view's image-loaded and crop-finished callbacks, all acting on the activity given
 * to the constructor. A result yields a URI, either for the camera's photoFile or for picked
 * content. If that content is unreadable without storage permission, the URI is kept in
 * cropImageUri and the permission is requested. Otherwise the content is copied into a new
 * app-owned file, photoFile is pointed at the copy, and the URI is loaded into the crop view. When
 * the load ends, onSetImageUriComplete adds photoFile to the view model's images, and a finished
 * crop reaches onCropImageComplete, which writes over the current image's file.
 */
package app.imageeditor.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.databinding4.ImageAltTextBaseBinding;

import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.springdale.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.Unit;

public final class ImageEditorCallbacks implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener
        , Toolbar.OnMenuItemClickListener, ActivityResultCallback
{

    public final ImageEditorActivity activity;

    public ImageEditorCallbacks(ImageEditorActivity activityInput, int callingIndex) {
         activity = activityInput;
    }


    @Override
    public void onActivityResult(Object it) {
        try {
            ImageEditorActivity this$0 = activity;

            ActivityResult result = (ActivityResult) it;
            // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK; any other code does nothing.
            switch (result.getResultCode()) {
                default:
                    break;
                case 0:
                    ArrayList<ImagePickerItem> images = this$0.getViewModel().images.getValue();

                    // Cancelling with no images yet closes the editor with a cancelled result;
                    // when images already exist the editor stays open.
                    if ((images != null ? images : new ArrayList<>()).isEmpty()) {
                        Intent data = new Intent();
                        this$0.setResult(0, data);
                        this$0.finish();
                    }
                    break;
                case -1:
                    boolean isFromImage = false;

                    Uri uri = null;

                    Intent data = result.getData();

                    Unit unit;

                    if (data == null) {
                        unit = null;
                    } else {


                        // No data URI, or an IMAGE_CAPTURE action, means the camera wrote to
                        // photoFile; any other URI is picked content and is used as returned.
                        if (data.getData() != null) {
                            boolean isCapture;
                            String action = data.getAction();
                            if (action != null) {
                                if (action.contentEquals("android.media.action.IMAGE_CAPTURE")) {
                                    isCapture = true;
                                } else {
                                    isCapture = false;
                                }

                                if (isCapture) {
                                    isFromImage = true;
                                }
                            }
                        } else {
                            isFromImage = true;
                        }


                        if (isFromImage) {
                            File photoFile = this$0.photoFile;

                            String photoPath = photoFile.getAbsolutePath();
                            // The camera file is straightened from its EXIF orientation before its
                            // FileProvider URI is built.
                            this$0.rotateByExif(photoPath);
                            uri = FileProvider.getUriForFile(this$0, (String) this$0.fileProviderAuthority.getValue(),
                                    this$0.photoFile);
                        } else {
                            uri = data.getData();
                        }

                        // An ErrnoException cause means the content can't be read without storage permission
                        boolean needPermissionToLocalPhotosGallery = false;
                        try {
                            // Opening and then closing a stream only tests whether the URI is
                            // readable; any failure other than the permission case is ignored at
                            // this point.
                            InputStream probeStream = this$0.getContentResolver()
                                    .openInputStream(uri);
                            if (probeStream != null) {
                                probeStream.close();
                            }
                        } catch (FileNotFoundException notFound) {
                            Throwable cause = notFound.getCause();
                            if (cause instanceof ErrnoException) {
                                needPermissionToLocalPhotosGallery = true;
                            }
                        } catch (Exception ignored) {
                        }

                        // 0 is PackageManager.PERMISSION_GRANTED, so this runs only when the
                        // permission is missing and the probe showed it is needed; in that case
                        // nothing is loaded below.
                        if (this$0.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                                != 0 && needPermissionToLocalPhotosGallery) {
                            if (uri != null) {
                                this$0.cropImageUri = uri;
                            }

                            this$0.requestPermissions(
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
                        }

                        if (!needPermissionToLocalPhotosGallery) {

                            if (uri != null) {
                                // The content is copied in 4 KiB chunks into a new
                                // photo<millis>.jpg, and photoFile then points at the copy, so the
                                // image added when loading completes is an app-owned file rather
                                // than the returned URI.
                                ParcelFileDescriptor parcelFileDescriptor =
                                        this$0.getContentResolver().openFileDescriptor(uri, "r");
                                FileInputStream inputStream = new FileInputStream(
                                         parcelFileDescriptor == null ? null : parcelFileDescriptor.getFileDescriptor());

                                File auxFile = this$0.createPhotoFile("photo" + System.currentTimeMillis() + ".jpg");
                                String filePath = auxFile.getAbsolutePath();
                                FileOutputStream outputStream = new FileOutputStream(filePath);

                                byte[] buffer = new byte[1024 * 4];
                                int bytesRead;

                                while ((bytesRead
                                        = inputStream.read(buffer)) != -1) {

                                    outputStream.write(buffer, 0, bytesRead);
                                }
                                inputStream.close();
                                outputStream.close();
                                this$0.photoFile = auxFile;
                            }

                            ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.setImageUriAsync(
                                    uri);

                        }

                        unit = Unit.INSTANCE;

                    }

                    // unit stays null only when the result carried no intent; the camera's
                    // photoFile is then loaded directly.
                    if (unit == null) {
                        File photoFile = this$0.photoFile;

                        ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.setImageUriAsync(
                                Uri.fromFile(photoFile));

                    }

                    // photoFile, which is the copy whenever one was made, is rotated by EXIF only
                    // when it exists and is non-empty; an empty file is skipped.
                    File destPhoto = this$0.photoFile;

                    if (destPhoto.exists()) {
                        destPhoto = this$0.photoFile;

                        if (destPhoto.length() > 0L) {
                            destPhoto = this$0.photoFile;

                            String destPhotoPath = destPhoto.getAbsolutePath();
                            this$0.rotateByExif(destPhotoPath);

                        }
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as FileNotFoundException from openFileDescriptor, leave
            // unchanged through rethrow, because the callback interface declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        ImageEditorActivity this$0 = activity;

        int itemId = item.getItemId();
        // Delete only opens a confirmation dialog; whatever follows is left to the listeners on
        // its buttons.
        if (itemId == R.id.delete_menu) {
            AlertDialog.Builder deleteDialog = new MaterialAlertDialogBuilder(this$0);
            String dialogText = this$0.getResources().getString(R.string.delete_image_title);
            deleteDialog.setTitle(dialogText);
            dialogText = this$0.getResources().getString(R.string.delete_image_text);
            deleteDialog.setMessage(dialogText);
            OptionCheckedListener noCallback = OptionCheckedListener.INSTANCE;
            deleteDialog.setNegativeButton(R.string.no, noCallback);
            DropdownClickListener yesCallback = new DropdownClickListener(this$0, 1);
            deleteDialog.setPositiveButton(R.string.yes, yesCallback);
            deleteDialog.show();
        } else if (itemId == R.id.crop_menu) {
            // Crop mode is entered only while the overlay is hidden, so a second tap does nothing.
            if (!((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.isShowCropOverlay()) {
                this$0.getViewModel().setCropMode(true);
                ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.setShowCropOverlay(true);
                ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.setGuidelines(CropImageView.Guidelines.ON);

            }
        } else if (itemId == R.id.rotate_menu) {
            ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.rotateImage(-90);
            ((ImageAltTextBaseBinding) this$0.getMBinding()).cropImageView.getCroppedImageAsync();
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    /** A picked or taken image is shown: it becomes an ImagePickerItem of its app-owned file. */
    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        ImageEditorActivity this$0 = activity;
        // Loading is cleared before the error check, so a failed load also ends it.
        this$0.getViewModel().isLoading.setValue(false);
        if (error != null) return;
        File file = this$0.photoFile;
        // A thumbnail shown again is no new image
        for (ImagePickerItem item : this$0.getViewModel().images.getValue()) {
            if (file.getAbsolutePath().equals(item.path)) return;
        }
        // An image loaded once the storage permission came was not copied yet
        if (file.length() == 0L) writeBitmap(view.getCroppedImage(), file);
        // The new item refers to photoFile both through its FileProvider URI and through its
        // absolute path.
        this$0.getViewModel().addImage(new ImagePickerItem(
                FileProvider.getUriForFile(this$0, this$0.fileProviderAuthority.getValue(), file), file.getAbsolutePath()));
    }

    /** Crop or rotate done: the bitmap is written over the image's file and shown again. */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        ImageEditorActivity this$0 = activity;
        ImagePickerItem item = this$0.getViewModel().currentImage.getValue();
        // With no current item or no bitmap nothing is written, but crop mode still ends and the
        // view is reloaded from the item.
        if (item != null && result.getBitmap() != null) {
            writeBitmap(result.getBitmap(), new File(item.path));
        }
        this$0.getViewModel().setCropMode(false);
        view.setShowCropOverlay(false);
        this$0.loadToCropFromThumbnail(item);
        // All thumbnail rows are rebound after the file has been rewritten.
        if (this$0.imageEditorAdapter != null) this$0.imageEditorAdapter.notifyDataSetChanged();
    }

    private static void writeBitmap(android.graphics.Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 95 out of 100; try-with-resources closes the stream, and an
            // IOException leaves unchecked through rethrow.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions from the result callback without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...), and the method
        // never returns a value.
        throw (T) thrown;
    }

}
