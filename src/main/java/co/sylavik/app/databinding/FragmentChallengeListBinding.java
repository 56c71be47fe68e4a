/*
 * Gives typed access to the challenge list screen: a recycler view of challenge groups inside a
 * constraint layout, header, challenge and title crop images, title, subtitle and count texts, a
 * small-title group, and a roll-dice floating button with a spacer. It observes no data and offers
 * no setters, and each field is a view reference fixed at construction.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.sylavik.app.ui.views.FloatingActionButton;
import com.cesards.cropimageview.CropImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentChallengeListBinding extends ViewDataBinding {
    public final RecyclerView challengeGroupsRecyclerView;
    public final CropImageView challengeHeader;
    public final CropImageView challengeImage;
    public final ConstraintLayout challengeListConstraintLayout;
    public final RobotoTextView challengesCountTitle;
    public final RobotoTextView challengesSubtitle;
    public final RobotoTextView challengesTitle;
    public final View fabSpacer;
    public final FloatingActionButton rollDiceButton;
    public final CropImageView titleImage;
    /**
     * A ConstraintLayout Group, which applies a visibility change to every view it references at
     * once.
     */
    public final Group titleSmall;
    /**
     * This is typed only as View, so text operations need a cast to the concrete widget.
     */
    public final View titleTextView;

    /**
     * Three CropImageView and three RobotoTextView parameters appear here. Arguments of the same
     * type can be swapped without a compile error, so the caller's order must match this list
     * exactly.
     */
    protected FragmentChallengeListBinding(DataBindingComponent _bindingComponent, View _root
        , View titleTextView
        , Group titleSmall
        , FloatingActionButton rollDiceButton
        , View fabSpacer
        , CropImageView challengeImage
        , CropImageView titleImage
        , CropImageView challengeHeader
        , RecyclerView challengeGroupsRecyclerView
        , ConstraintLayout challengeListConstraintLayout
        , RobotoTextView challengesSubtitle
        , RobotoTextView challengesTitle
        , RobotoTextView challengesCountTitle) {
        super(_bindingComponent, _root, 0);
        this.titleTextView = titleTextView;
        this.titleSmall = titleSmall;
        this.rollDiceButton = rollDiceButton;
        this.fabSpacer = fabSpacer;
        this.challengeImage = challengeImage;
        this.titleImage = titleImage;
        this.challengeHeader = challengeHeader;
        this.challengeGroupsRecyclerView = challengeGroupsRecyclerView;
        this.challengeListConstraintLayout = challengeListConstraintLayout;
        this.challengesSubtitle = challengesSubtitle;
        this.challengesTitle = challengesTitle;
        this.challengesCountTitle = challengesCountTitle;
    }
}
