package com.dradevel.sdk.milusdk.bean;

/**
 * The member's data: offline and heartbeat settings after login, and the single values that some
 * replies carry (pay status, gift key, random username).
 */
public class MemberInfo {
    private String username;
    /**
     * The int flags are 0 when the reply lacks them, as Gson leaves absent primitives at their
     * default.
     */
    private int isOfflineNow;
    private int isRemindOffline;
    private String offlineTips;
    private int isStartHb;
    private int uploadActiveTime;
    /**
     * Gson fills this only from a key spelled payStstus.
     */
    private int payStstus;
    private String giftKey;

    public String getUsername() {
        return username;
    }

    public int getIsOfflineNow() {
        return isOfflineNow;
    }

    public int getIsRemindOffline() {
        return isRemindOffline;
    }

    public String getOfflineTips() {
        return offlineTips;
    }

    public int getIsStartHb() {
        return isStartHb;
    }

    public int getUploadActiveTime() {
        return uploadActiveTime;
    }

    public int getPayStstus() {
        return payStstus;
    }

    public String getGiftKey() {
        return giftKey;
    }
}
