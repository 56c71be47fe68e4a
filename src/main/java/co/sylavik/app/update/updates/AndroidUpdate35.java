package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.RitualRepository;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate35. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate35 extends Update {

    private final Provider<RitualRepository> ritualRepository;

    public AndroidUpdate35(Provider<RitualRepository> ritualRepository) {
        this.ritualRepository = ritualRepository;
    }

    @Override
    public void apply() {
    }
}
