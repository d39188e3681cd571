package com.albevel.expandservice.listener;

/**
 * Result of a Retrofit call: response code and message on success, the thrown exception otherwise.
 */
public interface RetrofitListener {
    void onSuccess(String responseCode, String responseMessage);

    void onFailure(Exception ex);
}
