package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.AbsSavedState;
import savedstate.SavedStateCreator;

/** A saved state that only carries its super state. */
public class ParcelState extends AbsSavedState {
    public static final Parcelable.Creator<ParcelState> CREATOR = new SavedStateCreator(1);

    public ParcelState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
