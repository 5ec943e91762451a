/*
 * Declares two asynchronous Retrofit 1 calls on "/{pth}/{name}", GET for the file and HEAD for its
 * headers, both sending gzip content headers.
 */
package me.ixnobex.sdk.downloader.request;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface RetrofitDownloadApi {

    /**
     * pth is inserted unencoded so slashes in a multi-segment path stay separators. Note that the
     * name argument comes first.
     */
    @GET("/{pth}/{name}")
    @Headers( {
            "Content-type: application/gzip",
            "Content-Encoding: gzip"
    })
    public void requestFile(@Path("name") String name, @Path(value = "pth", encode = false) String pth, Callback<Response> cb);

    @HEAD("/{pth}/{name}")
    @Headers( {
            "Content-type: application/gzip",
            "Content-Encoding: gzip"
    })
    public void requestHeader(@Path("name") String name, @Path(value = "pth", encode = false) String pth, Callback<Response> cb);

}
