/*
 * Holds one parsed reply that carries notification tokens. Gson fills it from the
 * NotificationTokens, RESPONSE and RowCountTable JSON arrays named in the SerializedName
 * annotations. Each list starts null and stays null when its key is absent, so check before
 * iterating. Unlike VisitLogResponse, it declares its own status and row-count lists instead of
 * extending CommonResponse.
 */
package com.albevel.expandservice.model.notificationtokens;

import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.model.response.RowCountTable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationTokensResponse implements Serializable {
    /**
     * The field is declared as ArrayList, so Gson builds an ArrayList here. A JSON object under
     * this key instead of an array makes the parse fail.
     */
    @SerializedName("NotificationTokens")
    private ArrayList<NotificationTokens> tokensArrayList = null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responseArrayList = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<NotificationTokens> getTokensArrayList() {
        return tokensArrayList;
    }

    public void setTokensArrayList(ArrayList<NotificationTokens> tokensArrayList) {
        this.tokensArrayList = tokensArrayList;
    }

    public ArrayList<RESPONSE> getResponseArrayList() {
        return responseArrayList;
    }

    public void setResponseArrayList(ArrayList<RESPONSE> responseArrayList) {
        this.responseArrayList = responseArrayList;
    }

    public ArrayList<RowCountTable> getRowCountTables() {
        return rowCountTables;
    }

    public void setRowCountTables(ArrayList<RowCountTable> rowCountTables) {
        this.rowCountTables = rowCountTables;
    }
}
