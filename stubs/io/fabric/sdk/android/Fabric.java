// Stand-in for Fabric (io.fabric.sdk.android:fabric): the kits are always ready.
package io.fabric.sdk.android;

public class Fabric {
    public static boolean isInitialized() {
        return true;
    }
}
