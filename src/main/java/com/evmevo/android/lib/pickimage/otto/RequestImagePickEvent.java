package com.evmevo.android.lib.pickimage.otto;

/**
 * Asks the registered image picker to open the gallery.
 */
public class RequestImagePickEvent {
}
