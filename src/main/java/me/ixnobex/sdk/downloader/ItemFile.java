package me.ixnobex.sdk.downloader;

/**
 * Wszystkie rodzaje plików
 */
public enum ItemFile {

    FIRMWARE_VERSION("firmware.txt", ItemType.Firmware), FIRMWARE("firmware.zip", ItemType.Firmware), SERVICE_CONFIGURATION("service_configuration.json", ItemType.Configuration);

    String fileName;
    ItemType itemType;
    private ItemFile(String fileName, ItemType itemType){
        this.fileName=fileName;
        this.itemType=itemType;

    }

    /**
    **@return String nazwa pliku
    **/
    public String getFileName() {
        return fileName;
    }

    /**
    **@return String nazwa typu pliku (w lower case)
    **/
    public String getItemType(){
        return this.itemType.toString().toLowerCase();
    }
}
