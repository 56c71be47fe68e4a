/*
 * Source of optional ShareConfigs, where empty means none could be provided.
 */
package co.sylavik.shared.config.share;

import co.sylavik.shared.config.share.model.ShareConfigs;
import co.sylavik.shared.util.compat.Optional;

public interface ShareConfigProvider {

    Optional<ShareConfigs> getShareConfigs();
}
