/*
 * Connects a OneDayLeftViewHolder to its layout and its click handler. The constructor assigns
 * each view to its field and attaches a debouncing listener to the flat button, the raised button
 * and the card, and each listener calls checkNews. The three clickable views are also kept here so
 * that unbind can remove their listeners after nulling the holder's fields.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class OneDayLeftViewHolder_ViewBinding implements Unbinder {
    private OneDayLeftViewHolder target;

    /**
     * Kept only so that unbind can detach the listeners, since the holder's fields are nulled
     * first and cannot be used for that.
     */
    private View cardClickView;
    private View flatCardButtonView;
    private View raisedCardButtonView;

    public OneDayLeftViewHolder_ViewBinding(final OneDayLeftViewHolder target, View source) {
        this.target = target;

        // Reused for the three views that both fill a field and receive a click listener.
        View view;
        target.cardTitle = Utils.findRequiredViewAsType(
                source,
                R.id.cardTitle,
                "field 'cardTitle'",
                RobotoTextView.class);
        target.cardText = Utils.findRequiredViewAsType(
                source,
                R.id.cardText,
                "field 'cardText'",
                RobotoTextView.class);
        target.flatButtonView = Utils.findRequiredView(
                source,
                R.id.flatButtonView,
                "field 'flatButtonView'");
        // The description names both the field and checkNews, so a missing view reports which
        // binding failed.
        view = Utils.findRequiredView(
                source,
                R.id.flatCardButton,
                "field 'flatCardButton' and method 'checkNews'");
        // castView checks the class of the found view separately from the lookup, because the
        // plain View is also needed for the listener.
        target.flatCardButton = Utils.castView(
                view,
                R.id.flatCardButton,
                "field 'flatCardButton'",
                RobotoButton.class);
        flatCardButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has run on the main thread, so a rapid double tap on any of the three views calls
        // checkNews only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.checkNews();
            }
        });
        target.raisedButtonView = Utils.findRequiredView(
                source,
                R.id.raisedButtonView,
                "field 'raisedButtonView'");
        view = Utils.findRequiredView(
                source,
                R.id.raisedCardButton,
                "field 'raisedCardButton' and method 'checkNews'");
        target.raisedCardButton = Utils.castView(
                view,
                R.id.raisedCardButton,
                "field 'raisedCardButton'",
                RobotoButton.class);
        raisedCardButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.checkNews();
            }
        });
        view = Utils.findRequiredView(
                source,
                R.id.cardView,
                "field 'cardView' and method 'checkNews'");
        target.cardView = Utils.castView(
                view,
                R.id.cardView,
                "field 'cardView'",
                CardView.class);
        cardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.checkNews();
            }
        });
    }

    @Override
    public final void unbind() {
        OneDayLeftViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardTitle = null;
        target.cardText = null;
        target.flatButtonView = null;
        target.flatCardButton = null;
        target.raisedButtonView = null;
        target.raisedCardButton = null;
        target.cardView = null;

        // The listeners are removed so the views no longer hold listeners that reference the
        // holder.
        flatCardButtonView.setOnClickListener(null);
        flatCardButtonView = null;
        raisedCardButtonView.setOnClickListener(null);
        raisedCardButtonView = null;
        cardClickView.setOnClickListener(null);
        cardClickView = null;
    }
}
