// Stand-in for EasyImage (pl.aprilapps:easyphotopicker is not served by the registries here): picks an image through
// the system chooser and hands back a copy of it in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the picked image into a cache subfolder named by setImagesFolderName (default EasyImage),
 * extension from its MIME type or else jpg; the type given to openChooserWithGallery is kept in
 * shared preferences and handed back. Cancels and read failures are dropped or only logged, with
 * no error or cancel callback as the library offers.
 */
public class EasyImage {
    private static final int REQUEST_PICK_GALLERY = 0x1B61;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_FOLDER = "folder_name";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY
    }

    public static class Configuration {
        private final Context context;

        Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent content = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(content, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{gallery});
        activity.startActivityForResult(chooser, REQUEST_PICK_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQUEST_PICK_GALLERY || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = copyToCache(activity, data.getData());
            callback.onImagePicked(file, ImageSource.GALLERY, prefs(activity).getInt(KEY_TYPE, 0));
        } catch (IOException | SecurityException e) {
            Log.e("EasyImage", "Cannot read the picked image", e);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), prefs(context).getString(KEY_FOLDER, "EasyImage"));
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        String type = context.getContentResolver().getType(uri);
        String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + (ext != null && !ext.isEmpty() ? ext : "jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("No content at " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
