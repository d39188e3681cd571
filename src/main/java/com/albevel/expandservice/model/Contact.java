/*
 * Flat data holder for one contact record: 28 String fields with a plain getter and setter each,
 * and no validation or logic. Instances are filled through the all-field constructor or the
 * setters. GenericLibrary.contactObjectToJSON serializes lists of them with Gson, where each field
 * name becomes the JSON key and null fields are written as null.
 */
package com.albevel.expandservice.model;

public class Contact {
    /**
     * The capitalized field names are exactly the keys Gson writes, so renaming a field here
     * renames its key in the serialized JSON. Every field stays a String, so numeric-looking ids
     * and codes pass through as text.
     */
    private String ContactID;
    private String ContactNumber;
    private String ContactName;
    private String ContactCompanyName;
    private String ContCompSizeName;
    private String ContCompTypeName;
    private String ChannelID;
    private String ChannelName;
    private String ContactCategoryID;
    private String ContactCategoryName;
    /**
     * Mobile, Phone1, Phone2 and the PhoneTel fields are stored independently; nothing here keeps
     * them consistent with each other.
     */
    private String Mobile;
    private String PhoneTelName;
    private String PhoneTelLocation;
    private String Phone1;
    private String Phone2;
    private String EmailID;
    private String ContLocationName;
    /**
     * ContLocationName1 is a separate field from ContLocationName; each has its own accessor pair
     * and constructor slot.
     */
    private String ContLocationName1;
    /**
     * PAN, GSTN, PIN and DOB share their exact spelling with the constructor and setter
     * parameters, which is why those assignments need this.
     */
    private String PAN;
    private String GSTN;
    private String PIN;
    private String StateID;
    /**
     * DOB and Anniversary are plain Strings; no date format is checked or parsed here.
     */
    private String DOB;
    private String Anniversary;
    private String ContactAddressID;
    private String ContactAddress;
    private String EntityName;
    private String EntityIndex;

    /**
     * The no-argument constructor leaves every field null; Gson can also use it when creating
     * instances from JSON.
     */
    public Contact() {
    }

    /**
     * All 28 arguments are Strings taken by position, so swapping two in a call still compiles and
     * silently stores values in the wrong fields; null arguments are stored as null.
     */
    public Contact(String contactID, String contactNumber, String contactName, String contactCompanyName, String contCompSizeName, String contCompTypeName, String channelID, String channelName, String contactCategoryID, String contactCategoryName, String mobile, String phoneTelName, String phoneTelLocation, String phone1, String phone2, String emailID, String contLocationName, String contLocationName1, String PAN, String GSTN, String PIN, String stateID, String DOB, String anniversary, String contactAddressID, String contactAddress, String entityName, String entityIndex) {
        // Assigning without this works here because the parameter names start lowercase and differ
        // from the capitalized fields.
        ContactID = contactID;
        ContactNumber = contactNumber;
        ContactName = contactName;
        ContactCompanyName = contactCompanyName;
        ContCompSizeName = contCompSizeName;
        ContCompTypeName = contCompTypeName;
        ChannelID = channelID;
        ChannelName = channelName;
        ContactCategoryID = contactCategoryID;
        ContactCategoryName = contactCategoryName;
        Mobile = mobile;
        PhoneTelName = phoneTelName;
        PhoneTelLocation = phoneTelLocation;
        Phone1 = phone1;
        Phone2 = phone2;
        EmailID = emailID;
        ContLocationName = contLocationName;
        ContLocationName1 = contLocationName1;
        // this is required: the parameter PAN shadows the field, and a bare PAN = PAN would assign
        // the parameter to itself and leave the field null.
        this.PAN = PAN;
        this.GSTN = GSTN;
        this.PIN = PIN;
        StateID = stateID;
        this.DOB = DOB;
        Anniversary = anniversary;
        ContactAddressID = contactAddressID;
        ContactAddress = contactAddress;
        EntityName = entityName;
        EntityIndex = entityIndex;
    }

    /**
     * Getters return the stored reference, which may be null when the record came through the
     * no-argument constructor.
     */
    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactCompanyName() {
        return ContactCompanyName;
    }

    public void setContactCompanyName(String contactCompanyName) {
        ContactCompanyName = contactCompanyName;
    }

    public String getContCompSizeName() {
        return ContCompSizeName;
    }

    public void setContCompSizeName(String contCompSizeName) {
        ContCompSizeName = contCompSizeName;
    }

    public String getContCompTypeName() {
        return ContCompTypeName;
    }

    public void setContCompTypeName(String contCompTypeName) {
        ContCompTypeName = contCompTypeName;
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

    public String getContactCategoryID() {
        return ContactCategoryID;
    }

    public void setContactCategoryID(String contactCategoryID) {
        ContactCategoryID = contactCategoryID;
    }

    public String getContactCategoryName() {
        return ContactCategoryName;
    }

    public void setContactCategoryName(String contactCategoryName) {
        ContactCategoryName = contactCategoryName;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Setters accept any value, null or empty, without checks.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhoneTelName() {
        return PhoneTelName;
    }

    public void setPhoneTelName(String phoneTelName) {
        PhoneTelName = phoneTelName;
    }

    public String getPhoneTelLocation() {
        return PhoneTelLocation;
    }

    public void setPhoneTelLocation(String phoneTelLocation) {
        PhoneTelLocation = phoneTelLocation;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
    }

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getContLocationName() {
        return ContLocationName;
    }

    public void setContLocationName(String contLocationName) {
        ContLocationName = contLocationName;
    }

    public String getContLocationName1() {
        return ContLocationName1;
    }

    public void setContLocationName1(String contLocationName1) {
        ContLocationName1 = contLocationName1;
    }

    public String getPAN() {
        return PAN;
    }

    /**
     * As in the constructor, this.PAN is needed because the parameter shadows the field; the same
     * holds for setGSTN, setPIN and setDOB.
     */
    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public String getGSTN() {
        return GSTN;
    }

    public void setGSTN(String GSTN) {
        this.GSTN = GSTN;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAnniversary() {
        return Anniversary;
    }

    public void setAnniversary(String anniversary) {
        Anniversary = anniversary;
    }

    public String getContactAddressID() {
        return ContactAddressID;
    }

    /**
     * ContactAddressID and ContactAddress are set independently, so one can change without the
     * other.
     */
    public void setContactAddressID(String contactAddressID) {
        ContactAddressID = contactAddressID;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public String getEntityIndex() {
        return EntityIndex;
    }

    /**
     * Last of the 28 pairs; adding a field means a new constructor slot and accessor pair, and the
     * field also shows up as a new key in Gson's output.
     */
    public void setEntityIndex(String entityIndex) {
        EntityIndex = entityIndex;
    }
}
