/*
 * Called with the link text when a URL is saved.
 */
package com.albevel.expandservice.listener.bottomsheet;

public interface OnUrlSaveClickListener {
    void onSaveClick(String link);
}
