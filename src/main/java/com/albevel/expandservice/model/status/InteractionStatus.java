/*
 * Represents one interaction status as three strings: a name, an index and an ID. They are built
 * through the constructors or setters, and toString exposes only the name so the object can stand
 * in for its label wherever it is rendered as text.
 */
package com.albevel.expandservice.model.status;

import java.io.Serializable;

public class InteractionStatus implements Serializable {

    /**
     * The fields start as empty strings rather than null, so a default-constructed instance
     * returns "" from each getter. The three-argument constructor can still store null.
     */
    private String interStatusName = "";
    private String interStatusIndex = "";
    private String interStatusID = "";

    public InteractionStatus() {
    }

    public InteractionStatus(String interStatusName, String interStatusIndex, String interStatusID) {
        this.interStatusName = interStatusName;
        this.interStatusIndex = interStatusIndex;
        this.interStatusID = interStatusID;
    }

    public String getInterStatusName() {
        return interStatusName;
    }

    public void setInterStatusName(String interStatusName) {
        this.interStatusName = interStatusName;
    }

    public String getInterStatusIndex() {
        return interStatusIndex;
    }

    public void setInterStatusIndex(String interStatusIndex) {
        this.interStatusIndex = interStatusIndex;
    }

    public String getInterStatusID() {
        return interStatusID;
    }

    public void setInterStatusID(String interStatusID) {
        this.interStatusID = interStatusID;
    }

    /**
     * Returns only the name, so any view that renders items through toString shows each status by
     * its name. A null name yields null.
     */
    @Override
    public String toString() {
        return getInterStatusName();
    }
}
