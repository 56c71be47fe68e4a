/*
 * Describes a community card screen: a challenge crop image with a gradient view, title, subtitle,
 * description, secondary and footer texts, three numbered icons plus an accent icon, a goal card,
 * and a click box inside a root frame. Seven abstract setters accept two ints named as colors,
 * four strings and an int visibility, and each setter matches a protected field of the same name.
 * None of these inputs is observed, so how each value reaches the views is left to the
 * implementing subclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import co.sylavik.app.ui.views.CompatCardView;
import com.cesards.cropimageview.CropImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentCommunityBinding extends ViewDataBinding {
    public final ImageView accentIcon;
    public final CropImageView challengeImage;
    public final View communityClickBox;
    public final RobotoTextView descriptionText;
    public final ImageView firstIcon;
    public final RobotoTextView footerText;
    public final CompatCardView goalCard;
    public final View gradientView;
    public final FrameLayout rootLayout;
    public final ImageView secondIcon;
    public final RobotoTextView secondaryText;
    public final RobotoTextView subtitleText;
    public final ImageView thirdIcon;
    public final RobotoTextView titleText;
    /**
     * These are the protected fields behind the seven setters below. This class never writes them.
     */
    protected int accentColor;
    protected int secondaryColor;
    protected String title;
    protected String subtitle;
    protected int visibility;
    protected String description;
    protected String footer;

    protected FragmentCommunityBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView footerText
        , CropImageView challengeImage
        , RobotoTextView titleText
        , ImageView accentIcon
        , View communityClickBox
        , RobotoTextView descriptionText
        , ImageView thirdIcon
        , FrameLayout rootLayout
        , ImageView firstIcon
        , RobotoTextView secondaryText
        , CompatCardView goalCard
        , RobotoTextView subtitleText
        , View gradientView
        , ImageView secondIcon) {
        // Count 0: the seven inputs are not observable, so a new value takes effect only through
        // its setter.
        super(_bindingComponent, _root, 0);
        this.footerText = footerText;
        this.challengeImage = challengeImage;
        this.titleText = titleText;
        this.accentIcon = accentIcon;
        this.communityClickBox = communityClickBox;
        this.descriptionText = descriptionText;
        this.thirdIcon = thirdIcon;
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondaryText = secondaryText;
        this.goalCard = goalCard;
        this.subtitleText = subtitleText;
        this.gradientView = gradientView;
        this.secondIcon = secondIcon;
    }

    public abstract void setAccentColor(int accentColor);

    public abstract void setSecondaryColor(int secondaryColor);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    /**
     * This is an abstract binding setter taking an int. It is not View.setVisibility, because a
     * ViewDataBinding is not a View.
     */
    public abstract void setVisibility(int visibility);

    public abstract void setDescription(String description);

    public abstract void setFooter(String footer);
}
