/*
 * Holds one product record as plain String fields with getters and setters and no logic. Unlike
 * ProdItem, it carries no Gson annotations. If Gson serialises it by default, the JSON keys are
 * the field names exactly as written, such as "ProdID" and "ProdBarCodeEAN13". A Gson instance set
 * to honor @Expose would skip every field. Nothing is validated: status, dates, type index and the
 * WMS value are all free text.
 */
package com.albevel.expandservice.model;

public class Product {

    private String ProdID;
    private String ProdName;
    private String ProdNum;
    private String ChannelID;
    private String ChannelName;
    private String ProdBarCodeNum;
    private String ProdBarCodeEAN13;
    /**
     * The creation date is raw text with no parsing, so its format is whatever the caller
     * supplies.
     */
    private String DateCreated;
    private String ProdTypeIndex;
    private String ProdTypeName;
    private String Status;
    /**
     * This is held as a String rather than a boolean, so callers test its text instead of a flag.
     */
    private String ProdIsWMSCodeApplicable;

    public Product() {

    }

    /**
     * Fills only the identifier and the name; the other ten fields stay null.
     */
    public Product(String ProdID, String ProdName) {
        this.ProdID = ProdID;
        this.ProdName = ProdName;
    }

    /**
     * Arguments come in the order ID, number, name, while the fields are declared ID, name,
     * number. Swapping the second and third arguments puts the product number into ProdName with
     * no error, because both are Strings.
     */
    public Product(String prodID, String prodNum, String prodName, String ChannelID, String ChannelName, String ProdBarCodeNum, String ProdBarCodeEAN13, String DateCreated,
                   String ProdTypeIndex, String ProdTypeName, String Status, String ProdIsWMSCodeApplicable) {
        this.ProdID = prodID;
        this.ProdNum = prodNum;
        this.ProdName = prodName;
        this.ChannelID = ChannelID;
        this.ChannelName = ChannelName;
        this.ProdBarCodeNum = ProdBarCodeNum;
        this.ProdBarCodeEAN13 = ProdBarCodeEAN13;
        this.DateCreated = DateCreated;
        this.ProdTypeIndex = ProdTypeIndex;
        this.ProdTypeName = ProdTypeName;
        this.Status = Status;
        this.ProdIsWMSCodeApplicable = ProdIsWMSCodeApplicable;
    }

    public String getProdID() {
        return ProdID;
    }

    public void setProdID(String prodID) {
        this.ProdID = prodID;
    }

    public String getProdNum() {
        return ProdNum;
    }

    public void setProdNum(String prodNum) {
        this.ProdNum = prodNum;
    }

    public String getProdName() {
        return ProdName;
    }

    public void setProdName(String prodName) {
        this.ProdName = prodName;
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

    public String getProdBarCodeNum() {
        return ProdBarCodeNum;
    }

    public void setProdBarCodeNum(String prodBarCodeNum) {
        ProdBarCodeNum = prodBarCodeNum;
    }

    public String getProdBarCodeEAN13() {
        return ProdBarCodeEAN13;
    }

    public void setProdBarCodeEAN13(String prodBarCodeEAN13) {
        ProdBarCodeEAN13 = prodBarCodeEAN13;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getProdTypeIndex() {
        return ProdTypeIndex;
    }

    public void setProdTypeIndex(String prodTypeIndex) {
        ProdTypeIndex = prodTypeIndex;
    }

    public String getProdTypeName() {
        return ProdTypeName;
    }

    public void setProdTypeName(String prodTypeName) {
        ProdTypeName = prodTypeName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getProdIsWMSCodeApplicable() {
        return ProdIsWMSCodeApplicable;
    }

    public void setProdIsWMSCodeApplicable(String prodIsWMSCodeApplicable) {
        ProdIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
