package com.quicksdk.entity;

/**
 * Stand-in for the host SDK's role of the player who pays.
 */
public class GameRoleInfo {
    private String gameRoleID;
    private String serverID;

    public GameRoleInfo(String gameRoleID, String serverID) {
        this.gameRoleID = gameRoleID;
        this.serverID = serverID;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public String getServerID() {
        return serverID;
    }
}
