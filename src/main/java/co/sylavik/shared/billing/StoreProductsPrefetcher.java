/*
 * Gathers every product id that the templates and dialogs need and asks the pricing provider for
 * all of them in one call. Callers fill templatePaths before calling prefetchProducts. Ids from
 * template content and from the dialog config are merged into one set, so a duplicate id is
 * requested once.
 */
package co.sylavik.shared.billing;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.storage.FileStorage;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoreProductsPrefetcher {

    public List<String> templatePaths = new ArrayList<>();

    private final FileStorage fileStorage;
    private final PremiumManager premiumManager;
    private final SphereDialogsConfigProvider dialogsConfigProvider;
    private final PremiumManager.PricingProvider pricingProvider;

    public StoreProductsPrefetcher(FileStorage fileStorage,
                                   PremiumManager premiumManager,
                                   SphereDialogsConfigProvider dialogsConfigProvider, PremiumManager.PricingProvider pricingProvider) {
        this.fileStorage = fileStorage;
        this.premiumManager = premiumManager;
        this.dialogsConfigProvider = dialogsConfigProvider;
        this.pricingProvider = pricingProvider;
    }

    public final void prefetchProducts() {
        try {
            Set<String> requiredProducts = new HashSet<>();

            for (String path : templatePaths) {
                // Only paths containing .htm in any letter case are read, which also matches
                // .html; other paths are skipped.
                if (path.toLowerCase().contains(".htm")) {
                    String content = fileStorage.readFileContent(path);
                    List<String> templateProducts = premiumManager.getProductsForTemplate(content);
                    requiredProducts.addAll(templateProducts);
                }
            }

            requiredProducts.addAll(collectDialogProductIds());

            // One request with an immutable copy of the set; the call is made even when the set is
            // empty.
            pricingProvider.getProducts(ImmutableList.copyOf(requiredProducts));

        } catch (Exception e) {
            // Any exception from reading a file, looking up template products or fetching ends the
            // whole prefetch and is only logged, so one failing template means no products are
            // requested.
            Ln.e("StoreProductsPrefetcher", e, "Failed to fetch Store products");
        }

    }

    private Set<String> collectDialogProductIds() {
        Set<String> productIds = new HashSet<>();
        // Returns an empty set when no dialog config is present; otherwise the product ids of
        // every dialog are added.
        if (dialogsConfigProvider.getConfigMap().isPresent()) {
            SphereDialogsConfigMap map = (SphereDialogsConfigMap) dialogsConfigProvider.getConfigMap().get();
            for (String dialogName : map.keySet()) {
                productIds.addAll(map.get(dialogName).getProductIds());
            }
        }
        return productIds;
    }

}
