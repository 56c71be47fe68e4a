// Stand-in for a Firebase Dynamic Link (com.google.firebase:firebase-dynamic-links): the long link carries the deep link and its parameters as a query on the link domain; the "short" link is that long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final Uri.Builder query = new Uri.Builder();
        private String domain = "";

        public Builder setLink(Uri link) {
            query.appendQueryParameter("link", link.toString());
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            query.appendQueryParameter("apn", parameters.packageName);
            return this;
        }

        /**
         * Ignored, so the link carries no iOS parameters, unlike Firebase.
         */
        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            append("utm_source", parameters.source);
            append("utm_medium", parameters.medium);
            append("utm_campaign", parameters.campaign);
            append("utm_term", parameters.term);
            append("utm_content", parameters.content);
            return this;
        }

        /**
         * Ignored here, while Firebase adds these tokens to the link.
         */
        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters parameters) {
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            append("st", parameters.title);
            append("sd", parameters.description);
            append("si", parameters.imageUrl == null ? null : parameters.imageUrl.toString());
            return this;
        }

        private void append(String key, String value) {
            if (value != null) {
                query.appendQueryParameter(key, value);
            }
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse("https://" + domain + "/" + query.build().toString()));
        }

        /**
         * Makes no service call and never fails, unlike Firebase, which shortens the link over the
         * network.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri link = buildDynamicLink().getUri();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return link;
                }

                @Override
                public Uri getPreviewLink() {
                    return link.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        public static final class Builder {
            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String id) {
                return this;
            }

            public Builder setMinimumVersion(String version) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }

    public static final class ItunesConnectAnalyticsParameters {
        public static final class Builder {
            public Builder setCampaignToken(String token) {
                return this;
            }

            public Builder setProviderToken(String token) {
                return this;
            }

            public ItunesConnectAnalyticsParameters build() {
                return new ItunesConnectAnalyticsParameters();
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        String source, medium, campaign, term, content;

        public static final class Builder {
            private final GoogleAnalyticsParameters parameters = new GoogleAnalyticsParameters();

            public Builder setSource(String value) {
                parameters.source = value;
                return this;
            }

            public Builder setMedium(String value) {
                parameters.medium = value;
                return this;
            }

            public Builder setCampaign(String value) {
                parameters.campaign = value;
                return this;
            }

            public Builder setTerm(String value) {
                parameters.term = value;
                return this;
            }

            public Builder setContent(String value) {
                parameters.content = value;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return parameters;
            }
        }
    }

    public static final class SocialMetaTagParameters {
        String title, description;
        Uri imageUrl;

        public static final class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String value) {
                parameters.title = value;
                return this;
            }

            public Builder setDescription(String value) {
                parameters.description = value;
                return this;
            }

            public Builder setImageUrl(Uri value) {
                parameters.imageUrl = value;
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }
}
