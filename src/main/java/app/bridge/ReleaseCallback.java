/*
 * Handles a remote client failure by clearing the owning session's connection and listener under
 * that session's lock.
 */
package app.bridge;

import client.RemoteClient;
import common.FailureResult;

public final class ReleaseCallback implements RemoteClient.FailureListener {
    public final SyncSession owner;

    @Override
    public final void onFailure(FailureResult event) {
        synchronized (this.owner.lock) {
            this.owner.connection = null;
            if (this.owner.listener != null) {
                this.owner.listener = null;
            }
            // Called inside the synchronized block, as notifyAll requires, after both fields are
            // cleared; it wakes every thread waiting on the lock.
            this.owner.lock.notifyAll();
        }
    }

    public ReleaseCallback(SyncSession owner) {
        this.owner = owner;
    }
}
