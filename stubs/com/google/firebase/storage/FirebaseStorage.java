// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage): the bucket is a folder of this machine.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
    final File bucket;

    private FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(this, path);
    }
}
