/*
 * Holds a parsed reply: a pagination block, a list of trades and a path. Each trade has an id,
 * time, title, price, content and a game with a name and a thumbnail. There are getters only, with
 * no setters or constructors, so whatever fills these fields must set them directly.
 */
package com.dradevel.sdk.milusdk.bean;

import com.dradevel.sdk.milusdk.net.Pagination;

import java.util.List;

/**
 * A page of trades; the picture upload reply uses it too, for its path.
 */
public class DealLisInfo {
    private Pagination pagination;
    private List<DealList> list;
    private String path;

    public Pagination getPagination() {
        return pagination;
    }

    public List<DealList> getList() {
        return list;
    }

    public String getPath() {
        return path;
    }

    /**
     * One trade. Price stays the string it was given; no number is parsed from it.
     */
    public static class DealList {
        private String id;
        private Game game;
        private String time;
        private String title;
        private String price;
        private String content;

        public String getId() {
            return id;
        }

        public Game getGame() {
            return game;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Reaching a thumbnail takes getGame().getImg().getThumb(). No object field has a default, so
     * any step can be null and callers have to check each one.
     */
    public static class Game {
        private String name;
        private Img img;

        public String getName() {
            return name;
        }

        public Img getImg() {
            return img;
        }
    }

    public static class Img {
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
