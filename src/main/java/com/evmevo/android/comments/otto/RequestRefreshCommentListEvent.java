/*
 * Has no fields; only its type carries meaning to receivers.
 */
package com.evmevo.android.comments.otto;

public class RequestRefreshCommentListEvent {
}
