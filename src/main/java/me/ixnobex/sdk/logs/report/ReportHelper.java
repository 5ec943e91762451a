/*
 * Process-wide entry point for the diagnostic report: event and status calls are passed to a
 * ReportLogger, and getDecodedReport turns its full text into an encrypted file. It also holds
 * static text helpers used when report rows are rendered.
 */
package me.ixnobex.sdk.logs.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.ReportLogger;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.util.DataEncryptor;
import me.ixnobex.sdk.util.FileUtils;
import me.ixnobex.sdk.util.Logger;

public class ReportHelper {

    private static ReportHelper instance;

    private ReportLogger reportData;

    public static final String MAIN_FILE_NAME = "notione-log.txt";

    /**
     * The application context is kept so the singleton does not hold an Activity; later calls
     * ignore their context argument.
     */
    public static ReportHelper getInstance(Context context) {
        if (null == instance)
            instance = new ReportHelper(context.getApplicationContext());
        return instance;
    }

    private static String mainInternalFileName;

    private ReportHelper(Context context) {
        // Static, but reassigned each time a new instance is built, for example after uninit.
        mainInternalFileName = Environment.getExternalStorageDirectory().toString() + "/NotiOne/cache/" + MAIN_FILE_NAME;

        reportData = new ReportLogger(context);
    }

    /**
     * The next getInstance call then builds a fresh ReportLogger.
     */
    public static void uninit() {
        instance = null;
    }

    public void updateBaseReport(UpdateType updateType, BaseNotionesInfo info) {
        reportData.update(updateType, info);
    }

    public void putPairEvent(PairingEventType pairingEventType, List<String> devices) {
        reportData.putPairEvent(pairingEventType, devices);
    }

    public void putPairEvent(PairingEventType pairingEventType, String...devices) {
        reportData.putPairEvent(pairingEventType, Arrays.asList(devices));
    }

    public void putEvent(ReportEventType eventType, List<String> devices) {
        reportData.putEvent(eventType, devices);
    }

    public void putEvent(ReportEventType eventType, String...devices) {
        reportData.putEvent(eventType, Arrays.asList(devices));
    }

    /**
     * Unlike the other varargs overloads, this passes the array itself rather than wrapping it in
     * a list.
     */
    public void putFindMeEvent(FindMeType findMeType, String ...devices){
        reportData.putFindMeEvent(findMeType, devices);
    }

    /**
     * Order matters: the plain report is logged, then encrypted with a fixed key string, then
     * saved, and the caller gets whatever saveToFile returns rather than the encrypted text
     * itself.
     */
    public String getDecodedReport(){

        String report = reportData.getFullReport();

        Logger.log("----------------------ReportHelper - report generated------------- \n" + report);
        report = DataEncryptor.encryptNew(report,"REPORT_ENCRYPTION_KEY_PLACEHOLDER");
        Logger.log( "Report \n" + report);
        report =  FileUtils.saveToFile(mainInternalFileName, report );
        return report;
    }

    /**
     * Returns the short names of the app's granted permissions; any exception appends the single
     * entry "Exception" after whatever was already collected.
     */
    public static List<String> getGrantedPermissions(Context context) {
        List<String> permissions = new ArrayList<String>();

        try {
            String pakageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pakageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i
            // in the flags describes permission i.
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0)
                    permissions.add(info.requestedPermissions[i].replace("android.permission.", ""));
            }
        } catch (Exception e) {
            permissions.add("Exception");
        }
        return permissions;
    }

    public static String getDateString(long time) {
        // A time of 0 is treated as "no event" and gives a fixed text instead of a 1970 date.
        if (0 == time)
            return "Brak zdarzenia";
        else
            return new Date(time).toString();
    }

    public static String getCountString(int num) {
        // Negative counts give a fixed "not applicable" text; 5 gives "5", and 0 gives "0".
        if (num < 0)
            return "Nie dotyczy";
        else
            return String.valueOf(num);
    }
}
