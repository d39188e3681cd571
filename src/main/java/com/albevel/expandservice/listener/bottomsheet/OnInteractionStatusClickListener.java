/*
 * Single-method callback for item clicks; implementers receive the whole InteractionStatus object.
 */
package com.albevel.expandservice.listener.bottomsheet;

import com.albevel.expandservice.model.status.InteractionStatus;

/**
 * Receives the chosen InteractionStatus.
 */
public interface OnInteractionStatusClickListener {
    void onItemClick(InteractionStatus interactionStatus);
}
