/*
 * Loads every service request from the database and attaches to each one copies of its stored
 * checklist rows: pre rows (type "1") first, then post rows (type "2"), both queried with "0" as
 * the third argument. getServiceDocuments drives the loop, and mergeCheckList fills the
 * serviceRequestFiles field that the loop has just reset. The two share that field and must run in
 * that order for each request.
 */
package com.albevel.expandservice.activities.interaction;

import android.content.Context;

import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestFiles;

import java.util.ArrayList;

public class InteractionFunctions {
    private Context context = null;
    private DBHelper helper;
    private ArrayList<ServiceRequestFiles> serviceRequestFiles = null;

    /*
        Methods
     */
    public InteractionFunctions(Context context, DBHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Returns null when getAllServiceRequest does, and rethrows any exception unchanged.
     */
    public ArrayList<ServiceRequest> getServiceDocuments() throws Exception {
        ArrayList<ServiceRequest> serviceRequestList = null;
        try {
            serviceRequestList = this.helper.getAllServiceRequest();
            if (serviceRequestList != null) {
                for (ServiceRequest request : serviceRequestList) {
                    String docID = request.getDocID();
                    // mergeCheckList appends to this field, so it must be reset for each request.
                    // Otherwise rows would carry over to the next request.
                    serviceRequestFiles = new ArrayList<ServiceRequestFiles>();
                    ArrayList<ServiceRequestFiles> preList = helper.getServiceRequestFiles(docID, "1", "0");
                    ArrayList<ServiceRequestFiles> postList = helper.getServiceRequestFiles(docID, "2", "0");
                    mergeCheckList(preList, postList);
                    request.setFiles(serviceRequestFiles);
                }
            }
            return serviceRequestList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Null or empty lists add nothing. Example: 11 pre rows and 15 post rows give 26 entries, with
     * pre at indexes 0–10 and post at 11–25.
     */
    private void mergeCheckList(ArrayList<ServiceRequestFiles> preList, ArrayList<ServiceRequestFiles> postList) {
        if (preList != null && preList.size() > 0) {
            for (ServiceRequestFiles file : preList) {
                serviceRequestFiles.add(file.copy());
            }
        }

        if (postList != null && postList.size() > 0) {
            for (ServiceRequestFiles file : postList) {
                serviceRequestFiles.add(file.copy());
            }
        }
    }
}
