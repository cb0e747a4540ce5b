/*
 * Empty class with no state; receivers can only react to its type.
 */
package com.lordelio.android.chat.otto.notif;

public class ActivitiesTabIsActive {
}
