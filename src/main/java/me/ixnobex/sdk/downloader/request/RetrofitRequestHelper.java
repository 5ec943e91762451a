/*
 * Sends one file or header request and sits between Retrofit and the caller's callback. The
 * constructor stores the request details and issues the call at once, routing every result through
 * internalCallback. Successes go straight to the caller. Network and HTTP failures are checked
 * against a retry counter and may be re-sent after a delay on an Android Handler before the
 * failure is passed on. Other failure kinds reach the caller immediately.
 */
package me.ixnobex.sdk.downloader.request;

import android.os.Handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import me.ixnobex.sdk.util.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitRequestHelper {

    /**
     * Delay of five seconds between a failure and its re-send.
     */
    private static final long RETRY_DELAY_MS = 5 * 1000;
    /**
     * Used both as the counter's starting value and as its limit.
     */
    private static final int DEFAULT_RETRY_COUNT = 0;

    private RetrofitDownloadApi api;
    private String path;
    private String fileName;
    private AtomicInteger retryCount;
    private Callback<Response> clientCallback;
    private RequestType requestType;


    public RetrofitRequestHelper(String path, String fileName, Callback<Response> callback,
                                 RetrofitDownloadApi api, RequestType request) {
        this.path = path;
        this.fileName = fileName;
        this.clientCallback = callback;
        this.api = api;
        this.requestType = request;
        retryCount = new AtomicInteger();
        retryCount.set(DEFAULT_RETRY_COUNT);
        // internalCallback is a field initializer, so it is already assigned when the constructor
        // reaches these calls; a null request type sends nothing.
        if (request == RequestType.FILE) {
            requestFile(path, fileName, callback);
        } else if (request == RequestType.HEADER) {
            requestHeader(path, fileName, callback);
        }
    }

    /**
     * Shared by the first call and every re-send, so all attempts use the same counter and end at
     * the same client callback.
     */
    private Callback<Response> internalCallback = new Callback<Response>() {

        @Override
        public void success(Response response, Response response2) {
            Logger.logDebug("RetrofitHelper success - URL: " + response.getUrl());

            clientCallback.success(response, response2);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            Logger.logDebug("RetrofitHelper failure - KIND: " + retrofitError.getKind() + " , URL: " + retrofitError.getUrl() + " fileName: " + fileName);
            // Only transport errors and non-2xx HTTP responses can be re-sent; conversion and
            // unexpected errors go straight to the client.
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK
                    || retrofitError.getKind() == RetrofitError.Kind.HTTP) {

                if (retrofitError.getCause() instanceof SocketTimeoutException) {
                    Logger.logDebug("RetrofitHelper connection timeout ");
                }

                // incrementAndGet counts this failure before the comparison. The counter starts at
                // DEFAULT_RETRY_COUNT (0), so the first failure makes it 1, 1 <= 0 is false, and
                // the failure goes to the client.
                if (retryCount.incrementAndGet() <= DEFAULT_RETRY_COUNT) {

                    Logger.logDebug("RetrofitHelper retrying with delay: " + RETRY_DELAY_MS);
                    // new Handler() binds to the looper of the thread running this callback, so
                    // that thread must have one. The re-send reuses the stored path, file name and
                    // type.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switch (requestType) {
                                case FILE:
                                    api.requestFile(fileName, path, internalCallback);
                                    break;
                                case HEADER:
                                    api.requestHeader(fileName, path, internalCallback);
                                    break;
                            }

                        }
                    }, RETRY_DELAY_MS);
                } else {
                    Logger.logDebug("RetrofitHelper has no more retries ");
                    clientCallback.failure(retrofitError);
                }

            } else {
                clientCallback.failure(retrofitError);
            }

        }
    };

    /**
     * Records FILE as the type so that a delayed re-send repeats a GET; the API takes the file
     * name before the path.
     */
    private void requestFile(String path, String fileName, Callback<Response> callback) {
        this.path = path;
        this.fileName = fileName;
        this.clientCallback = callback;
        this.requestType = RequestType.FILE;

        Logger.logDebug("RetrofitHelper requestFile - path: " + path + " fileName: " + fileName);
        api.requestFile(fileName, path, internalCallback);
    }

    /**
     * Records HEADER as the type so that a delayed re-send repeats a HEAD.
     */
    private void requestHeader(String path, String fileName, Callback<Response> callback) {
        this.path = path;
        this.fileName = fileName;
        this.clientCallback = callback;
        this.requestType = RequestType.HEADER;

        Logger.logDebug("RetrofitHelper requestHeader - path: " + path + " fileName: " + fileName + "  pth '" + path + "/" + fileName);
        api.requestHeader(fileName, path, internalCallback);
    }

}
