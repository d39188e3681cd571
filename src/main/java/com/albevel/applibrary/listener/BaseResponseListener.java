/*
 * Four callbacks, each taking a message string, shared by GetResponseListener and
 * SetResponseListener, which both extend this interface.
 */
package com.albevel.applibrary.listener;

public interface BaseResponseListener {
    void onFailure(String message);
    void onNoRecord(String message);
    void onUnAuthorized(String message);
    void onUnknownError(String message);
}
