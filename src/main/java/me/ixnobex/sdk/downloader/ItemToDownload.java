package me.ixnobex.sdk.downloader;

import android.annotation.SuppressLint;
import android.content.Context;

import me.ixnobex.sdk.beacon.BeaconSettings;

/**
 * Klasa opisująca plik, który ma być pobrany czy się zaaktualizować
 */
@SuppressLint("DefaultLocale")
public class ItemToDownload {

    private Context context;
    private String catalogue;
    private String fileName;
    private String appPath;
    private String additionalPath;

    public ItemToDownload(Context context, ItemFile itemFile) {
        this.context=context;
        this.catalogue=itemFile.getItemType();
        this.fileName=itemFile.getFileName();
        this.appPath=context.getPackageName().replace(".", "/")+"/";
        if(BeaconSettings.isDebugMode()) {
            additionalPath = "debug/";
        }else if(BeaconSettings.isBetaVersion()){
            additionalPath = "beta/";
        }else{
            additionalPath = "production/";
        }
    }

    /**
    **@return String lokalna ścieżka do katalogu, w którym znajduje się plik
    **/
    public String getLocalPath() {

        return context.getFilesDir().getPath()+"/"+this.catalogue+"/";
    }

    /**
    **@return String ścieżka na serwerze do katalogu, w którym znajduje się plik
    **/
    public String getRemontePath() {

        return "/_app/other/vendor/"+additionalPath+this.appPath+this.catalogue+"/";
    }

    /**
    **@return String nazwa pliku
    **/
    public String getFileName() {
        return this.fileName;
    }


    /**
    **@return String ścieżka do pliku z firmwarem do wgrania na beacon
    **/
    public String getPathToZipWithFirmware() {
        return  getLocalPath() + getFileName();
    }
}
