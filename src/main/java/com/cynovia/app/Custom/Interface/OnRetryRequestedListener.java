/*
 * Single no-argument callback signalling that a retry was asked for.
 */
package com.cynovia.app.Custom.Interface;

public interface OnRetryRequestedListener {
    void onRetryRequested();
}
