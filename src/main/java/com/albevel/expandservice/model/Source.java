/*
 * Holds one document source entry as five Strings: deleted marker, ID, name, order number and
 * document type ID. It offers an empty constructor, a name-only one, and one that sets all five in
 * declaration order.
 */
package com.albevel.expandservice.model;

public class Source {

    private String DocSourceDeleted;
    private String DocSourceID;
    private String DocSourceName;
    /**
     * The order number is a String, so comparing two values as text puts "10" before "2". Parse it
     * before sorting numerically.
     */
    private String DocSourceOrderNum;
    private String DocTypeID;

    public Source() {
    }

    /**
     * Sets only the name; the ID, type, order number and deleted marker stay null.
     */
    public Source(String DocSourceName) {
        this.DocSourceName = DocSourceName;

    }


    public Source(String docSourceDeleted, String docSourceID, String docSourceName, String docSourceOrderNum, String docTypeID) {
        DocSourceDeleted = docSourceDeleted;
        DocSourceID = docSourceID;
        DocSourceName = docSourceName;
        DocSourceOrderNum = docSourceOrderNum;
        DocTypeID = docTypeID;
    }

    public String getDocSourceDeleted() {
        return DocSourceDeleted;
    }

    public void setDocSourceDeleted(String docSourceDeleted) {
        DocSourceDeleted = docSourceDeleted;
    }

    public String getDocSourceID() {
        return DocSourceID;
    }

    public void setDocSourceID(String docSourceID) {
        DocSourceID = docSourceID;
    }

    public String getDocSourceName() {
        return DocSourceName;
    }

    public void setDocSourceName(String docSourceName) {
        DocSourceName = docSourceName;
    }

    public String getDocSourceOrderNum() {
        return DocSourceOrderNum;
    }

    public void setDocSourceOrderNum(String docSourceOrderNum) {
        DocSourceOrderNum = docSourceOrderNum;
    }

    public String getDocTypeID() {
        return DocTypeID;
    }

    public void setDocTypeID(String docTypeID) {
        DocTypeID = docTypeID;
    }
}
