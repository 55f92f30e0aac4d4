/*
 * Manages Google Play Games saved-game snapshots. showSavedGames opens the system picker, and
 * onActivityResult turns the chosen entry into either a load or a new save. loadSnapshot and
 * writeSnapshot both go through openSnapshot, which uses SnapshotCoordinator to wait until any
 * earlier operation on the same file has closed before opening it. Loaded bytes go to the
 * listener, and writes take their bytes from the listener. With no listener, loads are dropped and
 * writes stop before touching the snapshot. Errors appear as an alert dialog from showError, with
 * an extra toast for three status codes.
 */
package com.bradario.dungeon.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.mobbanana.dqhcr.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens, writes and loads saved-game snapshots through SnapshotCoordinator and exchanges the bytes
 * with a SaveDataListener. Snapshot operations need onConnected to have set snapshotsClient.
 */
public class CloudSaveManager {
    /**
     * Passed to getSelectSnapshotIntent as the largest number of snapshots the picker lists.
     */
    private static int maxSnapshots = 5;

    private Activity activity;
    private SnapshotsClient snapshotsClient = null;
    /**
     * Used as the file name whenever a snapshot is opened without metadata. onActivityResult
     * replaces it with the chosen snapshot's unique name, or with snapshotTemp- followed by
     * System.currentTimeMillis() for a new save.
     */
    private String currentSaveName = "snapshotTemp";

    private SaveDataListener listener;

    public CloudSaveManager(Activity activity) {
        this.activity = activity;
    }

    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("CloudSave", "onConnected(): connected to Google APIs");

