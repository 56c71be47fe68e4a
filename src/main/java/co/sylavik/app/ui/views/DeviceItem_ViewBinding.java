/*
 * Links a DeviceItem to views in its inflated layout: the constructor finds the radio button, text
 * view and row by ID, stores the first two in the item's fields, and gives the radio button and
 * the row click listeners that both call onItemSelected. unbind undoes this, clearing the fields
 * and listeners, and can run only once per binding.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class DeviceItem_ViewBinding implements Unbinder {
  private DeviceItem target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View radioButtonView;

  private View rowView;

  public DeviceItem_ViewBinding(final DeviceItem target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the ID is not found, and the description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioView' and method 'onItemSelected'");
    target.radioView = Utils.castView(view, R.id.radioButton, "field 'radioView'", RadioButton.class);
    radioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onItemSelected();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", RobotoTextView.class);
    view = Utils.findRequiredView(source, R.id.rowView, "method 'onItemSelected'");
    rowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onItemSelected();
      }
    });
  }

  @Override
  public final void unbind() {
    DeviceItem target = this.target;
    // A second unbind fails here, which is why DeviceItem sets its unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioView = null;
    target.textView = null;

    radioButtonView.setOnClickListener(null);
    radioButtonView = null;
    rowView.setOnClickListener(null);
    rowView = null;
  }
}
