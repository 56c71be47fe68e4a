/*
 * Declares one operation: inspect an Intent and deliver any deep-link Uri asynchronously through a
 * Task.
 */
package co.sylavik.app.deeplink;

import android.content.Intent;
import android.net.Uri;

import co.sylavik.shared.task.Task;

public interface PendingDeepLinkProvider {
    Task<Uri> checkDeepLink(Intent intent);
}
