/*
 * API outcomes plus a separate callback for when no record is found.
 */
package com.albevel.expandservice.listener;

public interface OnGetResponseListener extends OnApiResponseListener {
    void onRecordNotFound(String msg);
}
