/*
 * Queries the Firestore gifts collection for documents whose UID field equals the account email,
 * turns each document into a Gift, and passes the valid ones to the listener in one batch.
 * Documents that are invalid or fail to build are left out and reported as invalid_gift events.
 * deleteGift removes a gift document by id and runs a callback when the delete succeeds.
 * saveUserEmail writes an empty document keyed by the email into users, using savedEmails as an
 * in-memory guard. An email is not written again after a successful write, and a failed write is
 * retried on a later call.
 */
package com.bradario.dungeon.google;

import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.hud.gifts.Gift;
import com.bradario.dungeon.hud.gifts.GiftListener;
import com.bradario.dungeon.logging.DebugLog;
import com.bradario.dungeon.logging.EventLogger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.params.EventParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads gifts for the signed-in account from Firestore and records its email. setAccount must be
 * called before getGifts or saveUserEmail, because account starts null.
 */
public class GiftManager {
    /**
     * An email is added before its write finishes, so a second call during a write still in
     * progress is skipped. onFailure removes the email so it can be retried.
     */
    private Set<String> savedEmails = new HashSet<String>();
    private FirebaseFirestore firestore;
    private GiftListener listener = null;
    private GoogleSignInAccount account;


    public GiftManager() {
        firestore = FirebaseFirestore.getInstance();

    }

    public void log(String message) {
        DebugLog.log("GIFTS " + message);
    }

    /**
     * Each document becomes one Gift. An exception while building it counts the same as isValid()
     * returning false. The listener is notified even when the batch is empty; for example, three
     * documents with one invalid give a batch of two.
     */
    private void processGifts(QuerySnapshot querySnapshot) {
        Array<Gift> gifts = new Array<>();

        for (QueryDocumentSnapshot documentSnapshot : querySnapshot) {
            String id = documentSnapshot.getId();

            try {
                Map<String, Object> data = documentSnapshot.getData();

                Gift gift = new Gift(id, data);

                if (gift.isValid()) {
                    gifts.add(gift);
                    log("processServerGifts - gifts.add(gift): " + id);
                } else {
                    reportInvalidGift(id);
                    log("processServerGifts - invalidGift(0): " + id);
                }
            } catch (Exception e) {
                reportInvalidGift(id);
                log("processServerGifts - invalidGift(1): " + id);
            }
        }

        notifyListener(gifts);
    }


    /**
     * A null email only logs. The isSuccessful check keeps failed results out of processGifts, and
     * onFailure only logs the error. With no listener set, the gifts are built and then dropped in
     * notifyListener.
     */
    public void getGifts() {
        String email = account.getEmail();

        if (email != null) {
            firestore.collection("gifts")
                    .whereEqualTo("UID", email)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                log("getGifts() - query success");
                                QuerySnapshot result = task.getResult();
                                processGifts(result);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            log("getGifts() - query failed: " + e);
                        }
                    });
        } else {
            log("getGifts() email is null");
        }
    }

    /**
     * Deletes by document id in gifts. The callback runs only on success; a null callback is
     * logged as the DeleteGiftRunNull event instead. A failure logs FailedDeleteGift and never
     * calls the callback.
     */
    public void deleteGift(final String giftId, final Runnable callback) {
        firestore.collection("gifts")
                .document(giftId)
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        log("deleteGift - success " + giftId);
                        if (callback != null) {
                            log("deleteGift - run is not null");
                            callback.run();
                        } else {
                            log("deleteGift - run is null");
                            EventLogger.logEvent("DeleteGiftRunNull", EventParams.create().put("id", giftId));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        EventLogger.logEvent("FailedDeleteGift", EventParams.create().put("id", giftId));

                    }
                });
    }

    public void saveUserEmail() {
        final String email = account.getEmail();
        boolean containsEmail = savedEmails.contains(email);

        boolean needSaveEmail = email != null && !containsEmail;
        if (needSaveEmail) {
            savedEmails.add(email);
            // An empty map, so the document has no fields and its id, the email, is the only data
            // it carries. set replaces whatever fields the document had before.
            Map<String, Object> userData = new HashMap<String, Object>();
            firestore.collection("users")
                    .document(email)
                    .set(userData)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            log("saveUserEmailOnServer success " + email);
                            EventLogger.logEvent("SuccessWritingEmail");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            log("saveUserEmailOnServer failed " + email);
                            EventLogger.logEvent("FailedWritingEmail");
                            savedEmails.remove(email);
                        }
                    });
        } else {
            log("saveUserEmailOnServer() email is null or cache contains it");
        }
    }

    public void setAccount(GoogleSignInAccount account) {
        this.account = account;
        // Runs on every account change, so an account with a null email, or one already saved,
        // only produces a log line.
        saveUserEmail();
    }

    public void clearListener() {
        // Gift batches from queries still pending are dropped after this.
        this.listener = null;
    }

    private void reportInvalidGift(String id) {
        EventLogger.logEvent("invalid_gift", EventParams.create().put("val", id));
    }

    private void notifyListener(Array<Gift> gifts) {
        if (listener != null) {
            listener.onGiftsReceived(gifts);
        }
    }

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }
}
