/*
 * Carries the comment text passed to the constructor, in a public field.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class CommentPostClickEvent {

    public String commentText;

    public  CommentPostClickEvent(String comment){
        this.commentText = comment;
    }
}
