/*
 * Declares how a share request is carried out: the presenter takes a share option, a config key,
 * the item to share, the calling screen and tracking parameters, and the view gets exactly one
 * process call per successful share, for the app picked, or handleError when the share cannot go
 * out.
 */
package co.sylavik.shared.mvp.deeplink;

import co.sylavik.shared.config.share.model.ShareData;
import co.sylavik.shared.config.share.model.UrlMetaData;

import java.util.Map;

/**
 * Sharing a journey, a letter or a web page through the app picked for it.
 */
public interface DeepLinkHandlerContract {

    interface View {
        void processAppInviteShare(ShareData shareData);

        void processGenericShare(ShareData shareData);

        void processFacebookShare(ShareData shareData);

        void processMessengerShare(ShareData shareData);

        void processInstagramShare(ShareData shareData);

        void processWhatsappShare(ShareData shareData);

        void processSMSShare(ShareData shareData);

        void processOtherShare(ShareData shareData);

        void handleError();
    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        /**
         * shareOption is matched by name to a ShareOption without regard to case, and an unknown
         * name falls back to the generic share; a null skillTrackId means the current journey.
         */
        void shareTrack(String shareOption, String configKey, String skillTrackId, String screenName, Map<String, String> trackingParams);

        void shareSkill(String shareOption, String configKey, String skillLevelId, String screenName, Map<String, String> trackingParams);

        void shareUrl(String shareOption, String configKey, String url, UrlMetaData urlMetaData, String screenName, Map<String, String> trackingParams);
    }
}
