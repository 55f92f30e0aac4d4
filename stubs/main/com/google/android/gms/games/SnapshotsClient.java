// Stands in for Play Games services' SnapshotsClient: saved games kept in memory by account and unique name.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

    /** Committed snapshots by account email and unique name. */
    private static final Map<String, Snapshot> saved = new HashMap<>();
    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The intent of the saved-games picker; without a signed-in account it fails with SIGN_IN_REQUIRED (4). */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        if (account == null) {
            return Tasks.forException(new ApiException(4, "Sign in required"));
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
                .putExtra("com.google.android.gms.games.TITLE", title)
                .putExtra("com.google.android.gms.games.ALLOW_CREATE_SNAPSHOT", allowAddButton)
                .putExtra("com.google.android.gms.games.ALLOW_DELETE_SNAPSHOT", allowDelete)
                .putExtra("com.google.android.gms.games.MAX_SNAPSHOTS", maxSnapshots));
    }

    /**
     * Opens a copy of the saved snapshot; a missing one is made empty when create is set, else the
     * task fails with SNAPSHOT_NOT_FOUND (26570).
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean create) {
        Snapshot stored = saved.get(account.getEmail() + "/" + name);
        if (stored == null && !create) {
            return Tasks.forException(new ApiException(26570, "Snapshot not found: " + name));
        }
        Snapshot copy = stored == null
                ? new Snapshot(new SnapshotMetadata(name, null), new SnapshotContents(new byte[0]))
                : new Snapshot(stored.getMetadata(), new SnapshotContents(stored.getSnapshotContents().readFully()));
        return Tasks.forResult(new DataOrConflict<>(copy, null));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return open(metadata.getUniqueName(), false);
    }

    /** Saves the snapshot's contents, with the change applied to its metadata. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), change.getDescription());
        SnapshotContents contents = new SnapshotContents(snapshot.getSnapshotContents().readFully());
        saved.put(account.getEmail() + "/" + metadata.getUniqueName(), new Snapshot(metadata, contents));
        return Tasks.forResult(metadata);
    }

    /** Closes the snapshot; its changes are dropped, since open handed out a copy. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /** The opened snapshot, or the conflict between two versions of it. */
    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {
        private final Snapshot snapshot;

        SnapshotConflict(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }
}
