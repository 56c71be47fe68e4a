/*
 * Keeps a process-wide platform flag that starts unset. isIos asserts that it was set.
 * resetPlatformType sets it to false and asserts if it was already true.
 */
package co.sylavik.shared.device;

import co.sylavik.shared.util.RuntimeAssert;

public class PlatformTypeProvider
{
    private static Boolean platformType;

    public static void resetPlatformType()
    {
        if (platformType != null && platformType) RuntimeAssert.fail("Cannot change the platform type at runtime");
        platformType = false;
    }

    public static boolean isIos()
    {
        RuntimeAssert.assertNotNull(platformType, "PlatformTypeProvider not configured");
        return platformType;
    }
}
