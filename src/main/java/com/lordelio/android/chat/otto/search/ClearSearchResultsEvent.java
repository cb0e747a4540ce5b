package com.lordelio.android.chat.otto.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload-free; posted by the confirmation dialog's positive button to clear the search history.
 * Parcelable because the dialog keeps it in its arguments.
 */
public class ClearSearchResultsEvent implements Parcelable {

    public static final Creator<ClearSearchResultsEvent> CREATOR = new Creator<ClearSearchResultsEvent>() {
        @Override
        public ClearSearchResultsEvent createFromParcel(Parcel in) {
            return new ClearSearchResultsEvent();
        }

        @Override
        public ClearSearchResultsEvent[] newArray(int size) {
            return new ClearSearchResultsEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
