/*
 * Callback that receives the ServiceRequest item that the user clicked.
 */
package com.albevel.expandservice.utility;

import com.albevel.expandservice.model.ServiceRequest;

public interface OnServiceListClickListener {
    void onItemClick(ServiceRequest item);
}
