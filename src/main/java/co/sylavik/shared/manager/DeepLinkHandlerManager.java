/*
 * Declares how share links and images are built for a skill level. buildFirebaseDynamicLink
 * returns void, so its outcome can only reach callers through a registered DynamicLinkListener:
 * either a built ShareData or a bare failure.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.config.share.model.ShareData;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.util.compat.Optional;

import java.util.Map;

/**
 * Builds the links and images used to share content.
 */
public interface DeepLinkHandlerManager {
    String getImageUrl(SkillLevel skillLevel);

    String getSkillLevelLink(SkillLevel skillLevel);

    /**
     * Returns an Optional, so callers must handle the case where no image comes back.
     */
    Optional<String> downloadImage(String imageUrl);

    void buildFirebaseDynamicLink(ShareData shareData, Map<String, String> analyticParams);

    void registerDynamicLinkBuilderListener(DynamicLinkListener listener);

    void unregisterDynamicLinkBuilderListener(DynamicLinkListener listener);

    interface DynamicLinkListener {
        void onDynamicLinkBuilt(ShareData shareData);

        void onDynamicLinkFailed();
    }
}
