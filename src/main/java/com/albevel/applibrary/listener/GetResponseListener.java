/*
 * Adds onSuccess, which takes a data string, to the four inherited message callbacks.
 */
package com.albevel.applibrary.listener;

public interface GetResponseListener extends BaseResponseListener{
    void onSuccess(String data);
}
