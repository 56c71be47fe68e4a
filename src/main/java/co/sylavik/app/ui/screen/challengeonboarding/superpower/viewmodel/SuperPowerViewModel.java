package co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel;

import android.databinding.BaseObservable;

import co.sylavik.shared.data.inappmessage.InAppMessage;

/**
 * A super power card: recommended ones carry a label, locked ones are covered and can't be
 * opened, selected ones show their image.
 */
public class SuperPowerViewModel extends BaseObservable {
    public final String id;
    public final String title;
    public final int color;
    /** Recommended for the challenge. */
    public final boolean available;
    public final String inactiveImageUrl;
    /** Locked: covered by the overlay. */
    public final boolean enabled;
    public final InAppMessage inAppMessage;
    public boolean selected;

    public SuperPowerViewModel(String id, String title, int color, boolean recommended, String imageUrl, boolean locked, InAppMessage inAppMessage) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.available = recommended;
        this.inactiveImageUrl = imageUrl;
        this.enabled = locked;
        this.inAppMessage = inAppMessage;
    }
}
