package co.sylavik.app.update.updates;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.CardRepository;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate14. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate14 extends Update {

    private final Provider<CardRepository> cardRepository;
    private final Provider<PremiumManager> premiumManager;

    public AndroidUpdate14(Provider<CardRepository> cardRepository, Provider<PremiumManager> premiumManager) {
        this.cardRepository = cardRepository;
        this.premiumManager = premiumManager;
    }

    @Override
    public void apply() {
    }
}
