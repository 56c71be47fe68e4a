package co.sylavik.app.deeplink.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.support.v4.app.FragmentManager;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.share.ShareDeepLinkUtils;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.spheredialog.FullSphereDialogFragment;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.util.Consumer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.ImmutableBiMap;

import java.util.HashMap;
import java.util.Map;

public class SphereLetterDeeplinkHandler extends DeeplinkFromLettersHandler {

    private PurchaseManager purchaseManager;
    private PremiumManager premiumManager;
    private ShareManager shareManager;
    private UserAuthManager userAuthManager;
    private FragmentManager fragmentManager;

    private String htmlPath;
    private String moduleSource;

    private static final String DEEPLINK_PREFIX_LEGACY = "deeplink:/";
    private static final String DEEPLINK_PREFIX = "deeplink://";

    public SphereLetterDeeplinkHandler(Activity activity, PurchaseManager purchaseManager, PremiumManager premiumManager, ShareManager shareManager, UserAuthManager userAuthManager, FragmentManager fragmentManager, String htmlPath, String moduleSource) {
        super(activity);
        this.purchaseManager = purchaseManager;
        this.premiumManager = premiumManager;
        this.shareManager = shareManager;
        this.userAuthManager = userAuthManager;
        this.fragmentManager = fragmentManager;
        this.htmlPath = htmlPath;
        this.moduleSource = moduleSource;
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink:\\/\\/pay\\/).*$", s -> processPay(s))
                .put("^(deeplink:\\/\\/setupbackup).*$", s -> processBackup(s))
                .put("^(deeplink:\\/\\/appinvite).*$", s -> processAppInvite(s))
                .put("^(deeplink:\\/\\/payproductplan).*$", s -> processProductPlan(s))
                .put("^(deeplink:\\/\\/fullspheredialog).*$", s -> processFullSphereDialog(s))
                .put("^(mailto:).*$", s -> processMailTo(s))
                .put("^(deeplink:\\/\\/share\\/).*$", s -> processShare(s))
                .put("^(deeplink:\\/\\/).*$", s -> processDeepLink(s))
                .build();
    }

    @Override
    @Deprecated
    ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink:\\/).*$", s -> processDeepLinkLegacy(s))
                .put("^(fabulous:\\/\\/).*$", s -> processAppInviteLegacy(s))
                .put(".*(pay\\/).*$", s -> processPay(s))
                .put(".*(setupbackup).*$", s -> processBackup(s))
                .build();
    }

    // ##########################################################################################
    // DeepLink processor
    // ##########################################################################################

    @Deprecated
    private void processDeepLinkLegacy(String deeplink) {
        //Case of deeplink://my-ritual?foo=true
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX_LEGACY);
        sourceActivity.finish();
    }

    private void processDeepLink(String deeplink) {
        //Case of deeplink://my-ritual?foo=true
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX);
        // Closes the letter screen once the link has been handed on; the legacy variant does the
        // same using the 'deeplink:/' prefix. The content-letter handler, by contrast, leaves its
        // screen open.
        sourceActivity.finish();
    }

    @Deprecated
    private void processAppInviteLegacy(String url) {
        url = url.replace("fabulous://", "co.sylavik.mmf.app://");
        processInvite(url);
    }

    @Deprecated
    private void processAppInvite(String url) {
        url = url.replace("deeplink://", "co.sylavik.mmf.app://");
        processInvite(url);
    }

    private void processFullSphereDialog(String url) {
        // The dialog is tagged with the source 'letter'. A purchase starts only when the user
        // presses unlock, using the product id the dialog supplies.
        FullSphereDialogFragment fullSphereDialogFragment = FullSphereDialogFragment.newInstance("letter");
        fullSphereDialogFragment.unlockButtonListener = productId -> {
            purchaseManager.subscribeWithDialog(productId, moduleSource, htmlPath,
                    new EmptyDialogSubscribeCallback() {
                        @Override
                        public void onSuccess(String productId, boolean isRestore) {
                            // A completed purchase from the dialog closes the letter, while an
                            // existing subscription only shows a snackbar and leaves the letter
                            // open.
                            sourceActivity.finish();
                        }

                        @Override
                        public void onUserAlreadySubscribed() {
                            SnackBarUtils.show(sourceActivity, sourceActivity.getString(R.string.already_subscribed));
                        }
                    });
        };
        fullSphereDialogFragment.show(fragmentManager, "FullSphereDialogFragment");
    }

    // ##########################################################################################
    // Deeplink processor
    // ##########################################################################################
    @Deprecated
    private void processInvite(String url) {

        // Uses the same UTM handling as the content-letter invite. utmSource and utmMedium are
        // copied under snake-case keys when non-empty, and the extraction helper runs on the link
        // only when both are absent.
        Uri uri = Uri.parse(url);
        Map<String, String> utmParams = new HashMap<>();

        String utm_source = uri.getQueryParameter("utmSource");
        String utm_medium = uri.getQueryParameter("utmMedium");

        if (!Strings.isNullOrEmpty(utm_source)) {
            utmParams.put("utm_source", utm_source);
        }

        if (!Strings.isNullOrEmpty(utm_medium)) {
            utmParams.put("utm_medium", utm_medium);
        }

        if (utmParams.isEmpty()) {
            // If no UTM params in the previous deeplink try to scrap utm info from the given url.
            ShareDeepLinkUtils.extractUtmParamsFromDeepLinkUri(uri);
        }

    }

    private void processShare(String url) {

        Uri uri = Uri.parse(url);
        ShareDeepLinkUtils.extractShareOptionFromDeepLinkUri(uri);
        ShareDeepLinkUtils.extractConfigKeyFromDeepLinkUri(uri);
        ShareDeepLinkUtils.extractUtmParamsFromDeepLinkUri(uri);
        // The app's share screen reads the option, config key and UTM params from the link itself.
        formatAndProcessActivityDeepLink(sourceActivity, url, DEEPLINK_PREFIX);

    }

    private void processPay(String payKey) {
        payKey = payKey.substring(payKey.indexOf("pay/") + "pay/".length());
        String productId = premiumManager.getProductIdFromAlias(payKey);
        purchaseManager.subscribeWithDialog(productId, moduleSource, htmlPath,
                new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onDialogContinueClicked() {
                        sourceActivity.finish();
                    }

                    @Override
                    public void onUserAlreadySubscribed() {
                        SnackBarUtils.show(sourceActivity, sourceActivity.getString(R.string.already_subscribed));
                    }
                });
    }

    private void processMailTo(String uri) {

        // The subject is checked with the space-legal sanitizer and the body with the
        // URL-and-space-legal one, so each parameter follows its own character rules.
        UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
        urlQuerySanitizer.registerParameter("subject", UrlQuerySanitizer.getSpaceLegal());
        urlQuerySanitizer.registerParameter("body", UrlQuerySanitizer.getUrlAndSpaceLegal());
        // After 'mailto:' is stripped and %20 is turned into '+', the sanitizer parses the part
        // after '?'. For example, 'mailto:x?subject=Hi%20there' gives the subject 'Hi there'.
        uri = uri.replace("mailto:", "");
        uri = uri.replace("%20", "+");
        urlQuerySanitizer.parseUrl(uri);

        // The recipient is fixed, so any address in the tapped link is ignored and only the
        // subject and body carry over.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "help@app.example"));
        intent.putExtra(Intent.EXTRA_EMAIL, "help@app.example");
        intent.putExtra(Intent.EXTRA_SUBJECT, urlQuerySanitizer.getValue("subject"));
        intent.putExtra(Intent.EXTRA_TEXT, urlQuerySanitizer.getValue("body"));
        // When no app handles SENDTO the tap does nothing, which avoids the
        // ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(sourceActivity.getPackageManager()) != null) {
            sourceActivity.startActivity(intent);
        }
    }

    private void processBackup(String payKey) {

        // Anonymous users are sent to settings and all others to login, each started for a result
        // with its own request code.
        if (userAuthManager.isAnonymous()) {
            Intent intent = SettingsActivity.createIntent(sourceActivity);
            sourceActivity.startActivityForResult(intent, 3);
        } else {
            Intent intent = LoginActivity.createIntent(sourceActivity);
            sourceActivity.startActivityForResult(intent, 1);
        }
    }

    private void processProductPlan(String deeplink){
        // Add source to the deeplink
        deeplink = deeplink + (deeplink.contains("?") ? "&" : "?") + "source=" + htmlPath;
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX);
    }
}
