/*
 * Holds one entry of the parsed media array and its embedded image description.
 */
package com.evmevo.android.comments.model.wrapper;

public class Media {
    public EmbedImage imageMetaByType;
}
