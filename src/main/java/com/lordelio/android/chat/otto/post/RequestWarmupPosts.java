/*
 * Has no state; the class itself is the whole message.
 */
package com.lordelio.android.chat.otto.post;

public class RequestWarmupPosts {
}
