/*
 * Supplies this app's overrides of the PGK defaults: a longer item type list, screen ids and
 * bundle keys, and flag getters. Because getDebug returns false here, the inherited getServer
 * resolves to getProdServer.
 */
package com.galrinia.core;

public class K extends PGK {

    public static class Item {
        public static final int WEEK = 6;
        public static final int DAY = 7;
        public static final int EXERCISE = 8;
        public static final int DURATION = 9;
        /**
         * getItemTypeCount returns this array's length, 10 entries, instead of PGK's default of 1.
         */
        public static final int[] types = {
                PGK.Item.DRAWER,
                PGK.Item.H1,
                PGK.Item.H2,
                PGK.Item.H3,
                PGK.Item.P,
                PGK.Item.IMAGE,
                PGK.Item.BUTTON,
                PGK.Item.VIDEO,
                PGK.Item.CONTACT,
                DURATION,
        };
    }

    public static final long SCREEN_ABOUT = 1l;
    public static final long SCREEN_RACE = 2l;
    public static final String SCREEN_ID = "SCREEN_ID";
    public static final String WEEK_ID = "WEEK_ID";
    public static final String DAY_ID = "DAY_ID";
    public static final String API_CLIENT_ID = "";
    public static final String API_CLIENT_SECRET = "";

    public int getItemTypeCount() { return K.Item.types.length; }
    public boolean getDebug() { return false; }
    public boolean getHomeOnNavClick() { return true; }
    /**
     * Reads the tolg.server system property and falls back to a fixed default when it is unset.
     */
    public String getProdServer() { return System.getProperty("tolg.server", "http://prod-server.example/"); }
    public String getHockeyAppId() { return ""; }

}
