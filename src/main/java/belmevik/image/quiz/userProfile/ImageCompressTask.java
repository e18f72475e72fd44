/*
 * Shrinks the image off the main thread as an AsyncTask. doInBackground reads the image size,
 * decodes a power-of-two subsample, scales the result to the exact limit and saves it as a JPEG.
 * onPostExecute then hands the file, or a failure, to the listener on the main thread. Each step
 * that cannot go on returns null, which the listener receives as a failure.
 */
package belmevik.image.quiz.userProfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import belmevik.image.quiz.utils.Logger;

/**
 * Scales the picked image down to MAX_SIDE pixels on its longer side and writes it as a JPEG into
 * the cache directory; the listener gets the file, or onImageCompressFailed.
 */
public class ImageCompressTask extends AsyncTask<Void, Void, File> {

    public interface ImageCompressListener {
        void onImageCompressCompleted(File imageFile);

        void onImageCompressFailed();
    }

    private static final String TAG = ImageCompressTask.class.getSimpleName();
    private static final int MAX_SIDE = 720;
    private static final int QUALITY = 80;

    private final Uri uri;
    private final ImageCompressListener listener;
    private final Context context;

    public ImageCompressTask(Uri uri, ImageCompressListener listener, Context context) {
        this.uri = uri;
        this.listener = listener;
        // Only the application context is kept, so a running task does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(Void... voids) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // When the decoder cannot read the stream it leaves the sizes at -1, so the task ends
            // as a failure.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved long side would still be at least MAX_SIDE,
            // so the decode stays at or above 720 px. For 4000x3000: 2000 and 1000 pass, 500
            // fails, so inSampleSize is 4 and the decode is about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            // The stream is opened again because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Exact scale to MAX_SIDE: 1000x750 gives a scale of 0.72 and becomes 720x540.
            if (longer > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longer;
                // Math.max(1, …) keeps each side at least one pixel for very thin images.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same object, and recycling it would destroy
                // the image still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            // The timestamp gives each output a new name, so earlier files are not overwritten.
            File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            bitmap.recycle();
            return file;
        } catch (IOException | SecurityException e) {
            // I/O and permission failures on the uri become a null result, which is reported as a
            // failure.
            Logger.e(TAG, "compress " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // With no listener the result is dropped.
        if (listener == null) {
            return;
        }
        // An empty file also counts as a failure.
        if (file != null && file.length() > 0) {
            listener.onImageCompressCompleted(file);
        } else {
            listener.onImageCompressFailed();
        }
    }
}
