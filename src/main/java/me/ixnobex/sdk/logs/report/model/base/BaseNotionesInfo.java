package me.ixnobex.sdk.logs.report.model.base;

import java.util.List;

import me.ixnobex.sdk.logs.report.model.IReportObject;

/**
 * One base-report entry: when it happened and, for counted types, how many; a count of -1 means
 * the count does not apply.
 */
public class BaseNotionesInfo {

    private final long timestamp;
    private final int count;
    private final List<? extends IReportObject> objects;

    public BaseNotionesInfo(long timestamp) {
        this(timestamp, -1);
    }

    public BaseNotionesInfo(long timestamp, int count) {
        this(timestamp, count, null);
    }

    public BaseNotionesInfo(long timestamp, int count, List<? extends IReportObject> objects) {
        this.timestamp = timestamp;
        this.count = count;
        this.objects = objects;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
