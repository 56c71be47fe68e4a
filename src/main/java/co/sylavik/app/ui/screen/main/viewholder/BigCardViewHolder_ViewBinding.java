/*
 * Connects a BigCardViewHolder to its inflated layout. The constructor finds each of the eleven
 * views by id in source, checks its type where one is given and stores it in the holder's field.
 * The flat button, raised button and card view get debouncing click listeners that all call
 * checkNews. Those three views are also kept here, so unbind can remove their listeners after
 * clearing the holder's fields. unbind may run once; a second call throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class BigCardViewHolder_ViewBinding implements Unbinder {
    private BigCardViewHolder target;
    private View              viewFlatCardButton;
    private View              viewRaisedCardButton;
    private View              viewCardView;

    public BigCardViewHolder_ViewBinding(final BigCardViewHolder target, View source) {
        this.target = target;
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", RobotoTextView.class);
        target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", RobotoTextView.class);
        target.flatButtonView = Utils.findRequiredView(source, R.id.flatButtonView, "field 'flatButtonView'");
        // Each lookup fails when the id is absent from source. The description names both the
        // field and the method, so the error shows everything that depends on the missing view.
        View view = Utils.findRequiredView(source, R.id.flatCardButton, "field 'flatCardButton' and method 'checkNews'");
        target.flatCardButton = Utils.castView(view, R.id.flatCardButton, "field 'flatCardButton'", RobotoButton.class);
        this.viewFlatCardButton = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap calls checkNews once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.checkNews();
            }
        });

        target.raisedButtonView = Utils.findRequiredView(source, R.id.raisedButtonView, "field 'raisedButtonView'");
        // The local view variable is reused for each clickable lookup, so its reference is saved
        // in the matching field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.raisedCardButton, "field 'raisedCardButton' and method 'checkNews'");
        target.raisedCardButton = Utils.castView(view, R.id.raisedCardButton, "field 'raisedCardButton'", RobotoButton.class);
        this.viewRaisedCardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.checkNews();
            }
        });

        view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'checkNews'");
        target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
        this.viewCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.checkNews();
            }
        });

        target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
        target.cardContentContainer = Utils.findRequiredView(source, R.id.cardContentContainer, "field 'cardContentContainer'");
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.img_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.cardDetailContainer = Utils.findRequiredView(source, R.id.cardDetailContainer, "field 'cardDetailContainer'");
    }

    @Override
    public final void unbind() {
        BigCardViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;
        target.cardTitle = null;
        target.cardText = null;
        target.flatButtonView = null;
        target.flatCardButton = null;
        target.raisedButtonView = null;
        target.raisedCardButton = null;
        target.cardView = null;
        target.cardImage = null;
        target.cardContentContainer = null;
        target.lottieAnimationView = null;
        target.cardDetailContainer = null;
        // The listeners are removed so the views no longer reach the holder through these
        // anonymous listeners.
        this.viewFlatCardButton.setOnClickListener(null);
        this.viewFlatCardButton = null;
        this.viewRaisedCardButton.setOnClickListener(null);
        this.viewRaisedCardButton = null;
        this.viewCardView.setOnClickListener(null);
        this.viewCardView = null;
    }
}
