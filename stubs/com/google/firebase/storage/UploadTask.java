// Stand-in for Firebase Cloud Storage's upload (com.google.firebase:firebase-storage): the state of a finished upload.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
    }
}
