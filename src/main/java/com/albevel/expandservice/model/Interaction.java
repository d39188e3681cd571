/*
 * Holds one interaction status as name, index and id Strings, with the same shape as DocLeadStatus
 * but different field names.
 */
package com.albevel.expandservice.model;

public class Interaction {
    private String InterStatusName;
    /**
     * The index is stored as text, so comparing or sorting by it directly would be lexical,
     * putting "10" before "9".
     */
    private String InterStatusIndex;
    private String InterStatusID;

    public Interaction() {
    }

    /**
     * The order is name, index, id; any argument may be null.
     */
    public Interaction(String interStatusName, String interStatusIndex, String interStatusID) {
        InterStatusName = interStatusName;
        InterStatusIndex = interStatusIndex;
        InterStatusID = interStatusID;
    }

    public String getInterStatusName() {
        return InterStatusName;
    }

    public void setInterStatusName(String interStatusName) {
        InterStatusName = interStatusName;
    }

    public String getInterStatusIndex() {
        return InterStatusIndex;
    }

    public void setInterStatusIndex(String interStatusIndex) {
        InterStatusIndex = interStatusIndex;
    }

    public String getInterStatusID() {
        return InterStatusID;
    }

    public void setInterStatusID(String interStatusID) {
        InterStatusID = interStatusID;
    }
}
