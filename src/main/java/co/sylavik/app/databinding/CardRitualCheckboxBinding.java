/*
 * Binds a ritual card with a checkbox: colour layout, tint overlay, card, header image, title text
 * and check image. One string variable is exposed through the abstract setHeader, which a subclass
 * implements.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.app.ui.views.CompatCardView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class CardRitualCheckboxBinding extends ViewDataBinding {
    public final CompatCardView card;
    public final ImageView checkView;
    public final ConstraintLayout colorView;
    public final AppCompatImageView headerImage;
    public final View tintView;
    public final RobotoTextView titleText;
    /**
     * Backing field for the value given to setHeader, despite its name. It is null until set and
     * has no getter.
     */
    protected String title;

    /**
     * The base class tracks 0 observable fields. checkView accepts any ImageView, so an
     * AppCompatImageView meant for headerImage would still compile in that slot if the order were
     * changed.
     */
    protected CardRitualCheckboxBinding(DataBindingComponent _bindingComponent, View _root
        , ConstraintLayout colorView
        , View tintView
        , CompatCardView card
        , AppCompatImageView headerImage
        , RobotoTextView titleText
        , ImageView checkView) {
        super(_bindingComponent, _root, 0);
        this.colorView = colorView;
        this.tintView = tintView;
        this.card = card;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.checkView = checkView;
    }

    public abstract void setHeader(String title);
}
