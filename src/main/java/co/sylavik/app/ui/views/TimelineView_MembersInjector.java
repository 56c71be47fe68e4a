/*
 * Sets a TimelineView's public picasso field from a Picasso provider.
 */
package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineView_MembersInjector implements MembersInjector<TimelineView> {
    private final Provider<Picasso> picassoProvider;

    public TimelineView_MembersInjector(Provider<Picasso> picassoProvider) {
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<TimelineView> create(Provider<Picasso> picassoProvider) {
        return new TimelineView_MembersInjector(picassoProvider);
    }

    @Override
    public void injectMembers(TimelineView instance) {
        // The provider is asked on every call, so whether views share one Picasso depends on how
        // the provider is bound.
        injectPicasso(instance, picassoProvider.get());
    }

    /**
     * Static, so the field can be set from a Picasso already in hand, without a provider.
     */
    public static void injectPicasso(TimelineView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
