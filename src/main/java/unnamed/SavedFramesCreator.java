/*
 * Parcelable creator for SavedFrames: it builds an empty instance and lets SavedFrames.restore
 * read its fields back from the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qd.recorder.SavedFrames;

/**
 * Rebuilds SavedFrames from a parcel.
 */
public class SavedFramesCreator implements Parcelable.Creator<SavedFrames> {
    @Override
    public SavedFrames createFromParcel(Parcel in) {
        SavedFrames frames = new SavedFrames();
        SavedFrames.restore(frames, in);
        return frames;
    }

    @Override
    public SavedFrames[] newArray(int size) {
        return new SavedFrames[size];
    }
}
