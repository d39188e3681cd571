/*
 * Holds one service request as Strings plus a list of attached file records, moved to and from
 * JSON with Gson. When Gson is built to honor @Expose, only the annotated fields take part. These
 * are the SR contact, the InterIn and InterOut latitude and longitude, resource comments and
 * amount, status ID, happy code, InterID, close and action dates, the sync flag and the file list.
 * The fields in the comma-separated groups have no annotation and are then neither written nor
 * read. Without @Expose mode, Gson maps those grouped fields by their exact field names.
 */
package com.albevel.expandservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceRequest {

    private String InterOpenDate, InterDesc, DocStartDate, DueDate, ContAddDetails, InterNote, InterNum, SiteNumber, SiteName, SiteAddress, DocID;
    private String ContactPersonName, ContactPersonPhone, ContactPersonEmail, DocNum, SRDate, DocStatusID, InterStatusName, InterPriority;
    @Expose
    @SerializedName(value = "SRContactID")
    private String SRContactID;
    @Expose
    @SerializedName(value = "SRContactName")
    private String SRContactName;
    /**
     * contactname (lowercase) is a separate field from ContactPersonName and SRContactName. Each
     * getter returns only its own value, with no fallback to the others.
     */
    private String contactname, InterOutAddress, InterInAddress, DocStatusIndex;
    /**
     * Coordinates are Strings with no range or format check, so an empty or non-numeric value
     * passes through as given.
     */
    @Expose
    @SerializedName(value = "InterInLat")
    private String InterInLat;
    @Expose
    @SerializedName(value = "InterInLong")
    private String InterInLong;
    @Expose
    @SerializedName(value = "InterOutLat")
    private String InterOutLat;
    @Expose
    @SerializedName(value = "InterOutLong")
    private String InterOutLong;
    @Expose
    @SerializedName(value = "InterResourceComments")
    private String InterResourceComments;

    /**
     * The expense amount is text, so any arithmetic requires the caller to parse it first.
     */
    @Expose
    @SerializedName(value = "InterResourceExpAmount")
    private String InterResourceExpAmount;

    @Expose
    @SerializedName(value = "InterStatusID")
    private String InterStatusID;
    @Expose
    @SerializedName(value = "HappyCode")
    private String HappyCode;

    @Expose
    @SerializedName(value = "InterID")
    private String InterID;

    @Expose
    @SerializedName(value = "CloseDate")
    private String CloseDate;

    /**
     * This starts as "1" for every new instance, including ones Gson builds through the implicit
     * no-arg constructor. JSON without a ForSync key therefore leaves it at "1".
     */
    @Expose
    @SerializedName(value = "ForSync")
    private String ForSync = "1";

    @Expose
    @SerializedName(value = "ActionDate")
    private String ActionDate;

    @Expose
    @SerializedName(value = "ServiceRequestFiles")
    private ArrayList<ServiceRequestFiles> files = null;

    public String getSRContactID() {
        return SRContactID;
    }

    public void setSRContactID(String SRContactID) {
        this.SRContactID = SRContactID;
    }

    public String getSRContactName() {
        return SRContactName;
    }

    public void setSRContactName(String SRContactName) {
        this.SRContactName = SRContactName;
    }

    public String getInterStatusName() {
        return InterStatusName;
    }

    public void setInterStatusName(String interStatusName) {
        InterStatusName = interStatusName;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        DocNum = docNum;
    }

    public String getSRDate() {
        return SRDate;
    }

    public void setSRDate(String SRDate) {
        this.SRDate = SRDate;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public void setActionDate(String actionDate) {
        this.ActionDate = actionDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getCloseDate() {
        return CloseDate;
    }

    public void setCloseDate(String closeDate) {
        CloseDate = closeDate;
    }

    public String getDocStatusID() {
        return DocStatusID;
    }

    public void setDocStatusID(String docStatusID) {
        DocStatusID = docStatusID;
    }

    public String getInterID() {
        return InterID;
    }

    public void setInterID(String interID) {
        InterID = interID;
    }

    public String getInterStatusID() {
        return InterStatusID;
    }

    public void setInterStatusID(String interStatusID) {
        InterStatusID = interStatusID;
    }

    public String getInterNum() {
        return InterNum;
    }

    public void setInterNum(String interNum) {
        InterNum = interNum;
    }

    public String getInterOpenDate() {
        return InterOpenDate;
    }

    public void setInterOpenDate(String interOpenDate) {
        InterOpenDate = interOpenDate;
    }

    public String getInterDesc() {
        return InterDesc;
    }

    public void setInterDesc(String interDesc) {
        InterDesc = interDesc;
    }

    public String getInterNote() {
        return InterNote;
    }

    public void setInterNote(String interNote) {
        this.InterNote = interNote;
    }

    public String getInterPriority() {
        return InterPriority;
    }

    public void setInterPriority(String interPriority) {
        InterPriority = interPriority;
    }

    public String getDocStartDate() {
        return DocStartDate;
    }

    public void setDocStartDate(String docStartDate) {
        DocStartDate = docStartDate;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public String getContactPersonPhone() {
        return ContactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        ContactPersonPhone = contactPersonPhone;
    }

    public String getContactPersonEmail() {
        return ContactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        ContactPersonEmail = contactPersonEmail;
    }

    public String getContAddDetails() {
        return ContAddDetails;
    }

    public void setContAddDetails(String contAddDetails) {
        this.ContAddDetails = contAddDetails;
    }

    public String getInterResourceComments() {
        return InterResourceComments;
    }

    public void setInterResourceComments(String interResourceComments) {
        InterResourceComments = interResourceComments;
    }

    public String getHappyCode() {
        return HappyCode;
    }

    public void setHappyCode(String happyCode) {
        HappyCode = happyCode;
    }

    public String getInterResourceExpAmount() {
        return InterResourceExpAmount;
    }

    public void setInterResourceExpAmount(String interResourceExpAmount) {
        InterResourceExpAmount = interResourceExpAmount;
    }

    public String getDocStatusIndex() {
        return DocStatusIndex;
    }

    public void setDocStatusIndex(String docStatusIndex) {
        DocStatusIndex = docStatusIndex;
    }

    public String getInterInAddress() {
        return InterInAddress;
    }

    public void setInterInAddress(String interInAddress) {
        InterInAddress = interInAddress;
    }

    public String getInterOutAddress() {
        return InterOutAddress;
    }

    public void setInterOutAddress(String interOutAddress) {
        InterOutAddress = interOutAddress;
    }

    public String getInterInLat() {
        return InterInLat;
    }

    public void setInterInLat(String interInLat) {
        InterInLat = interInLat;
    }

    public String getInterInLong() {
        return InterInLong;
    }

    public void setInterInLong(String interInLong) {
        InterInLong = interInLong;
    }

    public String getInterOutLat() {
        return InterOutLat;
    }

    public void setInterOutLat(String interOutLat) {
        InterOutLat = interOutLat;
    }

    public String getInterOutLong() {
        return InterOutLong;
    }

    public void setInterOutLong(String interOutLong) {
        InterOutLong = interOutLong;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this request's
     * files directly, and the result may be null.
     */
    public ArrayList<ServiceRequestFiles> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * in this request.
     */
    public void setFiles(ArrayList<ServiceRequestFiles> files) {
        this.files = files;
    }

    public String getForSync() {
        return ForSync;
    }

    public void setForSync(String forSync) {
        ForSync = forSync;
    }

    public String getSiteNumber() {
        return SiteNumber;
    }

    public void setSiteNumber(String siteNumber) {
        SiteNumber = siteNumber;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getSiteAddress() {
        return SiteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        SiteAddress = siteAddress;
    }
}
