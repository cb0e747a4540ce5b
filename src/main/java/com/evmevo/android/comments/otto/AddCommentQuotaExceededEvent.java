package com.evmevo.android.comments.otto;

/** The server refused a comment because the user posts too fast. */
public class AddCommentQuotaExceededEvent {
}
