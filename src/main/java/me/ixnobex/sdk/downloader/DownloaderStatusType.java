package me.ixnobex.sdk.downloader;

/**
 * Outcome of one download request.
 */
public enum DownloaderStatusType {
    DOWNLOADED,
    HEADER_NOT_CHANGED,
    DOWNLOADED_FILE_NOT_SAVED,
    ERROR_NO_FILE,
    ERROR_OLD_FILE_AVAILABLE
}
