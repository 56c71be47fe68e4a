/*
 * Holds two views of the training-selection screen, a header image and the training list, as final
 * fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public abstract class FragmentSelectTrainingBinding extends ViewDataBinding {
    public final ImageView headerImage;
    /**
     * ObservableRecyclerView is a RecyclerView that also reports scroll position to a registered
     * callback.
     */
    public final ObservableRecyclerView trainingList;

    protected FragmentSelectTrainingBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView headerImage
        , ObservableRecyclerView trainingList) {
        super(_bindingComponent, _root, 0);
        this.headerImage = headerImage;
        this.trainingList = trainingList;
    }
}
