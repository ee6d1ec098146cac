/*
 * Sends JSON POST requests and query-string GET requests through one OkHttp client, and hands each
 * outcome to the caller's callback along with the caller's APICode. Every request gets the same
 * three default headers. When the preference helper holds a stored authorization, four
 * authorization headers are added as well. Calls are enqueued, so results arrive on OkHttp's
 * worker threads, where the private handle methods choose success or failure from the body and the
 * status. The deprecated ViewAPIHelper overloads and the ApiCallback overloads follow the same
 * path, and postFormDataObservable wraps that path in an RxJava Single.
 */
package com.evdezo.apibasemodule;

import android.app.Activity;
import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.evdezo.apibasemodule.helpers.UtilitiesNetworkSecurity;
import com.evdezo.base_module.model.BaseAuthorization;
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper;
import com.evdezo.base_module.utilities.helper.LogHelper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIHelper {
    /**
     * Static, so it is shared by every instance and assigned again by each constructor.
     */
    static String TAG;   
    /**
     * Built once per instance in the constructor and reused for every request.
     */
    private OkHttpClient client;
    /**
     * Queried on each request for the authorization, locale and country, not once at construction.
     */
    private BaseModelPreferenceHelper preferenceHelper;

    /**
     * Header names under which the stored account key and token are sent.
     */
    private final String ACCOUNT_KEY = "x-sft-accountkey";
    private final String ACCOUNT_TOKEN = "x-sft-token";


    /**
     * Activity overload, chosen at compile time for Activity arguments; it does the same work as
     * the Context one.
     */
    public APIHelper(Activity activity, String prefName) {
        TAG = this.getClass().getSimpleName();
        initializeClient(activity);
        preferenceHelper = new BaseModelPreferenceHelper(activity, prefName);
    }

    public APIHelper(Context context, String prefName) {
        TAG = this.getClass().getSimpleName();
        initializeClient(context);
        preferenceHelper = new BaseModelPreferenceHelper(context, prefName);
    }

    /**
     * Each timeout is one minute, so a stalled connect, upload or read fails after 60 seconds and
     * reaches the caller's onFailure as code 500.
     */
    private void initializeClient(Activity activity) {
        client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckerInterceptor.Builder(activity.getApplicationContext()).build())
                .build();
    }

    private void initializeClient(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new ChuckerInterceptor.Builder(context.getApplicationContext()).build())
                .build();
    }

    @Deprecated
    public void postFormData(final HashMap<String, Object> map, String uri, int APICode, final ViewAPIHelper viewAPIHelper) {

        // JSONObject turns the map into one JSON object, with nested maps and lists becoming
        // nested JSON; the map is logged with its APICode before the request is queued.
        JSONObject jsonObj = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());

        APINetworkLog.printFirebaseAndLog(uri, " Request");
        APINetworkLog.printFirebaseAndLog("Map= " + APICode, map.toString());

        postRequest(body, uri, APICode, viewAPIHelper);
    }


    /**
     * Same body as the deprecated overload, but the outcome goes to an ApiCallback, whose
     * onSuccess also receives the HTTP status code.
     */
    public void postFormData(final HashMap<String, Object> map, String uri, int APICode, final ApiCallback viewAPIHelper) {

        JSONObject jsonObj = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());

        APINetworkLog.printFirebaseAndLog(uri, " Request");
        APINetworkLog.printFirebaseAndLog("Map= " + APICode, map.toString());

        postRequest(body, uri, APICode, viewAPIHelper);
    }

    /**
     * Nothing is built or sent when this returns. Single.create runs the subscribe body on each
     * subscription, so every subscriber triggers its own POST. Success emits the raw body; failure
     * emits a Throwable whose message is the code as text, so a 404 gives "404" and a network
     * error gives "500".
     */
    public Single<String> postFormDataObservable(final HashMap<String, Object> hashMap, final String uri, final int APICode) {
        try {
            return Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {

                    JSONObject jsonObj = new JSONObject(hashMap);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());

                    APINetworkLog.printFirebaseAndLog(uri, " Request");
                    APINetworkLog.printFirebaseAndLog("Map= " + APICode, hashMap.toString());

                    // Adapts the callback to the emitter; emissions happen on OkHttp's worker
                    // thread, so subscribers that touch views must observe on the main thread.
                    postRequest(body, uri, APICode, new ViewAPIHelper() {
                        @Override
                        public void onSuccess(String response, int APICode) {
                            emitter.onSuccess(response);
                        }

                        @Override
                        public void onFailure(int responseCode, int APICode) {
                            emitter.onError(new Throwable("" + responseCode));
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogHelper.error("requestError", e.getMessage());
            return null;
        }
    }


    @Deprecated
    public void postFormData(final ArrayList<HashMap<String, Object>> map, String uri, int APICode, final ViewAPIHelper viewAPIHelper) {
        // The body is a JSON array with one object per map, so two maps give an array of two
        // objects.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONArray(map).toString());
        APINetworkLog.printFirebaseAndLog(uri, " Request");
        APINetworkLog.printFirebaseAndLog("Map= " + APICode, map.toString());

        postRequest(body, uri, APICode, viewAPIHelper);
    }


    public void postFormData(final ArrayList<HashMap<String, Object>> map, String uri, int APICode, final ApiCallback viewAPIHelper) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONArray(map).toString());
        APINetworkLog.printFirebaseAndLog(uri, " Request");
        APINetworkLog.printFirebaseAndLog("Map= " + APICode, map.toString());

        postRequest(body, uri, APICode, viewAPIHelper);
    }


    @Deprecated
    private void postRequest(RequestBody body, final String uri, int APICode, final ViewAPIHelper viewAPIHelper) {

        // addHeader appends rather than replaces, and the culture value is read from preferences
        // anew for each request.
        Request.Builder requestBuilder = new Request.Builder()
                .url(uri)
                .post(body)
                .addHeader("content-type", "application/json")
                .addHeader("Cache-Control", "no-store, no-cache, must-revalidate, max-age=0")
                .addHeader("x-sft-culture", getCultureHeader());

        // Without a stored authorization, only the three default headers go out. With one, the
        // token is sent under two header names, and a fourth name and value come from
        // UtilitiesNetworkSecurity, computed from the same authorization.
        BaseAuthorization baseAuthorization = preferenceHelper.getBaseAuthorization();

        if (baseAuthorization != null) {
            requestBuilder.addHeader(ACCOUNT_KEY, baseAuthorization.getAccountKey());
            requestBuilder.addHeader(ACCOUNT_TOKEN, baseAuthorization.getToken());
            requestBuilder.addHeader("x-trl-token", baseAuthorization.getToken());
            requestBuilder.addHeader(UtilitiesNetworkSecurity.Companion.getHeaderKey(), UtilitiesNetworkSecurity.Companion.getSecretToken(baseAuthorization));
        }
        // Header values carry credentials, so only the names are logged
        APINetworkLog.printFirebaseAndLog("Headers ==> " + uri, requestBuilder.build().headers().names().toString());

        // enqueue returns at once; exactly one of the two methods below runs later, on an OkHttp
        // worker thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailureResponse(call, e, viewAPIHelper, APICode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleSuccessResponse(call, response, viewAPIHelper, APICode);
            }
        });
    }


    /**
     * ApiCallback twin of the method above; the headers and dispatch are identical.
     */
    private void postRequest(RequestBody body, final String uri, int APICode, final ApiCallback viewAPIHelper) {

        Request.Builder requestBuilder = new Request.Builder()
                .url(uri)
                .post(body)
                .addHeader("content-type", "application/json")
                .addHeader("Cache-Control", "no-store, no-cache, must-revalidate, max-age=0")
                .addHeader("x-sft-culture", getCultureHeader());

        BaseAuthorization baseAuthorization = preferenceHelper.getBaseAuthorization();

        if (baseAuthorization != null) {
            requestBuilder.addHeader(ACCOUNT_KEY, baseAuthorization.getAccountKey());
            requestBuilder.addHeader(ACCOUNT_TOKEN, baseAuthorization.getToken());
            requestBuilder.addHeader("x-trl-token", baseAuthorization.getToken());
            requestBuilder.addHeader(UtilitiesNetworkSecurity.Companion.getHeaderKey(), UtilitiesNetworkSecurity.Companion.getSecretToken(baseAuthorization));
        }
        // Header values carry credentials, so only the names are logged
        APINetworkLog.printFirebaseAndLog("Headers ==> " + uri, requestBuilder.build().headers().names().toString());

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailureResponse(call, e, viewAPIHelper, APICode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleSuccessResponse(call, response, viewAPIHelper, APICode);
            }
        });
    }


    /**
     * GET with no query parameters and no extra headers.
     */
    public void getData(String uri, int APICode, final ViewAPIHelper viewAPIHelper) {
        getData(new HashMap<String, Object>(), new HashMap<String, Object>(), uri, APICode, viewAPIHelper);
    }


    public void getData(final HashMap<String, Object> queryParamsMap, HashMap<String, Object> headerMap, String uri, int APICode, final ViewAPIHelper viewAPIHelper) {
        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL, and
        // newBuilder would then throw, so uri must be absolute.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(uri).newBuilder();
        // Entries with a null key or value are skipped; the rest are appended via toString and
        // URL-encoded, so a page entry of 2 adds ?page=2.
        for (Map.Entry<String, Object> entry : queryParamsMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null)
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }

        // No body is set, so the request uses the builder's default GET method.
        Request.Builder requestBuilder = new Request.Builder()
                .url(httpBuilder.build())
                .addHeader("content-type", "application/json")
                .addHeader("Cache-Control", "no-store, no-cache, must-revalidate, max-age=0")
                .addHeader("x-sft-culture", getCultureHeader());

        BaseAuthorization baseAuthorization = preferenceHelper.getBaseAuthorization();

        if (baseAuthorization != null) {
            requestBuilder.addHeader(ACCOUNT_KEY, baseAuthorization.getAccountKey());
            requestBuilder.addHeader(ACCOUNT_TOKEN, baseAuthorization.getToken());
            requestBuilder.addHeader("x-trl-token", baseAuthorization.getToken());
            requestBuilder.addHeader(UtilitiesNetworkSecurity.Companion.getHeaderKey(), UtilitiesNetworkSecurity.Companion.getSecretToken(baseAuthorization));
        }
        // Header values carry credentials, so only the names are logged
        APINetworkLog.printFirebaseAndLog("Headers ==> " + uri, requestBuilder.build().headers().names().toString());

        // Caller headers are added after the logged snapshot, so the logged names leave them out.
        // Because addHeader appends, a caller header whose name matches a default sends both
        // values.
        for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null)
                requestBuilder.addHeader(entry.getKey(), entry.getValue().toString());
        }

        APINetworkLog.printFirebaseAndLog(uri, " Request");
        APINetworkLog.printFirebaseAndLog("Map= " + APICode, queryParamsMap.toString());

        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailureResponse(call, e, viewAPIHelper, APICode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleSuccessResponse(call, response, viewAPIHelper, APICode);
            }
        });
    }

    /**
     * Any IOException, such as a timeout, a refused connection or a cancelled call, is reported as
     * 500. Callers therefore cannot tell it apart from a server answering 500, and the exception
     * message is only logged.
     */
    @Deprecated
    private void handleFailureResponse(Call call, IOException e, ViewAPIHelper viewAPIHelper, int APICode) {
        APINetworkLog.printFirebaseAndLog("OnFailureResponse " + APICode, e.getMessage());

        viewAPIHelper.onFailure(500, APICode);
    }

    @Deprecated
    private void handleSuccessResponse(Call call, Response response, ViewAPIHelper viewAPIHelper, int APICode) throws IOException {

        // string() reads the whole body into memory and closes it, so the body can be read only
        // once.
        String responseBody = response.body().string();
        APINetworkLog.printFirebaseAndLog(APICode + "=>" + response.code(), responseBody);

        // A plain substring test runs before the status check: a 200 whose body contains html
        // anywhere, whether an error page or a JSON value holding that word, goes to onFailure
        // with code 200.
        if (responseBody != null && responseBody.contains("html")) {
            viewAPIHelper.onFailure(response.code(), APICode);

        } else if (response.isSuccessful()) {
            viewAPIHelper.onSuccess(responseBody, APICode);

        } else {
            viewAPIHelper.onFailure(response.code(), APICode);
        }
    }

    private void handleFailureResponse(Call call, IOException e, ApiCallback viewAPIHelper, int APICode) {
        APINetworkLog.printFirebaseAndLog("OnFailureResponse " + APICode, e.getMessage());

        viewAPIHelper.onFailure(500, APICode);
    }

    /**
     * Same routing as the deprecated handler; only the success call differs, by also passing the
     * status code.
     */
    private void handleSuccessResponse(Call call, Response response, ApiCallback viewAPIHelper, int APICode) throws IOException {

        String responseBody = response.body().string();
        APINetworkLog.printFirebaseAndLog(APICode + "=>" + response.code(), responseBody);

        if (responseBody != null && responseBody.contains("html")) {
            viewAPIHelper.onFailure(response.code(), APICode);

        } else if (response.isSuccessful()) {
            viewAPIHelper.onSuccess(responseBody, response.code(), APICode);

        } else {
            viewAPIHelper.onFailure(response.code(), APICode);
        }
    }

    /**
     * Joins the stored locale and country values with a hyphen, so stored values en and US give
     * the header en-US.
     */
    public String getCultureHeader() {
        return preferenceHelper.getLocale().value + "-" + preferenceHelper.getCountry().value;
    }
}
