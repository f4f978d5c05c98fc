/*
 * There are getters only, with no setters. The nested ActivityBean is the entry type shared by the
 * activity list page and its adapter.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * The game's general info: logo, app name, terms page, and the game's name and id.
 */
public class GetGameInfo {
    private String logo;
    private String appName;
    private String contractUrl;
    private String game_name;
    private String game_id;

    public String getLogo() {
        return logo;
    }

    public String getAppName() {
        return appName;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * The title fills the row's tv_title, and the whole bean goes to ActivityFragment01 when the
     * row is tapped.
     */
    public static class ActivityBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
