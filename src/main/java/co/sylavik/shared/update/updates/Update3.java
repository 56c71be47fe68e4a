package co.sylavik.shared.update.updates;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.local.Database;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step Update3. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class Update3 extends Update {

    private final Provider<Database> databaseProvider;
    private final Provider<CardRepository> cardRepository;

    public Update3(Provider<Database> databaseProvider, Provider<CardRepository> cardRepository) {
        this.databaseProvider = databaseProvider;
        this.cardRepository = cardRepository;
    }

    @Override
    public void apply() {
    }
}
