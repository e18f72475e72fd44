/*
 * Holds the base addresses used by the network clients as static strings. BASE_URL_ADDRESS,
 * BASE_URL_V4 and CONTENT_BASE_URL are not final and can be reassigned at run time. ENC_BASE_URL
 * holds the same address as BASE_URL, and ENCRYPTION_VERSION_FOURTH_URL starts equal to
 * BASE_URL_V4.
 */
package belmevik.image.quiz;

public class BaseURL {
    public static String BASE_URL_ADDRESS = "https://maps.googleapis.com/";
    public static final String BASE_URL = "http://api.backend.example/api/v1/";
    public static String BASE_URL_V4 = "http://api.backend.example/api/v4/";
    public static final String ENCRYPTION_URL = "http://api.backend.example/api/v2/";
    public static final String ENCRYPTION_VERSION_THIRD_URL = "http://api.backend.example/api/v3/";
    public static final String ENCRYPTION_VERSION_FOURTH_URL = "http://api.backend.example/api/v4/";
    public static final String BASE_URL_OLD = "http://migration.backend.example/v2/";
    public static String CONTENT_BASE_URL= "http://content.backend.example/";
    public static final String TIMER_URL=  "http://worldclockapi.com/api/json/utc/";
    public static final String ENC_BASE_URL = "http://api.backend.example/api/v1/";
}
