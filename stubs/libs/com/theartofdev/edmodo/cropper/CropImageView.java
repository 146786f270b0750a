// Stand-in for the image cropper (com.theartofdev.edmodo android-image-cropper), which no registry
// serves: an ImageView that loads a picture, turns it, and cuts it to a crop window (the whole
// picture unless setCropRect set one), with the members the image editor calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Keeps one decoded bitmap as its shared state. Loading, rotating and clearing all go through
 * setBitmap, which also drops any crop window, so setCropRect must come after the picture is
 * loaded or turned. Cropping cuts the bitmap to the crop window clipped to the bitmap's bounds. It
 * returns null when there is no picture or the window lies outside it. The async variants post
 * their result to the listeners on the main thread.
 */
public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint();
    private Bitmap bitmap;
    private Rect cropRect;
    private boolean showCropOverlay;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeWidth(4f);
        overlayPaint.setColor(Color.WHITE);
    }

    /** Decodes the picture (a file path, file or content uri) and reports it on the main thread. */
    public void setImageUriAsync(Uri uri) {
        Exception error = null;
        // Unlike the library, which decodes on a background thread, this stub opens and decodes
        // the picture on the calling thread; only the listener call is posted.
        try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) throw new IllegalArgumentException("not a picture: " + uri);
            setBitmap(decoded);
        } catch (Exception e) {
            error = e;
        }
        Exception result = error;
        handler.post(() -> {
            if (onSetImageUriCompleteListener != null) {
                onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, result);
            }
        });
    }

    public void clearImage() {
        setBitmap(null);
    }

    /** Turns the picture by the degrees (negative: counter-clockwise); the crop window is reset. */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The crop window in the picture's pixels. */
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cropRect != null && !rect.intersect(cropRect)) return null;
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    public void getCroppedImageAsync() {
        Bitmap cropped = getCroppedImage();
        handler.post(() -> {
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this, new CropResult(cropped));
            }
        });
    }

    public boolean isShowCropOverlay() {
        return showCropOverlay;
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    private void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        cropRect = null;
        setImageBitmap(newBitmap);
    }

    /** The overlay: the crop window's frame, and with guidelines ON its thirds. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCropOverlay || bitmap == null) return;
        Rect rect = cropRect != null ? cropRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.save();
        canvas.concat(getImageMatrix());
        canvas.drawRect(rect, overlayPaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = rect.left + rect.width() * i / 3f;
                float y = rect.top + rect.height() * i / 3f;
                canvas.drawLine(x, rect.top, x, rect.bottom, overlayPaint);
                canvas.drawLine(rect.left, y, rect.right, y, overlayPaint);
            }
        }
        canvas.restore();
    }
}
