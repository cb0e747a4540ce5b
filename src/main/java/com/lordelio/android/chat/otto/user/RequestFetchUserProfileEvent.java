/*
 * Plain marker class with no fields, constructors or methods declared.
 */
package com.lordelio.android.chat.otto.user;

public class RequestFetchUserProfileEvent {}
