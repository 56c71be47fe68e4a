package co.sylavik.app.ui.screen.createritual;

import co.sylavik.shared.data.Ritual;

/**
 * The host of the new-ritual form, told once the ritual is saved.
 */
public interface CreateRitualListener {
    void onRitualCreated(Ritual ritual);
}
