package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.UserHabitRepository;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate25. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate25 extends Update {

    private final Provider<UserHabitRepository> userHabitRepositoryProvider;

    public AndroidUpdate25(Provider<UserHabitRepository> userHabitRepositoryProvider) {
        this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    }

    @Override
    public void apply() {
    }
}
