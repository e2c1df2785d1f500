/*
 * A Parcelable creator whose kind decides the result. Kind 0 checks that the parent read from the
 * parcel is null and returns the shared AbsSavedState.EMPTY; any other kind builds a ParcelState
 * from the parcel. The two createFromParcel overloads differ only in the class loader they pass.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
	/**
	 * 0 selects the EMPTY path; any other value selects ParcelState.
	 */
	public final int kind;

	public SavedStateCreator(int kind) {
		this.kind=kind;
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		switch (kind) {
			case 0:
				// The empty state never carries a super state
				if (parcel.readParcelable(classLoader) != null) {
					throw new IllegalStateException("superState must be null");
				}
				// The same shared instance is returned on every read, so identity checks against
				// EMPTY still hold.
				return AbsSavedState.EMPTY;
			default:
				return new ParcelState(parcel, classLoader);
		}
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		switch (kind) {
			case 0:
				// No ClassLoader is given here, so null is used
				if (parcel.readParcelable(null) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return AbsSavedState.EMPTY;
			default:
				return new ParcelState(parcel, null);
		}
	}

	@Override
	public final Object[] newArray(int i) {
		// The array element type follows the same kind split.
		switch (kind) {
			case 0:
				return new AbsSavedState[i];
			default:
				return new ParcelState[i];
		}
	}
}
