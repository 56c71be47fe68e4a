/*
 * Connects the fragment's habitList field to the RecyclerView with id habitList, and clears it
 * again. The lookup fails at once if the view is missing or of another type, and a second unbind
 * throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class ReorderHabitFragment_ViewBinding implements Unbinder {
  private ReorderHabitFragment fragment;

  public ReorderHabitFragment_ViewBinding(ReorderHabitFragment fragment, View source) {
    this.fragment = fragment;

    fragment.habitList = Utils.findRequiredViewAsType(source, R.id.habitList, "field 'habitList'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ReorderHabitFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.habitList = null;
  }
}
