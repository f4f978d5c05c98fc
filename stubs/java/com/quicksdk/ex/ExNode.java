package com.quicksdk.ex;

/**
 * Stand-in for the host SDK's list of the steps an error is reported from.
 */
public enum ExNode {
    INIT, EXIT
}
