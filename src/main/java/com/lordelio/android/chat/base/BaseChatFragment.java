/*
 * Subclass of BaseFragment with no members, taking all behaviour from its parent.
 */
package com.lordelio.android.chat.base;

public class BaseChatFragment extends BaseFragment {
}
