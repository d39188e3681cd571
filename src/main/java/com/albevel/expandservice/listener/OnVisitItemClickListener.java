/*
 * Called with the VisitLog behind the visit item that was clicked.
 */
package com.albevel.expandservice.listener;

import com.albevel.expandservice.model.visitlog.VisitLog;

public interface OnVisitItemClickListener {
    void onItemClick(VisitLog visitLog);
}
