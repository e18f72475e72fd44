package belmevik.image.quiz.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * retrofit2.Callback split into success (2xx), failure (any other status, with the error body or the
 * status message) and onNetworkFail (no reply could be read).
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Response<T> response);

    public abstract void failure(String message, int code);

    public abstract void onNetworkFail(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response);
            return;
        }
        String message = null;
        try {
            if (response.errorBody() != null) {
                message = response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (message == null || message.isEmpty()) {
            message = response.message();
        }
        failure(message, response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onNetworkFail(t.getMessage());
    }
}
