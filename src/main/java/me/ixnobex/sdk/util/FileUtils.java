package me.ixnobex.sdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the SDK on external storage: the log folder and saved reports.
 */
public class FileUtils {

    private static final String LOG_FOLDER = "/NotiOne/logs/";

    private static File getLogFolder() {
        return new File(Environment.getExternalStorageDirectory().toString() + LOG_FOLDER);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /**
     * Deletes every file in the log folder.
     */
    public static void deleteLogFiles() {
        File[] files = getLogFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Writes the data as a new file in the log folder, replacing one of the same name.
     */
    public static void saveLogToFile(String fileName, String fileData) {
        saveToFile(new File(getLogFolder(), fileName).getPath(), fileData);
    }

    /**
     * Writes the data to the given path, creating the folders.
     *
     * @return the path written, or "" when writing failed
     */
    public static String saveToFile(String path, String data) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileWriter writer = new FileWriter(file, false);
            try {
                writer.write(data);
            } finally {
                writer.close();
            }
            return file.getPath();
        } catch (IOException e) {
            Logger.logException(e);
            return "";
        }
    }

    /**
     * Appends one line to the named file in the log folder. Failures are dropped, since
     * logging them would write here again.
     */
    static synchronized void appendLogLine(String fileName, String line) {
        File folder = getLogFolder();
        folder.mkdirs();
        try {
            FileWriter writer = new FileWriter(new File(folder, fileName.trim()), true);
            try {
                writer.write(line);
                writer.write('\n');
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // dropped
        }
    }
}
