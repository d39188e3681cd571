/*
 * Holds one row-count entry of a reply: a RowCount label string and an integer Value.
 */
package com.albevel.expandservice.model.response;

import com.google.gson.annotations.SerializedName;

public class RowCountTable {

    @SerializedName("RowCount")
    private String RowCount;
    @SerializedName("Value")
    private int Value;

    public RowCountTable() {
    }

    public RowCountTable(String rowCount, int value) {
        RowCount = rowCount;
        Value = value;
    }

    public String getRowCount() {
        return RowCount;
    }

    public void setRowCount(String rowCount) {
        RowCount = rowCount;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }


}
