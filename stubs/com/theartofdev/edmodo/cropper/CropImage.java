// Stand-in for Android-Image-Cropper's CropImage (not served by the registries here): picks through the system chooser
// and centre-crops to the asked aspect ratio itself, handing the result to the activity's onActivityResult.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Crops with no UI, unlike the library, whose builder opens an interactive crop activity: start
 * decodes the image downsampled so its longer side stays under 4096 pixels, applies the EXIF
 * rotation, centre-crops to the aspect ratio when both parts are positive, writes a quality-90
 * JPEG to the cache dir, and posts its file URI, or result code 204 on a failure, to the
 * activity's onActivityResult by reflection under request code 203. The chooser lists no camera
 * capture, which the library's chooser offers.
 */
public final class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    private static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    private static final String EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.RESULT_URI";
    private static final int MAX_SIDE = 2048;

    private CropImage() {
    }

    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI)) : null;
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX;
        private int aspectY;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            return this;
        }

        /** Crops now and delivers the result to activity.onActivityResult(CROP_IMAGE_ACTIVITY_REQUEST_CODE, ...). */
        public void start(final Activity activity) {
            final Intent data = new Intent();
            int resultCode;
            try {
                data.putExtra(EXTRA_RESULT_URI, Uri.fromFile(crop(activity)));
                resultCode = Activity.RESULT_OK;
            } catch (Exception | OutOfMemoryError e) {
                Log.e("CropImage", "Cannot crop " + source, e);
                resultCode = CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
            }
            final int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, data));
        }

        private File crop(Context context) throws IOException {
            if (source == null) throw new IOException("No image");
            ContentResolver resolver = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + source);
            int degrees = 0;
            try (InputStream in = resolver.openInputStream(source)) {
                if (in != null) degrees = new ExifInterface(in).getRotationDegrees();
            } catch (IOException e) {
                Log.w("CropImage", "No orientation for " + source);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            if (aspectX > 0 && aspectY > 0) {
                int cw = w;
                int ch = h;
                if ((long) w * aspectY > (long) h * aspectX) {
                    cw = (int) ((long) h * aspectX / aspectY);
                } else {
                    ch = (int) ((long) w * aspectY / aspectX);
                }
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
            }
            File file = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Cannot write " + file);
            }
            return file;
        }

        private static void deliver(Activity activity, int resultCode, Intent data) {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, CROP_IMAGE_ACTIVITY_REQUEST_CODE, resultCode, data);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                Log.e("CropImage", "Cannot deliver the crop result", e);
            }
        }
    }
}
