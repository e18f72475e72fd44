/*
 * Resolves a "lat,lon" string to a city name through a blocking HTTP request and JSON parsing.
 * getAddress builds the API client against BASE_URL_ADDRESS and runs the call synchronously. On
 * status 200 it passes the body to getCityAddress, which returns the long_name of the first
 * locality component in the first result. Because the call blocks, it is run from a background
 * thread, as GeoLocationAsyn does.
 */
package belmevik.image.quiz.location;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class GeoLocationModel implements GeoLocationContract.GeoLocationModel {
    /**
     * Result holder returned by getAddress; starts as an empty string.
     */
    String loc = "";
    private String TAG = GeoLocationModel.class.getSimpleName();
    private GeoLocationPresenter geoLocationPresenter;
    private Context context;


    public GeoLocationModel(GeoLocationPresenter geoLocationPresenter, Context context) {
        this.geoLocationPresenter = geoLocationPresenter;
        this.context = context;
    }

    @Override
    public String getAddress(String latlon) {
        ApiInterface apiInterface = ApiClient.get(BaseURL.BASE_URL_ADDRESS).create(ApiInterface.class);
        Call<JSONObject> call = apiInterface.getUserAddress(latlon);
        // called from GeoLocationAsyn's background thread: the reply is awaited so the city is returned
        try {
            Response<JSONObject> response = call.execute();
            // Only a 200 response is parsed; any other status or an exception returns loc
            // unchanged.
            if (response.code() == 200) {
                JSONObject body = response.body();
                loc = getCityAddress(body);
                Logger.e(TAG,"locations "+loc);
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
        return loc;
    }

    /**
     * Returns null when there is no "results" key, the array is empty, no component has type
     * locality, or the JSON is malformed. For example, if the first result's components have types
     * ["route"] and then ["locality","political"], the second component's long_name is returned.
     */
    protected static String getCityAddress(JSONObject jsonObj) {

        String currentAddress = null;

        if (jsonObj.has("results")) {
            try {
                JSONArray place = jsonObj.getJSONArray("results");
                if (place.length() > 0){
                    JSONArray address_components = place//iterate all address components of the first result
                            .getJSONObject(0).getJSONArray("address_components");
                    for (int j = 0; j < address_components.length(); j++){
                        JSONObject findLast = address_components.getJSONObject(j);
                        JSONArray types = findLast.getJSONArray("types");
                        for(int k = 0; k < types.length(); k++){
                            if (types.getString(k).equals("locality")) {//take the long_name of the locality component
                                currentAddress = findLast.getString("long_name");
                                return currentAddress;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return currentAddress;
    }
}
