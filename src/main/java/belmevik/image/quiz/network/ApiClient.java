/*
 * Hands out Retrofit instances cached by base URL, all sharing one OkHttpClient and one Gson. The
 * shared client's interceptor reads the backend.url property on every request, so changing the
 * property redirects later calls without rebuilding anything. A reply is decoded by the first
 * converter that accepts its declared type: strings and primitives first, then org.json objects,
 * then Gson models, with dates carried as epoch milliseconds.
 */
package belmevik.image.quiz.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds one Retrofit per base URL. When the JVM system property "backend.url" is set, every request
 * goes to its scheme, host and port, keeping the path and query.
 */
public class ApiClient {

    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                // Read on each request rather than once at start, so the override can be set or
                // cleared while the app runs; with the property set to scheme http and port 8080,
                // an https request on port 443 goes over http to 8080 with the same path and
                // query.
                HttpUrl backend = backendUrl();
                if (backend != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(backend.scheme())
                            .host(backend.host())
                            .port(backend.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, type, context) ->
                    src == null ? null : new JsonPrimitive(src.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                    json == null || json.isJsonNull() ? null : new Date(json.getAsLong()))
            .create();

    public static Retrofit get(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // callbacks on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static HttpUrl backendUrl() {
        String value = System.getProperty(BACKEND_URL_PROPERTY);
        // An unset or empty property, or one HttpUrl cannot parse, gives null and leaves the
        // request unchanged.
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /**
     * Reads a reply body into org.json.JSONObject for Call&lt;JSONObject&gt;.
     */
    static class JsonObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory for every other type.
            if (type != JSONObject.class) {
                return null;
            }
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    // Wrapped so that a body which is not a JSON object reaches the call's failure
                    // path; the finally closes the body in either case.
                    throw new IOException(e);
                } finally {
                    body.close();
                }
            };
        }
    }
}
