package com.dradevel.sdk.milusdk.interfaces;

/**
 * The server's message on a role report.
 */
public class ReportedDataCallback {
    /**
     * The server's text for the report, handed on as it is.
     */
    public String message;

    public ReportedDataCallback(String message) {
        this.message = message;
    }
}
