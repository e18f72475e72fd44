/*
 * Defines the content-provider contract for a single preferences table, which has key and value
 * columns. Every URI is built from one authority string, and the two helper methods add an action
 * segment to the table URI.
 */
package belmevik.image.quiz.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class BelmevikContract {


    public static final String CONTENT_AUTHORITY = "belmevik.live.game.show";
   /**
    * Prefixes the authority with the content scheme; every table and action URI below is built
    * from this base.
    */
   static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final class PreferenceTable implements BaseColumns {

        public static final String TABLE_NAME = "prefTable";
        public static final String KEY ="key";
        public static final String VALUE ="value";

        static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
        /**
         * Resolves to vnd.android.cursor.dir/belmevik.live.game.show/prefTable, the MIME type for a
         * multi-row cursor.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + TABLE_NAME;


        public static Uri getPrefValue(){
            return CONTENT_URI.buildUpon().appendPath("getPValue").build();
        }

        /**
         * Mirrors getPrefValue but adds the segment setPValue, so a provider can tell a write
         * request from a read request by the last path segment.
         */
        public static Uri setPrefValue(){
            return CONTENT_URI.buildUpon().appendPath("setPValue").build();
        }

    }
}
