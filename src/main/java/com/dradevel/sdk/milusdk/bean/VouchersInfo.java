/*
 * Holds one page of vouchers from a reply: the pagination with its total count, and rows that each
 * describe a voucher by amount, validity window, type, VIP level text, use type, meet_amount and
 * the game it applies to. Every row field is a string kept as the reply gives it, so amounts and
 * times need parsing before any arithmetic or comparison. StringUtil.getSingleDouble1 can show
 * such an amount text, as long as it parses as a number.
 */
package com.dradevel.sdk.milusdk.bean;

import com.dradevel.sdk.milusdk.net.Pagination;

import java.util.List;

/**
 * A page of vouchers.
 */
public class VouchersInfo {
    private Pagination pagination;
    private List<ListBean> list;

    public Pagination getPagination() {
        return pagination;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String amount;
        private String name;
        /**
         * start_time and end_time arrive in whatever format the reply sends and are not parsed
         * here.
         */
        private String start_time;
        private String end_time;
        private String voucher_type;
        private String vip_level_desc;
        private String use_type;
        private String meet_amount;
        private String game_id;
        private String game_name;
        private String game_type;
        /**
         * A string here, unlike the boolean isReceived of a gift bag, so compare it as text.
         */
        private String is_received;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getVoucher_type() {
            return voucher_type;
        }

        public String getVip_level_desc() {
            return vip_level_desc;
        }

        public String getUse_type() {
            return use_type;
        }

        public String getMeet_amount() {
            return meet_amount;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getIs_received() {
            return is_received;
        }
    }
}
