/*
 * Holds one page of gift bags from a reply: the pagination with its total count, and entries that
 * each carry a bag's id, name, HTML content, VIP level text, received flag, gift key and the game
 * it belongs to. No constructor or setter fills the fields, so they are only read back through the
 * getters.
 */
package com.dradevel.sdk.milusdk.bean;

import com.dradevel.sdk.milusdk.net.Pagination;

import java.util.List;

/**
 * A page of gift bags.
 */
public class GiftBagListInfo {
    private Pagination pagination;
    /**
     * Each entry's id and content are what AdWebViewActivity needs to show the bag and claim it.
     */
    private List<giftbaglist> list;

    public Pagination getPagination() {
        return pagination;
    }

    public List<giftbaglist> getList() {
        return list;
    }

    public static class giftbaglist {
        private String id;
        private String name;
        private String content;
        private String vip_level_desc;
        /**
         * A plain boolean, unlike the voucher's string is_received.
         */
        private boolean isReceived;
        private String giftKey;
        /**
         * The game arrives as a nested object that holds only its name.
         */
        private Game game;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getVip_level_desc() {
            return vip_level_desc;
        }

        public boolean isReceived() {
            return isReceived;
        }

        public String getGiftKey() {
            return giftKey;
        }

        public Game getGame() {
            return game;
        }
    }

    public static class Game {
        private String name;

        public String getName() {
            return name;
        }
    }
}
