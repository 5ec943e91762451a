package me.ixnobex.sdk.downloader;

import java.io.InputStream;

/**
 * Result of one download request, kept by DownloaderService under the request id until
 * fetched with getResult.
 */
public class DownloadResponse {
    private int id;
    private DownloaderStatusType status;
    private InputStream content;
    private long length;

    public void setId(int id) {
        this.id = id;
    }

    public DownloaderStatusType getStatus() {
        return status;
    }

    public void setStatus(DownloaderStatusType status) {
        this.status = status;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
