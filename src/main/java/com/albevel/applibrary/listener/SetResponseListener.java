/*
 * Adds onSuccess with a data string and onConflict with a response code to the inherited
 * callbacks.
 */
package com.albevel.applibrary.listener;

public interface SetResponseListener extends BaseResponseListener{
    void onSuccess(String data);
    void onConflict(String responseCode);
}
