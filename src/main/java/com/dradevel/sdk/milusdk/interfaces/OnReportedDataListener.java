package com.dradevel.sdk.milusdk.interfaces;

/**
 * What the game hears of a role report.
 */
public interface OnReportedDataListener {
    /**
     * One of the two answers a role report and carries the server's message.
     */
    void reporteSuccess(ReportedDataCallback reportedDataCallback);

    void reporteError(ReporteErrorMsg reporteErrorMsg);
}
