package co.sylavik.shared.mvp.deeplink.share;

import co.sylavik.shared.config.share.model.ShareData;

/**
 * Whether a share can go out: it needs a share option and a config, and what it shares (a journey, a letter or a
 * page with its link).
 */
public class ShareDeepLinkValidator {

    public boolean isValid(ShareData shareData) {
        if (shareData.getOption() == null || shareData.getConfig() == null || shareData.getType() == null) {
            return false;
        }
        switch (shareData.getType()) {
            case SKILL_TRACK:
                return shareData.getSkillTrackData() != null && shareData.getSkillTrackData().getContextSkillTrack() != null;
            case SKILL_LEVEL:
                return shareData.getSkillLevelData() != null && shareData.getSkillLevelData().getContextSkillLevel() != null;
            default:
                return shareData.getUrlShareData() != null && shareData.getUrlShareData().getLink() != null;
        }
    }
}
