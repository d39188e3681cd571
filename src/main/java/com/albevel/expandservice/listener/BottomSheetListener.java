/*
 * Callback reporting which button in a bottom sheet was clicked, by id.
 */
package com.albevel.expandservice.listener;

public interface BottomSheetListener {
    void onButtonClicked(int buttonID);
}
