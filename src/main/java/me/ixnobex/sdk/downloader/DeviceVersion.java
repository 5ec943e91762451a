package me.ixnobex.sdk.downloader;

/**
 * Obsługiwane rodzaje hardware'u
 */
public enum DeviceVersion {

    NONE(0, ""),
    CLASSIC(1,"classic/"),
    PLAY(2, "play/");

    String path;

    int version;

    private DeviceVersion(int version, String path) {
        this.path=path;
        this.version=version;
    }

    public String getPath() {

        return path;
    }

    /**
    **@return int wartość wersji hardware'u
    **/
    public int getVersion() {
        return version;
    }

    /**
    * Metoda służąca do pobrania rodzaju hardware'u na podstawie zapisanej liczby
    **@return DeviceVersion hardware
    **/
    public static DeviceVersion valueOf(int version) {
        for (DeviceVersion deviceVersion : DeviceVersion.values()) {
            if (deviceVersion.getVersion() == version)
                return deviceVersion;
        }
        return NONE;
    }



}
