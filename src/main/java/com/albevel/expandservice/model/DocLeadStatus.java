/*
 * Holds one document status as a name, an index and an id, all Strings, with plain accessors.
 */
package com.albevel.expandservice.model;

public class DocLeadStatus {
    private String DocStatusName;
    /**
     * The index is kept as text; GenericLibrary.getInt can turn a numeric value such as "3" into
     * an int.
     */
    private String DocStatusIndex;
    private String DocStatusID;

    public DocLeadStatus() {
    }

    /**
     * Arguments go name, index, id; all are Strings, so a misordered call still compiles.
     */
    public DocLeadStatus(String docStatusName, String docStatusIndex, String docStatusID) {
        DocStatusName = docStatusName;
        DocStatusIndex = docStatusIndex;
        DocStatusID = docStatusID;
    }

    public String getDocStatusName() {
        return DocStatusName;
    }

    public void setDocStatusName(String docStatusName) {
        DocStatusName = docStatusName;
    }

    public String getDocStatusIndex() {
        return DocStatusIndex;
    }

    public void setDocStatusIndex(String docStatusIndex) {
        DocStatusIndex = docStatusIndex;
    }

    public String getDocStatusID() {
        return DocStatusID;
    }

    public void setDocStatusID(String docStatusID) {
        DocStatusID = docStatusID;
    }
}
