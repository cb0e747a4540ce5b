package com.evmevo.android.comments.otto.integration;

/**
 * Asks the comment screen to show the list again after writing.
 */
public class SwitchToListEvent {
}
