/*
 * Shows a date picker capped at the current time and posts the picked date as
 * UserDobSelectedEvent. newInstance stores an initial year, month and day. onCreate falls back to
 * today's date when they are out of range, and onDateSet forwards the user's choice.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.lordelio.android.chat.otto.user.UserDobSelectedEvent;

import java.util.Calendar;

import unnamed.EventBus2;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private int year;
    private int month;
    private int day;

    /**
     * month follows Calendar numbering, with zero for January, as DatePickerDialog expects.
     */
    public static DatePickerFragment newInstance(int year, int month, int day) {
        DatePickerFragment f = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        day = getArguments().getInt("day");


        // Example: newInstance(0, 5, 10) has year 0, so the picker opens on today's date instead;
        // a month or day below zero does the same. Only the lower bounds are checked.
        if (year <= 0 || (month < 0) || (day < 0)) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // A max date one second before now keeps future dates out of the picker.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        return dialog;
    }

    /**
     * The month is passed on zero-based, just as the picker reports it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Do something with the date chosen by the user
        EventBus2.post(new UserDobSelectedEvent(year, monthOfYear, dayOfMonth));
    }
}
