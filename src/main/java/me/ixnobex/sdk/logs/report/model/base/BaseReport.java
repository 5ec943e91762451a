/*
 * Keeps at most one info per UpdateType, since put replaces any earlier one, and can render the
 * entries as text or write each one to a ReportDatabase.
 */
package me.ixnobex.sdk.logs.report.model.base;

import java.util.HashMap;
import java.util.Map;

import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.db.ReportDatabase;
import me.ixnobex.sdk.logs.report.enums.UpdateType;

public class BaseReport {

    private HashMap<UpdateType, BaseNotionesInfo> entries = new HashMap<>();

    public void put(UpdateType type, BaseNotionesInfo info) {
        entries.put(type, info);
    }

    public String getSummary() {
        String summary = "";
        // HashMap iteration order is unspecified, so summary lines need not follow enum order; an
        // empty map yields a fixed placeholder instead.
        for (Map.Entry<UpdateType, BaseNotionesInfo> entry : entries.entrySet()) {
            String item = "";
            item += entry.getKey() + " ; Data - " + ReportHelper.getDateString(entry.getValue().getTimestamp()) + "; liczba wystąpień - " + ReportHelper.getCountString(entry.getValue().getCount()) + "\n";
            summary += item;
        }
        if(summary.isEmpty()){
            summary = "Podstawowy raport pusty";
        }
        return summary;
    }

    public void saveTo(ReportDatabase storage) {
        // Writes every entry on each call, including ones unchanged since the last save.
        for (Map.Entry<UpdateType, BaseNotionesInfo> entry : entries.entrySet()) {
            storage.saveBaseReport(entry.getKey(), entry.getValue().getTimestamp(), entry.getValue().getCount());
        }
    }

    public BaseNotionesInfo getInfo(UpdateType type) {
        return entries.get(type);
    }


}
