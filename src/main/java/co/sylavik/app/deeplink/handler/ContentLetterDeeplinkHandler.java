package co.sylavik.app.deeplink.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.app.deeplink.share.ShareDeepLinkUtils;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.util.Consumer;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.ImmutableBiMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ContentLetterDeeplinkHandler extends DeeplinkFromLettersHandler{

    private ShareManager shareManager;

    private static final String DEEPLINK_PREFIX_LEGACY = "deeplink/";
    private static final String DEEPLINK_PREFIX = "deeplink://";

    public ContentLetterDeeplinkHandler(Activity activity, ShareManager shareManager) {
        super(activity);
        this.shareManager = shareManager;
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink:\\/\\/training\\/).*$", s -> processTraining(s))
                .put("^(deeplink:\\/\\/d\\?).*$", s -> processCustomDialog(s))
                .put("^(deeplink:\\/\\/dialog).*$", s -> processCustomDialog(s))
                .put("^(deeplink:\\/\\/appinvite).*$", s -> processAppInvite(s))
                .put("^(deeplink:\\/\\/share\\/).*$", s -> processShare(s))
                .put("^(deeplink:\\/\\/).*$", s -> processDeepLink(s))
                .build();
    }

    @Override
    @Deprecated
    ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put("^(deeplink\\/).*$", s -> processDeepLinkLegacy(s))
                .build();
    }


    @Override
    public boolean process(String letterDeeplinkUrl) {

        // Remove  prefix deeplink [deeplink/ or deeplink://]
        if(letterDeeplinkUrl.contains(DEEPLINK_PREFIX)){
            letterDeeplinkUrl = letterDeeplinkUrl.substring(letterDeeplinkUrl.indexOf(DEEPLINK_PREFIX));
        }else if(letterDeeplinkUrl.contains(DEEPLINK_PREFIX_LEGACY)){
            letterDeeplinkUrl = letterDeeplinkUrl.substring(letterDeeplinkUrl.indexOf(DEEPLINK_PREFIX_LEGACY));
        }
       return super.process(letterDeeplinkUrl);
    }

    // ##########################################################################################
    // DeepLink processor
    // ##########################################################################################
    private void processTraining(String deeplink) {
        String ritualId = deeplink.substring(deeplink.indexOf(DEEPLINK_PREFIX + "training/") + (DEEPLINK_PREFIX + "training/").length());
        Intent intent = TrainingActivity.createIntent(sourceActivity, ritualId);
        sourceActivity.startActivity(intent);
    }

    private void processCustomDialog(String url) {
        Uri uri = Uri.parse(url);
        Set<String> queryParamNames = uri.getQueryParameterNames();
        Intent intent = new Intent();
        for (String paramName : queryParamNames) {
            intent.putExtra(paramName, uri.getQueryParameter(paramName));
        }
        handleCustomDialog(intent);
    }

    @Deprecated
    private void processAppInvite(String url) {

        Uri uri = Uri.parse(url);
        Map<String, String> utmParams = new HashMap<>();

        String utm_source = uri.getQueryParameter("utmSource");
        String utm_medium = uri.getQueryParameter("utmMedium");

        // The link's camel-case utmSource and utmMedium are copied under snake-case keys, and each
        // is kept only when it is non-empty. The extraction helper runs on the same link only when
        // both are missing.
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

    private void processDeepLink(String deeplink) {
        //Case of deeplink://my-ritual?foo=true
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX);
    }

    @Deprecated
    private void processDeepLinkLegacy(String deeplink) {
        formatAndProcessActivityDeepLink(sourceActivity, deeplink, DEEPLINK_PREFIX_LEGACY);
    }

    // ##########################################################################################
    // Action
    // ##########################################################################################

    private void handleCustomDialog(Intent intent) {
        new InAppMessageBuilder(sourceActivity)
                .fromIntent(intent)
                .build()
                .show();
    }

}
