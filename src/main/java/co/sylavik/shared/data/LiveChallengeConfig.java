/*
 * Holds a live challenge's start date as ISO text, two deep-link strings and a duration in hours,
 * and derives start and end times from them. A memoized supplier parses the start date lazily and
 * caches the result as present or empty. getStartDate and getEndDate read that cache, and validate
 * forces the parse early. Instances come from the no-argument constructor with fields filled
 * afterwards, or from newInstance.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.Ln;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import com.google.common.base.Objects;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Live Challenge configuration.
 * Has two links, for community and share.
 * Starts on a certain start date and for a certain duration number of hours.
 */
public class LiveChallengeConfig implements Validate {

    public static final String TAG = "LiveChallengeConfig";

    /**
     * ISO-8601 text read by ISODateTimeFormat; it must be set before the first parse, because the
     * parse result is cached.
     */
    String startDate;
    String communityDeepLink;
    String shareDeepLink;
    private int durationInHours;

    /**
     * Memoized, so the parse runs at most once per instance; a parse failure is logged and cached
     * as empty, and is not retried.
     */
    private transient Supplier<Optional<DateTime>> startDateSupplier = Suppliers.memoize(() -> {
        try {
            return Optional.of(ISODateTimeFormat.dateTimeParser().parseDateTime(startDate));
        } catch (Exception e) {
            Ln.wtf(TAG, e, "Cannot deserialize Live Challenge start date: " + startDate);
            return Optional.empty();
        }
    });

    public LiveChallengeConfig() {
    }

    public DateTime getStartDate() {
        // Falls back to one month from now when the start date cannot be parsed
        return startDateSupplier.get()
                .orElse(DateTimeProvider.now()
                                   .plusMonths(1));
    }

    /**
     * Adds the duration to the start, so 48 hours gives an end two days later; with an unparseable
     * date the end follows the one-month fallback.
     */
    public DateTime getEndDate() {
        return getStartDate().plusHours(durationInHours);
    }


    public String getCommunityDeepLink() {
        return communityDeepLink;
    }

    public String getShareDeepLink() {
        return shareDeepLink;
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(startDate);
        Preconditions.checkArgument(durationInHours > 0);
        // Forces the parse so a bad date is logged now; it does not fail validation, because the
        // supplier catches the parse error.
        startDateSupplier.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveChallengeConfig that = (LiveChallengeConfig) o;
        // Compares only the four stored fields and leaves out the cached parse, matching the
        // fields hashCode uses.
        return durationInHours == that.durationInHours &&
                Objects.equal(startDate, that.startDate) &&
                Objects.equal(communityDeepLink, that.communityDeepLink) &&
                Objects.equal(shareDeepLink, that.shareDeepLink);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(startDate, communityDeepLink, shareDeepLink, durationInHours);
    }

    public static LiveChallengeConfig newInstance(String startDate, String communityDeepLink, String shareDeepLink, int durationInHours) {
        LiveChallengeConfig config = new LiveChallengeConfig();
        config.startDate = startDate;
        config.communityDeepLink = communityDeepLink;
        config.shareDeepLink = shareDeepLink;
        config.durationInHours = durationInHours;
        return config;
    }
}
