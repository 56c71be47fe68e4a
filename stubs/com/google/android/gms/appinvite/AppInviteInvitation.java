// Stand-in for Google App Invites (com.google.android.gms:play-services-appinvite): the invitation becomes a plain share intent carrying the message and the deep link with its referral parameters.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Builds a plain text ACTION_SEND intent, unlike Google's builder, whose intent opens the App
 * Invites screen.
 */
public class AppInviteInvitation {

    public static final class IntentBuilder {
        private final CharSequence title;
        private CharSequence message;
        private Uri deepLink;
        private String emailSubject;
        private String emailHtmlContent;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public IntentBuilder setEmailHtmlContent(String content) {
            emailHtmlContent = content;
            return this;
        }

        public IntentBuilder setEmailSubject(String subject) {
            emailSubject = subject;
            return this;
        }

        /**
         * The call-to-action text and the tracking id are ignored here, unlike in Google's
         * builder.
         */
        public IntentBuilder setCallToActionText(CharSequence text) {
            return this;
        }

        public IntentBuilder setGoogleAnalyticsTrackingId(String id) {
            return this;
        }

        public IntentBuilder setAdditionalReferralParameters(Map<String, String> parameters) {
            if (deepLink != null) {
                Uri.Builder builder = deepLink.buildUpon();
                for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                    builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
                }
                deepLink = builder.build();
            }
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            intent.putExtra(Intent.EXTRA_TEXT, (message == null ? "" : message + " ") + (deepLink == null ? "" : deepLink));
            intent.putExtra(Intent.EXTRA_HTML_TEXT, emailHtmlContent);
            return intent;
        }
    }
}
