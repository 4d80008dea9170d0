/* Stand-in for Play Games' Snapshots: the extras that the saved-game picker's result carries. */
package com.google.android.gms.games.snapshot;

public final class Snapshots {
    // a SnapshotMetadata (Parcelable): the save that was picked
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    // present (true) when "new" was picked
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
}
