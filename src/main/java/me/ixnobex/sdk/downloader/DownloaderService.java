/*
 * Runs downloads one at a time from a FIFO queue. start prepares and enqueues a request, and
 * processRequest takes the next one only in the IDLE state. Each request first fetches headers.
 * headerCallback compares Content-Length with the local file, or with the stored length, and then
 * either fetches the file through fileCallback or reports the existing copy. onRequestFinished
 * stores the DownloadResponse in a static SparseArray under the request id, sends that id to the
 * request's ResultReceiver, returns to IDLE and starts the next request. The receiver then pulls
 * the response once through getResult.
 */
package me.ixnobex.sdk.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import me.ixnobex.sdk.downloader.request.DownloadApiClient;
import me.ixnobex.sdk.util.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class DownloaderService {

    public static final String EXTRA_RESULT_RECEIVER = "extraResultReceiver";
    public static final String ACTION_DOWNLOAD = "actionDownload";

    /**
     * Sent with every finished request; the bundle carries the request id under the key below.
     */
    public static final int RESULT_RECEIVER_RESULT_CODE_DATAREADY = 15532562;
    public static final String RESULT_RECEIVER_RESULT_CODE_DATAREADY_ID = "DownloaderService_ID";

    private Queue<DownloadRequest> requests = new LinkedList<DownloadRequest>();
    private DownloadRequest currentRequest = null;
    private DownloadState currentState = DownloadState.IDLE;

    private static final AtomicInteger nextId = new AtomicInteger();
    /**
     * Static, but assigned in the constructor. Building a new instance replaces the map and drops
     * results not yet fetched, and getResult needs at least one instance to have been built.
     */
    private static SparseArray<DownloadResponse> results;

    public DownloaderService(Context context) {
        results = new SparseArray<DownloadResponse>(1000);
    }


    /**
     * prepare comes before offer because processRequest may start this request at once and reads
     * its file and client.
     */
    public void start(DownloadRequest downloadRequest, ResultReceiver resultReceiver) {
        Logger.log("DownloaderService - onStartCommand");
        downloadRequest.prepare(resultReceiver);
        requests.offer(downloadRequest);
        Logger.log("DownloaderService - onStartCommand - request: " + downloadRequest.toString());
        processRequest();
    }


    public enum DownloadState {
        IDLE, DOWNLOADING
    }



    private void processRequest() {
        // While a download is running the request just stays queued; onRequestFinished calls back
        // in here to pick it up.
        if (currentState == DownloadState.IDLE) {
            try {
                DownloadRequest request = requests.poll();
                if (request != null) {
                    currentState = DownloadState.DOWNLOADING;
                    currentRequest = request;
                    // Creates the target's parent folders so that the later FileOutputStream can
                    // open the path; the mkdirs result is not checked.
                    new File(currentRequest.getFile().getParent()).mkdirs();
                    // Only headers are fetched first; everything after this happens in
                    // headerCallback.
                    currentRequest.getRetrofitHelper().requestHeader(currentRequest.getRemotePath(), currentRequest.getFileName(), headerCallback);
                } else {
                    Logger.log("DownloaderService - no request in pending queuee");
                }
            } catch (NoSuchElementException e) {
                Logger.log("DownloaderService - no request in pending queuee");
            }
        }
    }


    private Callback<Response> headerCallback = new Callback<Response>() {

        @Override
        public void success(Response headerResponse, Response response) {
            Logger.log("DownloaderService - headerCallback retrofit headers: " + headerResponse.getHeaders());
            DownloadApiClient retrofitHelper = currentRequest.getRetrofitHelper();
            boolean contentLengthFound = false;
            // The match on "Content-Length" is case-sensitive. A header with the same name in
            // other letter case counts as missing, which leads to a full fetch below.
            for (Header header : response.getHeaders()) {
                if (header.getName() == null)
                    continue;
                else if (header.getName().equals("Content-Length")) {
                    contentLengthFound = true;
                    boolean fileIsAvailable = false;
                    long localFileSize = 0;
                    // Finds a local size to compare with. For a resumable request that is the
                    // length of the existing file. Otherwise it is the stored contentLength when
                    // it is 0 or more.
                    if (currentRequest.isResumable()) {
                        File download = currentRequest.getFile();
                        if (download != null && download.exists()) {
                            fileIsAvailable = true;
                            localFileSize = download.length();
                        }
                    } else {
                        if (currentRequest.getContentLength() >= 0) {
                            fileIsAvailable = true;
                            localFileSize = currentRequest.getContentLength();
                        }
                    }
                    // With no local size to compare, the file is fetched and the loop ends.
                    if (!fileIsAvailable) {
                        retrofitHelper.requestFile(currentRequest.getRemotePath(), currentRequest.getFileName(), fileCallback);
                        break;
                    } else {
                        Logger.log("DownloaderService - file exists ");
                        // A non-numeric header value makes Long.valueOf throw
                        // NumberFormatException out of this callback.
                        long responseFileSize = Long.valueOf(header.getValue());
                        // For example, a local 1000 bytes against a header of 1200 fetches again;
                        // 1200 against 1200 reports HEADER_NOT_CHANGED without downloading.
                        if (localFileSize != responseFileSize) {
                            Logger.log("DownloaderService - file exists size differs");
                            retrofitHelper.requestFile(currentRequest.getRemotePath(), currentRequest.getFileName(), fileCallback);
                            break;
                        } else {
                            Logger.log("DownloaderService - file exists size the same - download not required");
                            DownloadResponse downloadResponse = new DownloadResponse();
                            downloadResponse.setStatus(DownloaderStatusType.HEADER_NOT_CHANGED);
                            // A non-resumable request gets only a status and a length here, with
                            // no content stream.
                            if (currentRequest.isResumable()) {
                                try {
                                    downloadResponse.setContent(getInputStreamFromFile(currentRequest.getFile()));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    downloadResponse.setStatus(DownloaderStatusType.ERROR_NO_FILE);
                                }
                            }
                            downloadResponse.setLength(responseFileSize);
                            onRequestFinished(downloadResponse);
                        }
                    }
                }
            }
            // With no Content-Length header the file is always fetched.
            if (!contentLengthFound) {
                retrofitHelper.requestFile(currentRequest.getRemotePath(), currentRequest.getFileName(), fileCallback);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Logger.log("DownloaderService - headerCallback retrofit failure: " + error.toString());
            // A header failure takes the same path as a file failure, so an older local file can
            // still be returned.
            fileCallback.failure(error);
        }
    };


    private Callback<Response> fileCallback = new Callback<Response>() {
        @Override
        public void success(Response headerResponse, Response response) {
            Logger.log("DownloaderService - fileCallback retrofit success: " + response.getUrl() + ", status: " + response.getStatus());
            DownloadResponse downloadResponse = new DownloadResponse();
            String destinationFile = currentRequest.getFile().getPath();
            downloadResponse.setStatus(DownloaderStatusType.DOWNLOADED);
            try {
                InputStream inputStream = headerResponse.getBody().in();
                if (currentRequest.isResumable()) {
                    // For resumable requests the stream is written to disk and then rewound, so
                    // the same stream can still be handed out as content.
                    saveInputStreamToFile(inputStream, destinationFile);
                }
                downloadResponse.setContent(inputStream);
            } catch (IOException e) {
                // Any read, write or rewind error lands here, but the length below is still set
                // and the request still finishes.
                downloadResponse.setStatus(DownloaderStatusType.DOWNLOADED_FILE_NOT_SAVED);
                e.printStackTrace();
            }
            downloadResponse.setLength(response.getBody().length());
            onRequestFinished(downloadResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            Logger.log("DownloaderService - fileCallback retrofit failure: " + error.toString());
            File download = currentRequest.getFile();
            DownloadResponse downloadResponse = new DownloadResponse();
            // Falls back to an existing local copy and reports ERROR_OLD_FILE_AVAILABLE with its
            // stream. Without one the status is ERROR_NO_FILE.
            if (download.exists()) {
                downloadResponse.setStatus(DownloaderStatusType.ERROR_OLD_FILE_AVAILABLE);
                try {
                    downloadResponse.setContent(getInputStreamFromFile(download));
                } catch (FileNotFoundException e) {
                    downloadResponse.setStatus(DownloaderStatusType.ERROR_NO_FILE);
                    e.printStackTrace();
                }
            } else {
                downloadResponse.setStatus(DownloaderStatusType.ERROR_NO_FILE);
            }
            onRequestFinished(downloadResponse);
        }
    };


    // Writes the stream to the file and rewinds it so the content can be read again
    private void saveInputStreamToFile(InputStream inputStream, String destinationFilePath) throws IOException {
        // Opens the file for overwrite rather than append, so each download replaces the old copy.
        OutputStream output = new FileOutputStream(destinationFilePath);
        try {
            // Uses a 2,097,152-byte buffer, since 1024 × 2048 = 2,097,152.
            byte data[] = new byte[1024 * 2048];
            int count;
            long total = 0;
            // Marking with Integer.MAX_VALUE lets reset return to the start after the whole body
            // is read. If the stream does not support mark, reset throws IOException after the
            // file has been written.
            inputStream.mark(Integer.MAX_VALUE);
            while ((count = inputStream.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }
            inputStream.reset();

            output.flush();
        } finally {
            // Closed in finally, so the file handle is released even when reading or the rewind
            // fails.
            output.close();
        }
    }

    private InputStream getInputStreamFromFile(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }


    /**
     * The result is stored before the receiver is notified so that its getResult call finds it.
     * The state is reset before processRequest, or the next queued request would never start.
     */
    private void onRequestFinished(DownloadResponse downloadResponse) {
        downloadResponse.setId(currentRequest.getId());
        results.append(currentRequest.getId(), downloadResponse);
        ResultReceiver resultReceiver = currentRequest.getResultReceiver();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_RECEIVER_RESULT_CODE_DATAREADY_ID, currentRequest.getId());
        resultReceiver.send(RESULT_RECEIVER_RESULT_CODE_DATAREADY, bundle);
        currentState = DownloadState.IDLE;
        processRequest();
    }

    static int getNextId() {
        // Thread-safe, and the first id is 1 because the counter starts at 0 and is incremented
        // before it is read.
        return nextId.incrementAndGet();
    }


    /**
     * Returns a result only once: it is removed on the first fetch, so a second call with the same
     * id returns null.
     */
    public static DownloadResponse getResult(int id) {
        DownloadResponse response = results.get(id);
        if (response != null) {
            Logger.log("DownloaderService - getResult removing id: " + id);
            results.remove(id);
            Logger.log("DownloaderService - getResult results:  " + results.toString());
        }
        return response;
    }

    /**
     * Copies in 4096-byte chunks until end of stream. The count is an int, so past
     * Integer.MAX_VALUE bytes the returned total wraps.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int bytesRead, totalRead = 0;
        while (-1 != (bytesRead = input.read(buffer))) {
            output.write(buffer, 0, bytesRead);
            totalRead += bytesRead;
        }
        return totalRead;
    }

    public static void stop(Context context) {
        // Asks the context to stop a service whose intent targets this class.
        context.stopService(new Intent(context, DownloaderService.class));
    }


}
