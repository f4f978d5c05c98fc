/*
 * Describes one rebate application as a ListBean row: the game's name and icon, the recharged
 * amount, the status, the time it was added and the handler's remark. The outer class holds no
 * fields of its own.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * Rebate applications.
 */
public class RebatedInfo {

    public static class ListBean {
        private String game_name;
        private String game_icon;
        private String recharge_amount;
        /**
         * Status and add time stay as the reply's strings, so any mapping to labels or dates is
         * left to the caller.
         */
        private String status;
        private String add_time;
        private String handle_remark;

        public String getGame_name() {
            return game_name;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getHandle_remark() {
            return handle_remark;
        }
    }
}
