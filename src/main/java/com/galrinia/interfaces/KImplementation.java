/*
 * Configuration an implementation supplies: server addresses, API version, debug flag, service ids
 * and item type count.
 */
package com.galrinia.interfaces;

public interface KImplementation {

    String getS3AssetsRoot();

    String getProdServer();

    String getDevServer();

    String getServer();

    String getAPIVersion();

    boolean getDebug();

    String getApiClientOAuth();

    String getGCMSenderId();

    boolean getHomeOnNavClick();

    String getHockeyAppId();

    int getItemTypeCount();

    String getYouTubeID();

}