        // Each sign-in replaces the client, so later operations use the most recent account.
        snapshotsClient = Games.getSnapshotsClient(activity, googleSignInAccount);

    }

    /**
     * After this, snapshot operations have no client until the next onConnected.
     */
    public void onDisconnected() {
        Log.d("CloudSave", "onDisconnected()");

        snapshotsClient = null;
    }

    /**
     * Only request code 9002 is handled, the same code showSavedGames passes to
     * startActivityForResult. resultCode is never read: the outcome depends only on which extra
     * the returned Intent carries, and a null Intent or one with neither extra does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9002:
                Log.d("CloudSave", "onActivityResult RC_LIST_SAVED_GAMES");
                if (data != null) {
                    // load a snapshot
                    if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                        Log.d("CloudSave", "Load a snapshot.");
                        SnapshotMetadata snapshotMetadata = data.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA);
                        // The name is stored before loading, so a later writeSnapshot(null) writes
                        // back to the same slot that was loaded.
                        currentSaveName = snapshotMetadata.getUniqueName();

                        loadSnapshot(snapshotMetadata);
                    }
                    // create a new snapshot named with a unique string
                    else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                        Log.d("CloudSave", "Create a new snapshot.");
                        currentSaveName = "snapshotTemp-" + Long.toString(System.currentTimeMillis());

                        // Passing null makes openSnapshot open by the new currentSaveName just
                        // set, and then write the listener's save data into it.
                        writeSnapshot(null);
                    }
                }
                break;
        }
    }

    /**
     * Builds its own client from the last signed-in account instead of using snapshotsClient. The
     * picker is titled Cloud Saves, with both the add and delete options turned on. No failure
     * listener is attached, so if the intent request fails, nothing is shown.
     */
    public void showSavedGames() {
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        Games.getSnapshotsClient(activity, signedInAccount)
                .getSelectSnapshotIntent("Cloud Saves", true, true, maxSnapshots)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startSavedGamesActivity(intent);
                    }

                    public void startSavedGamesActivity(Intent result) {

                        // The picker's result reaches onActivityResult only if the activity passes
                        // it on; the code 9002 is what links the two.
                        activity.startActivityForResult(result, 9002);
                    }
                });
    }

    private void showError(Exception exception, String message) {
        // Stays 0 for exceptions that are not ApiException, so none of the toast branches below
        // runs for them.
        int statusCode = 0;
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            statusCode = apiException.getStatusCode();
        }
        // Formats the string resource with the message, the status code and the exception itself.
        // The dialog appears for every error; a toast is added only for the three codes checked
        // below.
        String errorString = activity.getString(R.string.status_exception_error, message, statusCode, exception);

        new android.app.AlertDialog.Builder(activity).setMessage(errorString).setNeutralButton(android.R.string.ok, null).show();

        if (statusCode == 26570) {
            Log.i("CloudSave", "Error: Snapshot not found");
            Context context = activity.getBaseContext();
            String text = "Error: Snapshot not found";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        } else if (statusCode == 26572) {
            Log.i("CloudSave", "Error: Snapshot contents unavailable");
            Context context = activity.getBaseContext();
            String text = "Error: Snapshot contents unavailable";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        } else if (statusCode == 26575) {
            Log.i("CloudSave", "Error: Snapshot folder unavailable");
            Context context = activity.getBaseContext();
            String text = "Error: Snapshot folder unavailable.";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    private Task<SnapshotsClient.DataOrConflict<Snapshot>> openSnapshot(final SnapshotMetadata metadata) {
        // Metadata is used only when both it and its unique name are non-null. Otherwise
        // currentSaveName is the file name, as after choosing a new save.
        boolean useMetadata = metadata != null && metadata.getUniqueName() != null;
        if (useMetadata) {
            Log.i("CloudSave", "Opening snapshot using metadata: " + metadata);
        } else {
            Log.i("CloudSave", "Opening snapshot using currentSaveName: " + currentSaveName);
        }

        final String fileName = (useMetadata) ? metadata.getUniqueName() : currentSaveName;
        /* Lets open the file */
        return SnapshotCoordinator.getInstance().waitForClosed(fileName).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                showError(exception, "There was a problem waiting for the file to close!");
            }
        }).continueWithTask(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                // continueWithTask runs whether or not waitForClosed succeeded. A failed wait
                // shows its own dialog, and the open still goes ahead.
                return openSnapshotTask(task);
            }

            // Open the snapshot when the other task has finished closing the file.
            public Task<SnapshotsClient.DataOrConflict<Snapshot>> openSnapshotTask(Task<Result> task) {
                // Opens by metadata for a chosen slot, or by name with the flag true otherwise.
                // The returned task is the one writeSnapshot and loadSnapshot attach their success
                // listeners to.
                return ((useMetadata) ? SnapshotCoordinator.getInstance().openByMetadata(snapshotsClient, metadata) : SnapshotCoordinator.getInstance().openByName(snapshotsClient, fileName, true)).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        showError(exception, (useMetadata) ? activity.getString(R.string.error_opening_metadata) : activity.getString(R.string.error_opening_filename));
                    }
                });
            }
        });
    }

    /**
     * Without a conflict, this returns the opened data. With a conflict, it returns the snapshot
     * held by the conflict object, and no resolve call is made here.
     */
    private Snapshot resolveConflict(SnapshotsClient.DataOrConflict<Snapshot> result) {
        if (!result.isConflict()) {
            return result.getData();
        }

        Log.i("CloudSave", "Open resulted in a conflict!");

        SnapshotsClient.SnapshotConflict conflict = result.getConflict();
        Snapshot snapshot = conflict.getSnapshot();

        return snapshot;
    }

    private void writeSnapshot(final SnapshotMetadata metadata) {
        openSnapshot(metadata).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                handleConflict((SnapshotsClient.DataOrConflict<Snapshot>) o);
            }

            public void handleConflict(SnapshotsClient.DataOrConflict<Snapshot> result) {
                Snapshot snapshot = resolveConflict(result);

                // Bytes come from the listener. With no listener this is null, and the method
                // returns before writing anything.
                byte[] bytes = getSaveData();

                if (snapshot == null || bytes == null) {
                    return;
                }

                SnapshotContents contents = snapshot.getSnapshotContents();
                // Writing only fills the local contents; the data is saved only when
                // commitSnapshot commits and closes the snapshot.
                contents.writeBytes(bytes);

                Log.d("CloudSave", "Writing data to snapshot: " + snapshot.getMetadata().getUniqueName());

                commitSnapshot(snapshot).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                    @Override
                    public void onComplete(Task<SnapshotMetadata> task) {
                        if (task.isSuccessful()) {
                            Log.i("CloudSave", "Snapshot saved!");
                            Context context = activity.getBaseContext();
                            String text = "Game saved!";
                            int duration = Toast.LENGTH_SHORT;
                            Toast toast = Toast.makeText(context, text, duration);
                            toast.show();
                        } else {
                            showError(task.getException(), activity.getString(R.string.write_snapshot_error));
                        }
                    }
                });
            }
        });
    }

    private Task<SnapshotMetadata> commitSnapshot(Snapshot data) {
        Date date = Calendar.getInstance().getTime();

        // The description is the current date turned into text by Date.toString, so the slot's
        // metadata records when it was written.
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription("" + date).build();
        return SnapshotCoordinator.getInstance().commitAndClose(snapshotsClient, data, metadataChange);
    }

    private void loadSnapshot(final SnapshotMetadata metadata) {
        openSnapshot(metadata).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                handleConflict((SnapshotsClient.DataOrConflict<Snapshot>) o);
            }

            public void handleConflict(SnapshotsClient.DataOrConflict<Snapshot> result) {
                Snapshot snapshot = resolveConflict(result);

                // A null snapshot only logs a warning: the listener is not called and no toast
                // appears.
                if (snapshot == null) {
                    Log.w("CloudSave", "Conflict was not resolved automatically, waiting for user to resolve.");
                } else {
                    // The toast is shown only after the data has been read and handed on; read
                    // errors are only logged.
                    try {
                    /* Lets load the data */
                        Log.i("CloudSave", "Snapshot loaded.: " + new String(snapshot.getSnapshotContents().readFully()));
                        // The contents are read twice, once for the log line and once here, and
                        // the listener receives the raw bytes.
                        handleLoadedData(snapshot.getSnapshotContents().readFully());

                        Context context = activity.getBaseContext();
                        String text = "Game loaded.";
                        int duration = Toast.LENGTH_SHORT;
                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    } catch (Exception e) {
                        Log.e("CloudSave", "Error while reading snapshot contents: " + e.getMessage());
                    }
                }

                // Runs after both branches. A load only reads, so the snapshot is discarded
                // instead of committed, which closes the file for the next waitForClosed on that
                // name.
                SnapshotCoordinator.getInstance().discardAndClose(snapshotsClient, snapshot).addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception exception) {
                        showError(exception, "There was a problem discarding the snapshot!");
                    }
                });
            }
        });
    }

    /**
     * Without a listener, the loaded bytes are dropped.
     */
    private void handleLoadedData(byte[] data) {
        if (listener != null) {
            listener.onDataLoaded(data);
        }
    }

    private byte[] getSaveData() {
        if (listener != null) {
            return listener.getSaveData();
        }
        return null;
    }

    public void setListener(SaveDataListener listener) {
        this.listener = listener;
    }

    /**
     * onDataLoaded receives the bytes of a loaded snapshot. getSaveData supplies the bytes to
     * write; returning null makes writeSnapshot stop without writing.
     */
    public interface SaveDataListener {
        void onDataLoaded(byte[] data);

        byte[] getSaveData();
    }

}
