/*
 * Adds no methods; a distinct type for import responses only.
 */
package com.albevel.expandservice.listener;

public interface OnImportResponseListener extends OnApiResponseListener {
}
