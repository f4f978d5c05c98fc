/*
 * Holds the alt accounts parsed from the xhList reply. ChooseTrumpetActivity shows this list and
 * sends the tapped entry's id as alt_id when it enters the game.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * The alt accounts of the logged-in member.
 */
public class getXhList {
    private List<xhlist> list;

    public List<xhlist> getList() {
        return list;
    }

    public static class xhlist {
        private String id;
        private String alias;

        public String getId() {
            return id;
        }

        public String getAlias() {
            return alias;
        }
    }
}
