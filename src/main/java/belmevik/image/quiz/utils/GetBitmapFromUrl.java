/*
 * Downloads an image through HttpURLConnection on AsyncTask's background thread and decodes it
 * with BitmapFactory. The task's result is the Bitmap, or null when anything fails.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    public GetBitmapFromUrl(Context ctx) {
        context = ctx;
    }
    @Override
    protected Bitmap doInBackground(String... url) {

        // Only the first argument is read; a call with no arguments throws here, before the try
        // block, so that exception is not caught.
        String strURL = url[0];
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url1 = new URL(strURL);
            urlConnection = (HttpURLConnection) url1.openConnection();
            inputStream = urlConnection.getInputStream();
            // The return value is fixed before the finally block disconnects and closes the
            // stream; decodeStream itself gives null for data it cannot decode.
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
