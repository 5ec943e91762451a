/*
 * Event kinds passed to ReportLogger.putEvent for storage.
 */
package me.ixnobex.sdk.logs.report.enums;

public enum   ReportEventType {
  APP_START_TIME,
  SERVICE_START_TIME,
  SERVICE_STOP_TIME,
  TRIM_MEMORY
}
