package co.sylavik.app.firebase;

import co.sylavik.shared.Ln;
import co.sylavik.shared.manager.SyncManager;

/**
 * Handles a Firebase data message: the message only says that the content changed on the server,
 * so it asks for a content sync.
 */
public class FirebaseCloudMessageHandler {
    private final SyncManager syncManager;

    public FirebaseCloudMessageHandler(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public void handleMessage(String source) {
        Ln.info("FirebaseCloudMessageHandler", "Content sync asked by %s", source);
        syncManager.sync();
    }
}
