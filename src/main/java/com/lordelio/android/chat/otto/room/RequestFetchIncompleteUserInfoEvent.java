/*
 * An empty marker class with no fields, meaningful only through its type.
 */
package com.lordelio.android.chat.otto.room;

public class RequestFetchIncompleteUserInfoEvent { }
