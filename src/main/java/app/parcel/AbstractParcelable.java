/*
 * Base Parcelable whose describeContents always returns 0, declaring no special contents such as
 * file descriptors.
 */
package app.parcel;

import android.os.Parcelable;

@SuppressWarnings({"unused", "NullableProblems"})
public abstract class AbstractParcelable implements Parcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}
