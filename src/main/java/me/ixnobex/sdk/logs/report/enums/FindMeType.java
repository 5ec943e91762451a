package me.ixnobex.sdk.logs.report.enums;

/**
 * Find-me events passed to ReportLogger.putFindMeEvent and stored by ReportDatabase.
 */
public enum FindMeType {
    ALARM_MODE,
    ALARM_ON,
    ALARM_OFF,
    FIND_ME_MODE,
    SCREEN_ON,
    SCREEN_OFF,
    SERVICE_START,
    SERVICE_STOP,
    VIEW_EXIT
}
