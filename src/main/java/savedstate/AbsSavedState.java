/*
 * A Parcelable base for saved state that wraps an optional parent state, with EMPTY standing for
 * no parent. Building from a Parcelable stores EMPTY as null. Reading from a Parcel turns null
 * back into EMPTY. writeToParcel writes the parent, or null.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
	/**
	 * A shared sentinel with a null parent.
	 */
	public static final AbsSavedState EMPTY=new AbsSavedState() {};
	public static final Parcelable.Creator<AbsSavedState> CREATOR=new SavedStateCreator(0);

	public final Parcelable superState;

	public AbsSavedState() {
		superState=null;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(superState, flags);
	}

	public AbsSavedState(Parcelable superState) {
		if (superState==null) {
			throw new IllegalArgumentException("superState must not be null");
		}
		// Storing EMPTY as null makes writeToParcel emit null, which kind 0 of the creator
		// expects.
		this.superState=superState!=EMPTY ? superState:null;
	}

	public AbsSavedState(Parcel in, ClassLoader loader) {
		Parcelable superState=in.readParcelable(loader);
		// After a parcel read the field is never null, because a missing parent becomes EMPTY.
		this.superState=superState!=null ? superState:AbsSavedState.EMPTY;
	}
}
