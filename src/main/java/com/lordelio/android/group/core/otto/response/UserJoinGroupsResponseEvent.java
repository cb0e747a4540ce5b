/*
 * Empty BaseResponseEvent subclass with no fields; only its type tells it apart.
 */
package com.lordelio.android.group.core.otto.response;

public class UserJoinGroupsResponseEvent extends BaseResponseEvent {
}
