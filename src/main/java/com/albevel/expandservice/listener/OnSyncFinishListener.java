package com.albevel.expandservice.listener;

/**
 * Sync outcome callbacks, each delivered with a message string.
 */
public interface OnSyncFinishListener {
    void onSuccess(String message);

    void onFailure(String message);

    void onUnAuthorized(String message);

    void onUnknownError(String message);

    void onRecordNotFound(String message);
}
