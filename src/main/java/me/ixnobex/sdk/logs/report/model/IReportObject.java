package me.ixnobex.sdk.logs.report.model;

/**
 * An object that can describe itself in a diagnostic report.
 */
public interface IReportObject {
    String toReportString();
}
