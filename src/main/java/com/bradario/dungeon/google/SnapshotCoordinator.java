/*
 * Wraps opening, committing and discarding saved games, tracking each unique name in a set. An
 * open adds the name before calling the client and frees it if the open fails. A successful open
 * keeps the name until commitAndClose or discardAndClose completes. These free the name whether or
 * not the close succeeded. Callers must pair every successful open with one of the two closes, or
 * that name stays blocked.
 */
package com.bradario.dungeon.google;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

/**
 * Goes between the game and a SnapshotsClient and keeps which saved games are open, so one file
 * is never open twice: opening an open name fails until it is committed or discarded.
 */
public class SnapshotCoordinator {
    private static SnapshotCoordinator instance = new SnapshotCoordinator();

    /**
     * Unique names of snapshots opened and not yet closed.
     */
    private final Set<String> openNames = new HashSet<>();

    public static SnapshotCoordinator getInstance() {
        return instance;
    }

    /**
     * Succeeds when the name is not open; the client's tasks end at once, so an open name fails
     * here.
     */
    public Task<Result> waitForClosed(String name) {
        if (openNames.contains(name)) {
            return Tasks.forException(new IllegalStateException(name + " is still open"));
        }
        // Gives an already completed task with a null result.
        return Tasks.forResult(null);
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> openByMetadata(SnapshotsClient client, SnapshotMetadata metadata) {
        String name = metadata.getUniqueName();
        // add returns false for a name already present, so a second open fails at once without
        // reaching the client.
        if (!openNames.add(name)) {
            return alreadyOpen(name);
        }
        // On failure the name is freed so a later open can try again.
        return client.open(metadata).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                openNames.remove(name);
            }
        });
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> openByName(SnapshotsClient client, String name, boolean create) {
        if (!openNames.add(name)) {
            return alreadyOpen(name);
        }
        return client.open(name, create).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                openNames.remove(name);
            }
        });
    }

    private Task<SnapshotsClient.DataOrConflict<Snapshot>> alreadyOpen(String name) {
        return Tasks.forException(new IllegalStateException(name + " is already open"));
    }

    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        // The name is captured here for the listener that frees it.
        String name = snapshot.getMetadata().getUniqueName();
        // Freed on completion, success or failure, so a failed commit does not leave the name
        // blocked.
        return client.commitAndClose(snapshot, change).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
            @Override
            public void onComplete(Task<SnapshotMetadata> task) {
                openNames.remove(name);
            }
        });
    }

    public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        String name = snapshot.getMetadata().getUniqueName();
        // As with commit, the name is freed however the discard ends.
        return client.discardAndClose(snapshot).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                openNames.remove(name);
            }
        });
    }
}
