package com.albevel.expandservice.listener;

/**
 * Result of a Retrofit call: lead index and image path on success, the thrown exception otherwise.
 */
public interface RetrofitListener {
    void onSuccess(String leadIndex, String imagePath);

    void onFailure(Exception ex);
}
