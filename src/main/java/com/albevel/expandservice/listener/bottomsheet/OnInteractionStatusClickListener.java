package com.albevel.expandservice.listener.bottomsheet;

import com.albevel.expandservice.model.status.InteractionStatus;

/**
 * Receives the chosen InteractionStatus. The parameter is the whole object despite being named id.
 */
public interface OnInteractionStatusClickListener {
    void onItemClick(InteractionStatus id);
}
