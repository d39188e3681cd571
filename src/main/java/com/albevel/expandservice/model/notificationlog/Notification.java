/*
 * Retrofit's Gson converter fills these fields through the NotificationResponse list; with no
 * annotations, each field name is the JSON key, so renaming a field stops that value from
 * arriving. Every value, dates and flags included, is a string. NotificationActivity stores each
 * row through DBHelper, reads the list back for the adapter, and identifies a row by its log id
 * when marking it read.
 */
package com.albevel.expandservice.model.notificationlog;

/**
 * One row of the device's notification log; field names equal the server's keys and the NotificationLog columns.
 */
public class Notification {
    /**
     * The id that onClick passes to updateNotificationLog; inserting a row whose id is already
     * stored fails, and the activity ignores that failure.
     */
    private String NotificationLogID;
    /**
     * Kept as the server's text; no date format is parsed or checked here.
     */
    private String LogDate;
    private String ScheduleDate;
    private String SentDate;
    private String NotificationTokenID;
    private String NotificationTitle;
    private String NotificationBody;
    private String ResponseText;
    private String Status;
    private String DeviceID;
    private String AppName;
    /**
     * NotificationActivity writes "1" through updateNotificationLog when the row is tapped.
     */
    private String IsReaded;

    /**
     * Gson needs no arguments to create the object before it sets the fields.
     */
    public Notification() {
    }

    public String getNotificationLogID() {
        return NotificationLogID;
    }

    public void setNotificationLogID(String notificationLogID) {
        NotificationLogID = notificationLogID;
    }

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public String getScheduleDate() {
        return ScheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        ScheduleDate = scheduleDate;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getNotificationTokenID() {
        return NotificationTokenID;
    }

    public void setNotificationTokenID(String notificationTokenID) {
        NotificationTokenID = notificationTokenID;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return NotificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        NotificationBody = notificationBody;
    }

    public String getResponseText() {
        return ResponseText;
    }

    public void setResponseText(String responseText) {
        ResponseText = responseText;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getIsReaded() {
        return IsReaded;
    }

    public void setIsReaded(String isReaded) {
        IsReaded = isReaded;
    }
}
