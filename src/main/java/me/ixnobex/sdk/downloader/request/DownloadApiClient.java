/*
 * Builds one Retrofit 1 API over OkHttp for a root URL, with full request and response logging.
 * Each file or header request is handed to a new RetrofitRequestHelper, which sends it at once and
 * reports to the given callback.
 */
package me.ixnobex.sdk.downloader.request;

import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class DownloadApiClient {

    private RetrofitDownloadApi api;

    public DownloadApiClient(String rootUrl) {
        api = new RestAdapter
                .Builder()
                .setEndpoint(rootUrl)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(RetrofitDownloadApi.class);
    }

    public void requestFile(String path, String fileName, Callback<Response> callback) {
        // Constructing the helper sends the request; no reference to it is kept here.
        new RetrofitRequestHelper(path, fileName, callback, api, RequestType.FILE);
    }

    public void requestHeader(String path, String fileName, Callback<Response> callback) {
        new RetrofitRequestHelper(path, fileName, callback, api, RequestType.HEADER);
    }

}
