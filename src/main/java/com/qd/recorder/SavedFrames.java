/*
 * Parcelable holder for one recorded frame: its raw bytes, a timestamp and an optional tag. Fields
 * are written in the order timestamp, length, bytes, tag, and readFromParcel reads them back in
 * that same order. The length is kept equal to frameData.length by the constructors, because
 * reading allocates an array of exactly that size before the bytes are read into it.
 */
package com.qd.recorder;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SavedFramesCreator;

public class SavedFrames implements Parcelable {
    byte[] frameData = null;
    long timestamp = 0;
    String tag = null;

    public static final Parcelable.Creator<SavedFrames> CREATOR = new SavedFramesCreator();


    /**
     * Lets code outside the class fill an instance from a parcel, since readFromParcel is private.
     */
    public static void restore(SavedFrames frames, Parcel in) {
        frames.readFromParcel(in);
    }

    public SavedFrames() {
        length = 0;
        frameData = new byte[0];
        timestamp = 0;
        tag = null;
    }

    public SavedFrames(byte[] frameData, long timestamp) {
        super();
        this.frameData = frameData;
        // A null array gives a length of 0, and the tag stays null.
        this.length = frameData != null ? frameData.length : 0;
        this.timestamp = timestamp;
    }

    public byte[] getFrameData() {
        return frameData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    int length = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(length);
        dest.writeByteArray(frameData);
        dest.writeString(tag);
    }

    private void readFromParcel(Parcel in) {
        timestamp = in.readLong();
        length = in.readInt();
        // Parcel.readByteArray needs the array size to match the written length, so length must be
        // read first.
        frameData = new byte[length];
        in.readByteArray(frameData);
        tag = in.readString();
    }
}
