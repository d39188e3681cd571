/*
 * Outcome of a write call: success, unauthorized, or failure message.
 */
package com.albevel.expandservice.listener.api;

public interface OnSetResponseListener {
    void onSuccess(String msg);
    void onUnAuthorized(String msg);
    void onFailure(String errMsg);
}
