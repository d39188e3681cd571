/*
 * Four outcomes of an API call, each delivered with a message.
 */
package com.albevel.expandservice.listener;

public interface OnApiResponseListener {
    void onSuccess(String msg);
    void onUnAuthorized(String msg);
    void onFailure(String errMsg);
    void onUnknownError(String msg);
}
