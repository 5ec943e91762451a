package me.ixnobex.sdk.downloader;

/**
 * Wszystkie rodzaje katalogów zawierających odpowiednie pliki
 */
public enum ItemType {
    Configuration,  Firmware;
}
