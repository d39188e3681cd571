/*
 * Base reply shape that Gson fills from the RowCountTable and RESPONSE JSON arrays; subclasses add
 * their own lists beside these two. Both lists stay null until parsed or set, and remain null when
 * the key is absent.
 */
package com.albevel.expandservice.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonResponse {

    @SerializedName("RowCountTable")
    @Expose
    private List<RowCountTable> rowCountTable = null;
    @SerializedName("RESPONSE")
    @Expose
    private List<RESPONSE> responses = null;

    public List<RowCountTable> getRowCountTable() {
        return rowCountTable;
    }

    public void setRowCountTable(List<RowCountTable> rowCountTable) {
        this.rowCountTable = rowCountTable;
    }

    public List<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(List<RESPONSE> responses) {
        this.responses = responses;
    }
}
