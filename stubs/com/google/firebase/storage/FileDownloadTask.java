// Stand-in for Firebase Cloud Storage's download (com.google.firebase:firebase-storage): the state of a finished download.
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
    }
}
