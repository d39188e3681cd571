/*
 * Models one visit record read from JSON: the contact visited, the check-in and check-out times,
 * the visit date, the purpose, and the address and X/Y coordinates captured at each end. Every
 * value is a String, coordinates included, so numeric use needs parsing and a missing key leaves
 * null. distanceDifference has no JSON annotations; it defaults to "0" when nothing sets it.
 */
package com.albevel.expandservice.model.visitlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitLog implements Serializable {

    @SerializedName("VisitLogID")
    @Expose
    private String visitLogId = null;
    /**
     * The keys contactname and contactid are lowercase while the rest are capitalised. Gson
     * matches keys case-sensitively, so these must match the reply exactly.
     */
    @SerializedName("contactname")
    @Expose
    private String contactName = null;
    @SerializedName("contactid")
    @Expose
    private String contactId = null;
    /**
     * InTime, OutTime and VisitDate are stored as raw strings with no parsing, so their format is
     * whatever the reply holds and nothing here checks it.
     */
    @SerializedName("InTime")
    @Expose
    private String inTime = null;
    @SerializedName("OutTime")
    @Expose
    private String outTime = null;
    @SerializedName("VisitDate")
    @Expose
    private String visitDate = null;
    @SerializedName("InTimeLocationAddress")
    @Expose
    private String inTimeLocationAddress = null;
    @SerializedName("OutTimeLocationAddress")
    @Expose
    private String outTimeLocationAddress = null;
    /**
     * The coordinates are strings. Double.parseDouble throws on null or on a non-numeric value, so
     * check a field before computing a distance from it.
     */
    @SerializedName("InTimeLocationX")
    @Expose
    private String inTimeLocationX = null;
    @SerializedName("InTimeLocationY")
    @Expose
    private String inTimeLocationY = null;
    @SerializedName("OutTimeLocationX")
    @Expose
    private String outTimeLocationX = null;
    @SerializedName("OutTimeLocationY")
    @Expose
    private String outTimeLocationY = null;
    @SerializedName("VisitPurpose")
    @Expose
    private String purpose = null;
    /**
     * This field lacks Expose, so it is skipped in both directions when Gson is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise it maps to a distanceDifference key. Its "0"
     * default survives parsing when that key is absent, because Gson uses the implicit no-argument
     * constructor, which runs the field initializers.
     */
    private String distanceDifference = "0";

    public String getVisitLogId() {
        return visitLogId;
    }

    public void setVisitLogId(String visitLogId) {
        this.visitLogId = visitLogId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getInTimeLocationAddress() {
        return inTimeLocationAddress;
    }

    public void setInTimeLocationAddress(String inTimeLocationAddress) {
        this.inTimeLocationAddress = inTimeLocationAddress;
    }

    public String getOutTimeLocationAddress() {
        return outTimeLocationAddress;
    }

    public void setOutTimeLocationAddress(String outTimeLocationAddress) {
        this.outTimeLocationAddress = outTimeLocationAddress;
    }

    public String getInTimeLocationX() {
        return inTimeLocationX;
    }

    public void setInTimeLocationX(String inTimeLocationX) {
        this.inTimeLocationX = inTimeLocationX;
    }

    public String getInTimeLocationY() {
        return inTimeLocationY;
    }

    public void setInTimeLocationY(String inTimeLocationY) {
        this.inTimeLocationY = inTimeLocationY;
    }

    public String getOutTimeLocationX() {
        return outTimeLocationX;
    }

    public void setOutTimeLocationX(String outTimeLocationX) {
        this.outTimeLocationX = outTimeLocationX;
    }

    public String getOutTimeLocationY() {
        return outTimeLocationY;
    }

    public void setOutTimeLocationY(String outTimeLocationY) {
        this.outTimeLocationY = outTimeLocationY;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Returns "0" until setDistanceDifference stores another value. It is a string, so any
     * arithmetic needs parsing first.
     */
    public String getDistanceDifference() {
        return distanceDifference;
    }

    public void setDistanceDifference(String distanceDifference) {
        this.distanceDifference = distanceDifference;
    }

}
