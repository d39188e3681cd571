package com.albevel.expandservice.listener;

/**
 * Sync outcome callbacks. Each one reports the lead index or index list it concerns.
 */
public interface OnSyncFinishListener {
    void onSuccess(String leadIndexList);

    void onFailure(String leadIndexList);

    void onUnAuthorized(String leadIndexList);

    void onUnKnwonError(String leadIndex);

    void onRecordNotFound(String leadIndex);
}
