// Stands in for Play Games services' SnapshotMetadata: a saved game's unique name and description.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotMetadata implements Parcelable {
    private final String uniqueName;
    private final String description;

    public SnapshotMetadata(String uniqueName, String description) {
        this.uniqueName = uniqueName;
        this.description = description;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes just name and description; lacking a CREATOR, unlike real metadata, it can't be
     * unparceled.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uniqueName);
        out.writeString(description);
    }

    @Override
    public String toString() {
        return uniqueName + " (" + description + ")";
    }
}
