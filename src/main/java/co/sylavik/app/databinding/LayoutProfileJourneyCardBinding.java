/*
 * Holds references to the two views of a profile journey card layout, a CompatCardView and a
 * MaterialJourney, which a subclass passes in. The zero given to the base binding means no fields
 * are observed.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.app.ui.views.drawer.MaterialJourney;

public abstract class LayoutProfileJourneyCardBinding extends ViewDataBinding {
    public final CompatCardView cardView;
    public final MaterialJourney journey;

    protected LayoutProfileJourneyCardBinding(DataBindingComponent _bindingComponent, View _root
        , CompatCardView cardView
        , MaterialJourney journey) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.journey = journey;
    }
}
