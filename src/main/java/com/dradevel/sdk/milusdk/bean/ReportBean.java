package com.dradevel.sdk.milusdk.bean;

/**
 * The reply to a behaviour report: whether the member must go offline now or be reminded.
 */
public class ReportBean {
    private String status;
    /**
     * isOfflineNow is a String here but an int in MemberInfo, so compare it as text, not as a
     * number.
     */
    private String isOfflineNow;
    private int isRemindOffline;
    private String offlineTips;

    public String getStatus() {
        return status;
    }

    public String getIsOfflineNow() {
        return isOfflineNow;
    }

    public int getIsRemindOffline() {
        return isRemindOffline;
    }

    public String getOfflineTips() {
        return offlineTips;
    }
}
