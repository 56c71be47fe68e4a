/*
 * Exposes the six views of a training list row (title, subtitle, duration text, image, premium
 * icon and download progress bar), each fixed once in the constructor so a row can be filled
 * without repeated view lookups.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class RowTrainingBinding extends ViewDataBinding {
    public final ProgressBar downloadProgress;
    public final ImageView premiumIcon;
    public final RobotoTextView trainingDuration;
    public final ImageView trainingImage;
    public final RobotoTextView trainingSubtitle;
    public final RobotoTextView trainingTitle;

    /**
     * Parameter order differs from field order, with duration and image first; a subclass must
     * pass views in exactly this order, because swapping same-typed arguments such as the two
     * ImageViews or the three text views would still compile.
     */
    protected RowTrainingBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView trainingDuration
        , ImageView trainingImage
        , ProgressBar downloadProgress
        , ImageView premiumIcon
        , RobotoTextView trainingSubtitle
        , RobotoTextView trainingTitle) {
        super(_bindingComponent, _root, 0);
        this.trainingDuration = trainingDuration;
        this.trainingImage = trainingImage;
        this.downloadProgress = downloadProgress;
        this.premiumIcon = premiumIcon;
        this.trainingSubtitle = trainingSubtitle;
        this.trainingTitle = trainingTitle;
    }
}
