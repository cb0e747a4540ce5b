/*
 * Map of supplementary JSON values by key, read by CommentWrapper.getSuppDataDouble.
 */
package com.evmevo.android.comments.model.wrapper;

import java.util.HashMap;

public class SuppData extends HashMap<String, Object> {
}
