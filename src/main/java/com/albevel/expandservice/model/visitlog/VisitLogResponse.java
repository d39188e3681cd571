/*
 * Extends the common reply with the UserVisitLog array, so one parse fills the visit list together
 * with the inherited RowCountTable and RESPONSE lists.
 */
package com.albevel.expandservice.model.visitlog;

import com.albevel.expandservice.model.response.CommonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitLogResponse extends CommonResponse {


    @SerializedName("UserVisitLog")
    private ArrayList<VisitLog> visitLogs;

    public ArrayList<VisitLog> getVisitLogs() {
        return visitLogs;
    }

    public void setVisitLogs(ArrayList<VisitLog> visitLogs) {
        this.visitLogs = visitLogs;
    }
}
