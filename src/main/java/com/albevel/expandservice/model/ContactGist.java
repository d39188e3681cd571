/*
 * Reduced contact record of nine String fields, built either empty, with just id and name, or with
 * all nine values; it has no logic beyond getters and setters.
 */
package com.albevel.expandservice.model;

public class ContactGist {
    private String ContactID;
    private String ContactName;
    private String ContactNumber;
    private String PhoneTelLocation;
    private String PostalCode;
    private String ContCompSizeName;
    /**
     * ContEMail and PostalCode have no same-named field in Contact, so copying by field name
     * between the two classes misses them.
     */
    private String ContAddDetails;
    private String ContEMail;
    private String PhoneTelNo;

    public ContactGist() {
    }

    /**
     * Only id and name are set; the other seven fields stay null until a setter runs.
     */
    public ContactGist(String contactID, String contactName) {
        ContactID = contactID;
        ContactName = contactName;
    }

    /**
     * Takes name before number, unlike Contact's constructor, which takes number before name; all
     * nine are Strings, so a misordered call compiles.
     */
    public ContactGist(String contactID, String contactName, String contactNumber, String phoneTelLocation, String postalCode, String contCompSizeName, String contAddDetails, String contEMail, String phoneTelNo) {
        ContactID = contactID;
        ContactName = contactName;
        ContactNumber = contactNumber;
        PhoneTelLocation = phoneTelLocation;
        PostalCode = postalCode;
        ContCompSizeName = contCompSizeName;
        ContAddDetails = contAddDetails;
        ContEMail = contEMail;
        PhoneTelNo = phoneTelNo;
    }

    /**
     * Each getter returns the stored reference, which is null for any field the two-argument
     * constructor skipped.
     */
    public String getPhoneTelNo() {
        return PhoneTelNo;
    }

    public void setPhoneTelNo(String phoneTelNo) {
        PhoneTelNo = phoneTelNo;
    }

    public String getContAddDetails() {
        return ContAddDetails;
    }

    public void setContAddDetails(String contAddDetails) {
        ContAddDetails = contAddDetails;
    }

    public String getContEMail() {
        return ContEMail;
    }

    public void setContEMail(String contEMail) {
        ContEMail = contEMail;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getPhoneTelLocation() {
        return PhoneTelLocation;
    }

    public void setPhoneTelLocation(String phoneTelLocation) {
        PhoneTelLocation = phoneTelLocation;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getContCompSizeName() {
        return ContCompSizeName;
    }

    public void setContCompSizeName(String contCompSizeName) {
        ContCompSizeName = contCompSizeName;
    }

    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public String getContactName() {
        return ContactName;
    }

    /**
     * Setters store any value, null included, without checks.
     */
    public void setContactName(String contactName) {
        ContactName = contactName;
    }
}
