/*
 * Subclass of ActivitiesFragment that adds no members, so it behaves exactly like its parent.
 */
package com.lordelio.android.chat.component.room;

public class GuestActivitiesFragment extends ActivitiesFragment {
}
