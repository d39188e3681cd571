/*
 * Mutable holder of a channel's id, name and parent id as strings; NotificationActivity reads the
 * id to scope its DBHelper.
 */
package com.albevel.expandservice.model;

/**
 * A sales channel: its id, display name and parent channel id, stored by LocalStorage.
 */
public class Channel {
    private String ChannelID;
    private String ChannelName;
    private String ChannelParentID;

    public Channel() {
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelParentID() {
        return ChannelParentID;
    }

    public void setChannelParentID(String channelParentID) {
        ChannelParentID = channelParentID;
    }
}
