/*
 * Abstract base for share-message generators that fills the UTM tracking fields of a share's
 * config and leaves template filling and link insertion to subclasses. Each applyUtm method uses
 * the same precedence: a value present in the query parameters wins, otherwise a value already set
 * in the config is kept, otherwise a default from the subclass is written if it is non-empty.
 * Subclasses supply those defaults through getDefaultTerm, getDefaultCampaign, getSource and
 * getKey, and resolveTitle rewrites the term. All these methods change shareData's config in
 * place; the single field, userStorage, is shared with subclasses for reading user details.
 */
package co.sylavik.shared.mvp.deeplink.share;

import co.sylavik.shared.config.share.model.ShareData;
import co.sylavik.shared.config.share.model.ShareOption;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;

import java.util.Map;

public abstract class ShareDeepLinkContentGenerator {

    public final UserStorage userStorage;

    public ShareDeepLinkContentGenerator(UserStorage userStorage) {
        this.userStorage = userStorage;
    }

    public abstract String applyShareLink(String title, ShareData shareData);

    /**
     * This method extracts some important information for the filling of template fields.
     * Each implementation will extract its relevant information and fill the template.
     *
     * @param template the template to be filled at the runtime
     * @param shareData the data context for filling the template
     *
     * @return the template string where each dynamic part is replaced by the suitable data
     */
    public abstract String fillTemplateFields(String template, ShareData shareData);

    /**
     * The default content key is the share data's own key; subclasses may override this to return
     * an empty string, which makes applyUtmContent leave the content unset.
     */
    protected String getKey(ShareData shareData) {
        return shareData.getKey();
    }

    protected abstract String getDefaultTerm(ShareData shareData);

    /**
     * An empty default means applyUtmCampaign sets a campaign only when the query parameters or
     * the existing config already provide one.
     */
    protected String getDefaultCampaign(ShareData shareData) {
        return "";
    }

    protected abstract String getSource(ShareData shareData);

    protected abstract String resolveTitle(ShareData shareData, String title);

    public final void applyUtmCampaign(ShareData shareData, Map<String, String> queryParams) {
        // The check is containsKey, not a null check, so a key that is present always overrides
        // the config, even when it maps to null.
        if (queryParams.containsKey("utm_campaign")) {
            shareData.getConfig().setUtmCampaign(queryParams.get("utm_campaign"));
        } else if (!shareData.getConfig().hasUtmCampaign()) {
            String defaultCampaign = getDefaultCampaign(shareData);
            if (Strings.isNotEmpty(defaultCampaign)) {
                shareData.getConfig().setUtmCampaign(defaultCampaign);
            }
        }
    }

    public final void applyUtmSource(ShareData shareData, Map<String, String> queryParams) {
        if (queryParams.containsKey("utm_source")) {
            shareData.getConfig().setUtmSource(queryParams.get("utm_source"));
        } else if (!shareData.getConfig().hasUtmSource()) {
            String source = getSource(shareData);
            if (Strings.isNotEmpty(source)) {
                shareData.getConfig().setUtmSource(source);
            }
        }
    }

    public static void applyUtmMedium(ShareData shareData, Map<String, String> queryParams) {
        if (queryParams.containsKey("utm_medium")) {
            shareData.getConfig().setUtmMedium(queryParams.get("utm_medium"));
        } else if (!shareData.getConfig().hasUtmMedium() && shareData.getOption() != ShareOption.GENERIC) {
            shareData.getConfig().setUtmMedium(shareData.getOption().name().toLowerCase());
        }
    }

    public final  void applyUtmContent(ShareData shareData, Map<String, String> queryParams) {
        if (queryParams.containsKey("utm_content")) {
            String utmContent = queryParams.get("utm_content");
            shareData.getConfig().setUtmContent(utmContent);
        } else if (!shareData.getConfig().hasUtmContent()) {
            String key = getKey(shareData);
            if (Strings.isNotEmpty(key)) {
                shareData.getConfig().setUtmContent(key);
            }
        }
    }

    /**
     * Unlike the other UTM methods, the term is passed through resolveTitle in every branch: query
     * value, existing config value and subclass default. A placeholder in any of them is therefore
     * replaced before being stored, and an empty term is not rewritten.
     */
    public final void applyUtmTerm(ShareData shareData, Map<String, String> queryParams) {
        String utmTerm;
        if (queryParams.containsKey("utm_term")) {
            utmTerm = queryParams.get("utm_term");
            shareData.getConfig().setUtmTerm(utmTerm);
        } else {
            if (!shareData.getConfig().hasUtmTerm()) {
                utmTerm = getDefaultTerm(shareData);
            } else {
                utmTerm = shareData.getConfig().getUtmTerm();
            }
        }
        if (Strings.isNotEmpty(utmTerm)) {
            shareData.getConfig().setUtmTerm(resolveTitle(shareData, utmTerm));
        }
    }
}
