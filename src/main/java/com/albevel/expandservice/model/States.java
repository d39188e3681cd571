/*
 * Mutable holder of seven string fields, each with a getter and setter. The empty constructor
 * fills a row field by field; the name-only one makes a list placeholder.
 */
package com.albevel.expandservice.model;

/**
 * A state row of the States master.
 */
public class States {
    private String StateCode;
    private String StateName;
    /**
     * Kept as text, so numeric ordering needs conversion ("10" sorts before "2" as strings).
     */
    private String StateIndex;
    private String StateID;
    private String CountryID;
    private String StateDefault;
    private String StateTIN;

    public States() {
    }

    /**
     * Name-only form, used for the list's first "Select" entry.
     */
    public States(String stateName) {
        // Every other field stays null, so the placeholder has no StateID or CountryID.
        StateName = stateName;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getStateIndex() {
        return StateIndex;
    }

    public void setStateIndex(String stateIndex) {
        StateIndex = stateIndex;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getStateDefault() {
        return StateDefault;
    }

    public void setStateDefault(String stateDefault) {
        StateDefault = stateDefault;
    }

    public String getStateTIN() {
        return StateTIN;
    }

    public void setStateTIN(String stateTIN) {
        StateTIN = stateTIN;
    }
}
