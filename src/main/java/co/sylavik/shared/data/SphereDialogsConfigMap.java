/*
 * Holds named dialog configurations in a HashMap keyed by string and checks them as a whole.
 * validate first requires the map to hold "default" and "letter" entries, then has each
 * SphereDialogConfig check its own required fields and product id count, and throws on the first
 * failure. Once validate has passed, getDefaultSphereDialog is sure to find the "default" entry.
 * Each config compares and hashes by all nine of its fields.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SphereDialogsConfigMap extends HashMap<String, SphereDialogsConfigMap.SphereDialogConfig> implements Validate, Serializable {

    /**
     * Private, unlike the letter key, so other code reaches the default entry only through
     * getDefaultSphereDialog.
     */
    private static final String KEY_CONFIG_DEFAULT = "default";

    public static final String KEY_CONFIG_LETTER = "letter";

    @Override
    public void validate() throws RuntimeException {
        // Guava checkArgument throws IllegalArgumentException with the given message. An empty map
        // fails here, before the key checks run.
        Preconditions.checkArgument(!isEmpty(), "config is empty");
        Preconditions.checkArgument(containsKey(KEY_CONFIG_DEFAULT), "A " + KEY_CONFIG_DEFAULT + " property should be provided in the config");
        Preconditions.checkArgument(containsKey(KEY_CONFIG_LETTER), "A " + KEY_CONFIG_LETTER + " property should be provided in the config");

        Collection<SphereDialogConfig> values = values();
        // Runs after the key checks, so a map missing a required key fails with that message even
        // if its entries are also invalid.
        for (SphereDialogConfig sphereDialogConfig : values) {
            sphereDialogConfig.validate();
        }
    }

    /**
     * Returns null when no "default" entry is present, as HashMap.get does.
     */
    public SphereDialogConfig getDefaultSphereDialog() {
        return get(KEY_CONFIG_DEFAULT);
    }

    public static class SphereDialogConfig implements Validate, Serializable {
        private String title;
        private String description;
        private String bestDealTag;
        private String billingInfo;
        private String inviteDescription;
        private String inviteDeeplink;
        private List<String> productIds;
        private String subprintText;
        private String subprintColor;

        /**
         * Compares title, description, bestDealTag and billingInfo directly and the invite and
         * subprint fields null-safely, then compares productIds with List.equals, which depends on
         * order.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SphereDialogConfig config = (SphereDialogConfig) o;

            if (!title.equals(config.title)) {
                return false;
            }
            if (!description.equals(config.description)) {
                return false;
            }
            if (!bestDealTag.equals(config.bestDealTag)) {
                return false;
            }
            if (!billingInfo.equals(config.billingInfo)) {
                return false;
            }
            if (inviteDescription != null ? !inviteDescription.equals(config.inviteDescription) : config.inviteDescription != null) {
                return false;
            }
            if (inviteDeeplink != null ? !inviteDeeplink.equals(config.inviteDeeplink) : config.inviteDeeplink != null) {
                return false;
            }
            if (subprintText != null ? !subprintText.equals(config.subprintText) : config.subprintText != null) {
                return false;
            }
            if (subprintColor != null ? !subprintColor.equals(config.subprintColor) : config.subprintColor != null) {
                return false;
            }
            return productIds.equals(config.productIds);

        }

        @Override
        public int hashCode() {
            // Combines the same nine fields that equals compares with the usual multiplier of 31,
            // using 0 for a null optional field, so equal configs get equal hashes.
            int result = title.hashCode();
            result = 31 * result + description.hashCode();
            result = 31 * result + bestDealTag.hashCode();
            result = 31 * result + billingInfo.hashCode();
            result = 31 * result + (inviteDescription != null ? inviteDescription.hashCode() : 0);
            result = 31 * result + (inviteDeeplink != null ? inviteDeeplink.hashCode() : 0);
            result = 31 * result + productIds.hashCode();
            result = 31 * result + (subprintText != null ? subprintText.hashCode() : 0);
            result = 31 * result + (subprintColor != null ? subprintColor.hashCode() : 0);
            return result;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBestDealTag() {
            return bestDealTag;
        }

        public String getBillingInfo() {
            return billingInfo;
        }

        public String getInviteDescription() {
            return inviteDescription;
        }

        /**
         * Only the two invite fields have setters in this class; the other fields are read-only
         * here.
         */
        public void setInviteDescription(String inviteDescription) {
            this.inviteDescription = inviteDescription;
        }

        public String getInviteDeeplink() {
            return inviteDeeplink;
        }

        public void setInviteDeeplink(String inviteDeeplink) {
            this.inviteDeeplink = inviteDeeplink;
        }

        public List<String> getProductIds() {
            return productIds;
        }

        public String getSubprintText() {
            return subprintText;
        }

        public String getSubprintColor() {
            return subprintColor;
        }

        @Override
        public void validate() throws RuntimeException {
            // checkNotNull throws NullPointerException with the formatted message, for example
            // "expected a non-null reference for title".
            Preconditions.checkNotNull(title, "expected a non-null reference for %s", "title");
            Preconditions.checkNotNull(description, "expected a non-null reference for %s", "description");
            Preconditions.checkNotNull(bestDealTag, "expected a non-null reference for %s", "bestDealTag");
            Preconditions.checkNotNull(billingInfo, "expected a non-null reference for %s", "billingInfo");
            Preconditions.checkNotNull(productIds, "expected a non-null reference for %s", "productIds");
            // Example: two or three ids pass, while one or four throw IllegalArgumentException.
            Preconditions.checkArgument(productIds.size() == 2 || productIds.size() == 3, "Expected 2 or 3 product ids");
        }
    }
}
