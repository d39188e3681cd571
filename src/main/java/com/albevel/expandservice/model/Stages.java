/*
 * Mutable holder of eight string fields, each with a getter and setter. The empty constructor is
 * for filling a row field by field; the name-only one makes a list placeholder. No value is
 * parsed, so numbers stay text.
 */
package com.albevel.expandservice.model;

/**
 * A document stage row of the Stages master.
 */
public class Stages {
    private String StageName;
    private String StageDesc;
    private String StageDeleted;
    private String StageID;
    private String OwnerUserID;
    private String DocTypeID;
    /**
     * Stored as text: comparing as strings puts "10" before "2", so convert before ordering by
     * number.
     */
    private String StageIndexNum;
    /**
     * Same text-ordering caveat as StageIndexNum.
     */
    private String StageOrderNum;

    public Stages() {
    }

    /**
     * Name-only form, used for the list's first "Select" entry.
     */
    public Stages(String stageName) {
        // Every other field stays null, so the placeholder's getStageID returns null and must not
        // be used as a real id.
        StageName = stageName;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageDesc() {
        return StageDesc;
    }

    public void setStageDesc(String stageDesc) {
        StageDesc = stageDesc;
    }

    public String getStageDeleted() {
        return StageDeleted;
    }

    public void setStageDeleted(String stageDeleted) {
        StageDeleted = stageDeleted;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getOwnerUserID() {
        return OwnerUserID;
    }

    public void setOwnerUserID(String ownerUserID) {
        OwnerUserID = ownerUserID;
    }

    public String getDocTypeID() {
        return DocTypeID;
    }

    public void setDocTypeID(String docTypeID) {
        DocTypeID = docTypeID;
    }

    public String getStageIndexNum() {
        return StageIndexNum;
    }

    public void setStageIndexNum(String stageIndexNum) {
        StageIndexNum = stageIndexNum;
    }

    public String getStageOrderNum() {
        return StageOrderNum;
    }

    public void setStageOrderNum(String stageOrderNum) {
        StageOrderNum = stageOrderNum;
    }
}
