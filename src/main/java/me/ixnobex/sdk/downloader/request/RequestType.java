/*
 * Chooses whether a helper sends a GET for the file body or a HEAD for its headers only.
 */
package me.ixnobex.sdk.downloader.request;

public enum RequestType {
    HEADER, FILE
}
