/*
 * Binds VideoFragment's layout views by id into its fields and routes clicks on the image, the
 * text and the clicked layout to slideDown. The constructor looks up each view and fails if it is
 * missing or has the wrong type. It keeps the three clickable views so that unbind can detach
 * their listeners later. unbind clears every field on the fragment and each click listener, and it
 * may run only once.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoFragment target;

  private View viewSlideDownImage;

  private View viewSlideDownText;

  private View viewClickedLayout;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error that is raised when the view is absent or has
    // another type.
    target.openingVideo = Utils.findRequiredViewAsType(source, R.id.openingVideo, "field 'openingVideo'", TextureView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.slideDownImage, "field 'slideDownImage' and method 'slideDown'");
    target.slideDownImage = Utils.castView(view, R.id.slideDownImage, "field 'slideDownImage'", ImageView.class);
    viewSlideDownImage = view;
    // The debouncing listener filters repeated clicks before it calls slideDown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.slideDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDownText, "field 'slideDownText' and method 'slideDown'");
    target.slideDownText = Utils.castView(view, R.id.slideDownText, "field 'slideDownText'", RobotoTextView.class);
    viewSlideDownText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.slideDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.clickedLayout, "field 'clickedLayout' and method 'slideDown'");
    target.clickedLayout = Utils.castView(view, R.id.clickedLayout, "field 'clickedLayout'", LinearLayout.class);
    viewClickedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.slideDown();
      }
    });
  }

  @Override
  public final void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openingVideo = null;
    target.bottomLayout = null;
    target.slideDownImage = null;
    target.slideDownText = null;
    target.clickedLayout = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    viewSlideDownImage.setOnClickListener(null);
    viewSlideDownImage = null;
    viewSlideDownText.setOnClickListener(null);
    viewSlideDownText = null;
    viewClickedLayout.setOnClickListener(null);
    viewClickedLayout = null;
  }
}
