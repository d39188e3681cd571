/*
 * Callback for delivering string results of general and login tasks.
 */
package com.albevel.expandservice.utility;

public interface AsyncTaskResponse {
    void processFinish(String result);
    void processLoginFinish(String result);
}
