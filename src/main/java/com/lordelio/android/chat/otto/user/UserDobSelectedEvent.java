package com.lordelio.android.chat.otto.user;

/**
 * A picked birth date; month is zero-based as in Calendar.
 */
public class UserDobSelectedEvent {
    public int year;
    public int month;
    public int day;

    public UserDobSelectedEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
