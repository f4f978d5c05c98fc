package com.dradevel.sdk.milusdk.interfaces;

/**
 * Why a role report failed.
 */
public class ReporteErrorMsg {
    /**
     * Only a message. Unlike the other error types, no code comes with it.
     */
    public String message;

    public ReporteErrorMsg(String message) {
        this.message = message;
    }
}
