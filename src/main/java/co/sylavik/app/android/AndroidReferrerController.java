/*
 * Records how the app was installed: onReferrerReceived parses the referrer query string into a
 * ReferrerData with five UTM parameters, writes the raw string and each parameter to the user's
 * key-value storage, and reports the install to Analytics.
 */
package co.sylavik.app.android;

import android.net.Uri;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.referrer.ReferrerController;
import co.sylavik.shared.referrer.ReferrerData;

public class AndroidReferrerController implements ReferrerController {
    private final UserStorage userStorage;

    AndroidReferrerController(UserStorage userStorage) {
        this.userStorage = userStorage;
    }

    @Override
    public final void onReferrerReceived(String referrer) {
        // The referrer is a query string; prefix a dummy URI so its parameters can be parsed
        Uri referrerUri = Uri.parse("s://a.b.c?" + referrer);
        ReferrerData.Builder builder = new ReferrerData.Builder();
        builder.referrer = referrer;
        // getQueryParameter returns the decoded value, or null when the key is absent; for example
        // "utm_source=news&utm_medium=email" gives utmSource "news", utmMedium "email", and null
        // for the other three.
        builder.utmCampaign = referrerUri.getQueryParameter("utm_campaign");
        builder.utmSource = referrerUri.getQueryParameter("utm_source");
        builder.utmMedium = referrerUri.getQueryParameter("utm_medium");
        builder.utmTerm = referrerUri.getQueryParameter("utm_term");
        builder.utmContent = referrerUri.getQueryParameter("utm_content");
        ReferrerData referrerData = builder.build();
        // Values are read back from the built ReferrerData, so the stored keys hold exactly what
        // Analytics receives.
        this.userStorage.keyValueStorage.putString("referrer", referrerData.referrer);
        this.userStorage.keyValueStorage.putString("referrerUtmCampaign", referrerData.utmCampaign);
        this.userStorage.keyValueStorage.putString("referrerUtmSource", referrerData.utmSource);
        this.userStorage.keyValueStorage.putString("referrerUtmMedium", referrerData.utmMedium);
        this.userStorage.keyValueStorage.putString("referrerUtmTerm", referrerData.utmTerm);
        this.userStorage.keyValueStorage.putString("referrerUtmContent", referrerData.utmContent);
        Analytics.trackReferrerInstall(referrerData);
    }
}
