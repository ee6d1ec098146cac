/* Stand-in for Fast Android Networking (HTTP client, not served by any registry): only the members the app calls. */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request ready to go. Each getAs... sends it on OkHttp's threads and calls the listener on the
 * main thread: with the response when the status is 2xx, else with an ANError.
 */
public class ANRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        send(response -> new JSONArray(response.body().string()), listener::onResponse, listener::onError);
    }

    public void getAsString(StringRequestListener listener) {
        send(response -> response.body().string(), listener::onResponse, listener::onError);
    }

    /** Hands over the response itself, body unread. */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        send(response -> response, listener::onResponse, listener::onError);
    }

    private <T> void send(Reader<T> reader, Delivery<T> onResponse, Delivery<ANError> onError) {
        AndroidNetworking.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> onError.deliver(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ANError error = new ANError(response.code(), response.body().string());
                        response.close();
                        MAIN.post(() -> onError.deliver(error));
                        return;
                    }
                    T result = reader.read(response);
                    if (result != response) {
                        response.close();
                    }
                    MAIN.post(() -> onResponse.deliver(result));
                } catch (IOException | JSONException e) {
                    response.close();
                    MAIN.post(() -> onError.deliver(new ANError(e)));
                }
            }
        });
    }

    private interface Reader<T> {
        T read(Response response) throws IOException, JSONException;
    }

    private interface Delivery<T> {
        void deliver(T value);
    }

    public static class PostRequestBuilder {

        private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private String body = "";

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                headers.set(header.getKey(), header.getValue());
            }
            return this;
        }

        public PostRequestBuilder addJSONArrayBody(JSONArray json) {
            body = json.toString();
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject json) {
            body = json.toString();
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder()
                    .url(url)
                    .headers(headers.build())
                    .post(RequestBody.create(body, JSON))
                    .build());
        }
    }
}
