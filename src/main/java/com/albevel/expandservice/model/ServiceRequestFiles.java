/*
 * Describes one file or checkbox entry attached to a service request. Every field starts as an
 * empty string, so a default instance returns "" rather than null until a setter or the full
 * constructor stores null. copy() makes a duplicate that callers can change without touching the
 * original.
 */
package com.albevel.expandservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceRequestFiles {

    @Expose
    @SerializedName(value = "FreeTextFile")
    private String CheckBoxLable = "";
    private String DocID = "";
    private String CheckedStatus = "";
    private String TypeIndex = "";
    private String DocumentFileID = "";
    private String InterID = "";

    public ServiceRequestFiles() {

    }

    /**
     * The argument order is DocID, label, checked status, type index, file ID, InterID. Null
     * arguments are stored as null and replace the empty-string defaults.
     */
    public ServiceRequestFiles(String DocID, String CheckBoxLable, String CheckedStatus, String TypeIndex, String DocumentFileID, String InterID) {
        this.DocID = DocID;
        this.CheckBoxLable = CheckBoxLable;
        this.CheckedStatus = CheckedStatus;
        this.TypeIndex = TypeIndex;
        this.DocumentFileID = DocumentFileID;
        this.InterID = InterID;
    }

    public String getInterID() {
        return InterID;
    }

    public void setInterID(String interID) {
        InterID = interID;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getCheckBoxLable() {
        return CheckBoxLable;
    }

    public void setCheckBoxLable(String checkBoxLable) {
        CheckBoxLable = checkBoxLable;
    }

    public String getCheckedStatus() {
        return CheckedStatus;
    }

    public void setCheckedStatus(String checkedStatus) {
        CheckedStatus = checkedStatus;
    }

    public String getTypeIndex() {
        return TypeIndex;
    }

    public void setTypeIndex(String typeIndex) {
        TypeIndex = typeIndex;
    }

    public String getDocumentFileID() {
        return DocumentFileID;
    }

    public void setDocumentFileID(String documentFileID) {
        DocumentFileID = documentFileID;
    }

    /**
     * Copies all six fields one by one. Because Strings are immutable, changing a field on the
     * copy never affects the original. A field added to this class must also be copied here, or
     * the copy keeps its empty default.
     */
    public ServiceRequestFiles copy() {
        ServiceRequestFiles copy = new ServiceRequestFiles();
        copy.setDocID(this.DocID);
        copy.setInterID(this.InterID);
        copy.setCheckBoxLable(this.CheckBoxLable);
        copy.setCheckedStatus(this.CheckedStatus);
        copy.setTypeIndex(this.TypeIndex);
        copy.setDocumentFileID(this.DocumentFileID);
        return copy;
    }
}
