/*
 * Holds comment text for a system post, set once by the constructor.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class CommentSystemPostClickEvent {

    public String commentText;

    public  CommentSystemPostClickEvent(String comment){
        this.commentText = comment;
    }
}
