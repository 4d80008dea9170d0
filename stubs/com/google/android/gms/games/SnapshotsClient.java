/* Stand-in for Play Games' SnapshotsClient: saved games kept as files in the app's own storage,
   one folder per name (files/snapshots/<name>/ with data, description and cover.png). */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class SnapshotsClient {
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SELECT_SNAPSHOT";
    // one device, so there are never conflicts to resolve
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private final File root;

    SnapshotsClient(Context context) {
        root = new File(context.getFilesDir(), "snapshots");
    }

    /**
     * The intent only opens an activity of this app that handles this action, unlike Play Games,
     * which returns an intent for its own saved-game picker.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Task.forResult(new Intent(ACTION_SELECT_SNAPSHOT).putExtra("title", title)
                .putExtra("allowAddButton", allowAddButton).putExtra("allowDelete", allowDelete)
                .putExtra("maxSnapshots", maxSnapshots));
    }

    /**
     * conflictPolicy is ignored here, while Play Games may answer with a conflict instead of data.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        File data = new File(new File(root, name), "data");
        try {
            if (!data.exists()) {
                if (!createIfNotFound) {
                    throw new FileNotFoundException("No saved game named " + name);
                }
                data.getParentFile().mkdirs();
                write(data, new byte[0]);
            }
            Snapshot snapshot = new Snapshot(new SnapshotMetadata(name), new SnapshotContents(read(data)));
            return Task.forResult(new DataOrConflict<>(snapshot));
        } catch (IOException e) {
            return Task.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        File folder = new File(root, snapshot.getMetadata().getUniqueName());
        try {
            folder.mkdirs();
            write(new File(folder, "data"), snapshot.getSnapshotContents().readFully());
            if (change.getDescription() != null) {
                write(new File(folder, "description"), change.getDescription().getBytes(StandardCharsets.UTF_8));
            }
            if (change.getCoverImage() != null) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, "cover.png"))) {
                    change.getCoverImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // The snapshot stays usable after this, and the metadata returned holds no description
            // or cover, unlike Play Games.
            return Task.forResult(snapshot.getMetadata());
        } catch (IOException e) {
            return Task.forException(e);
        }
    }

    private static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
