/*
 * Holds references to the fifteen views of a training step screen. These are close, mute and skip
 * buttons, a floating play/pause button, and a circular progress bar with its container. The rest
 * are title, counter, description, duration and final-step texts, a final-step layout, a step
 * image, a full-screen image and a title container. A subclass passes them in, and the zero given
 * to the base binding means no observable fields are tracked.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import co.sylavik.app.ui.views.HoloCircularProgressBar;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class LayoutTrainingStepBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final RobotoTextView descriptionText;
    public final RobotoTextView durationText;
    public final LinearLayout finalStepLayout;
    public final RobotoTextView finalStepText;
    public final ImageView fullScreenImage;
    public final ImageView muteButton;
    public final FloatingActionButton playPauseButton;
    public final ImageView skipButton;
    public final RobotoTextView stepCounterText;
    public final ImageView stepImage;
    public final HoloCircularProgressBar stepProgress;
    public final RobotoTextView stepTitle;
    public final RelativeLayout trainingProgressBarContainer;
    public final RelativeLayout trainingStepTitleContainer;

    /**
     * The parameter order differs from the field order and repeats types heavily: five ImageView,
     * five RobotoTextView and two RelativeLayout arguments. A swap within one type compiles but
     * binds the wrong view, for example passing stepImage where fullScreenImage belongs.
     */
    protected LayoutTrainingStepBinding(DataBindingComponent _bindingComponent, View _root
        , LinearLayout finalStepLayout
        , ImageView closeButton
        , ImageView muteButton
        , FloatingActionButton playPauseButton
        , HoloCircularProgressBar stepProgress
        , RelativeLayout trainingProgressBarContainer
        , ImageView skipButton
        , RobotoTextView durationText
        , RobotoTextView finalStepText
        , ImageView fullScreenImage
        , ImageView stepImage
        , RobotoTextView descriptionText
        , RobotoTextView stepCounterText
        , RobotoTextView stepTitle
        , RelativeLayout trainingStepTitleContainer) {
        super(_bindingComponent, _root, 0);
        this.finalStepLayout = finalStepLayout;
        this.closeButton = closeButton;
        this.muteButton = muteButton;
        this.playPauseButton = playPauseButton;
        this.stepProgress = stepProgress;
        this.trainingProgressBarContainer = trainingProgressBarContainer;
        this.skipButton = skipButton;
        this.durationText = durationText;
        this.finalStepText = finalStepText;
        this.fullScreenImage = fullScreenImage;
        this.stepImage = stepImage;
        this.descriptionText = descriptionText;
        this.stepCounterText = stepCounterText;
        this.stepTitle = stepTitle;
        this.trainingStepTitleContainer = trainingStepTitleContainer;
    }
}
