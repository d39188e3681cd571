/*
 * Signals that a RecyclerView's layout has finished and is ready.
 */
package com.albevel.expandservice.listener;

public interface RecyclerViewReadyCallback {
    void onLayoutReady();
}
