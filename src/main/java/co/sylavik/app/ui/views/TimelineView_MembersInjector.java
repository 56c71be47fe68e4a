package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class TimelineView_MembersInjector implements MembersInjector<TimelineView> {
    /**
     * Assigns the public picasso field directly, so that field must stay accessible.
     */
    public static void injectPicasso(TimelineView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
