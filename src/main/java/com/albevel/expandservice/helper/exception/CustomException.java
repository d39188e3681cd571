/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.albevel.expandservice.helper.exception;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
