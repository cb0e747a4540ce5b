/*
 * Has no fields, so only its type tells receivers apart.
 */
package com.evmevo.android.comments.otto;

public class CommentTextTouchEvent {
}
