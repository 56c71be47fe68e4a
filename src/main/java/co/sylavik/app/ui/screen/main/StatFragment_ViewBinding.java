/*
 * Attaches the views of a StatFragment's layout to the fragment's fields, and later detaches them.
 * The constructor looks up each view in the source hierarchy by resource id and assigns it to the
 * matching fragment field. unbind() then nulls those same fields and the stored target. It
 * therefore has to come after construction and can run only once.
 */
package co.sylavik.app.ui.screen.main;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.TimelineView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

public class StatFragment_ViewBinding implements Unbinder {
  private StatFragment target;

  /**
   * Each lookup throws if the id is absent or the view has a different type, and the quoted field
   * name is used in that message. Several ids differ from their field names: periodSpinner fills
   * successRatePeriodSpinner, ritualsList fills ritualsSuccessRateList and todayTimelineView fills
   * timelineView.
   */
  public StatFragment_ViewBinding(StatFragment target, View source) {
    this.target = target;

    target.monthlyViewMonth = Utils.findRequiredViewAsType(source, R.id.monthlyViewMonth, "field 'monthlyViewMonth'", RobotoTextView.class);
    target.monthlyListView = Utils.findRequiredViewAsType(source, R.id.monthlyListView, "field 'monthlyListView'", LinearListView.class);
    target.successRatePeriodSpinner = Utils.findRequiredViewAsType(source, R.id.periodSpinner, "field 'successRatePeriodSpinner'", Spinner.class);
    target.ritualsSuccessRateList = Utils.findRequiredViewAsType(source, R.id.ritualsList, "field 'ritualsSuccessRateList'", LinearListView.class);
    target.timelineView = Utils.findRequiredViewAsType(source, R.id.todayTimelineView, "field 'timelineView'", TimelineView.class);
    target.timelineContainer = Utils.findRequiredViewAsType(source, R.id.timelineContainer, "field 'timelineContainer'", CardView.class);
    target.successRateContainer = Utils.findRequiredViewAsType(source, R.id.successRateContainer, "field 'successRateContainer'", CardView.class);
    target.monthlyViewContainer = Utils.findRequiredViewAsType(source, R.id.monthlyViewContainer, "field 'monthlyViewContainer'", CardView.class);
    target.statContainer = Utils.findRequiredViewAsType(source, R.id.statContainer, "field 'statContainer'", LinearLayout.class);
    target.statEmptyView = Utils.findRequiredViewAsType(source, R.id.statEmptyView, "field 'statEmptyView'", ViewStub.class);
  }

  @Override
  public final void unbind() {
    StatFragment target = this.target;
    // Because target is copied to a local and this.target is nulled before the fields are cleared,
    // a second call hits this exception instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field that the constructor bound leaves the fragment with no references into
    // the unbound view hierarchy.
    target.monthlyViewMonth = null;
    target.monthlyListView = null;
    target.successRatePeriodSpinner = null;
    target.ritualsSuccessRateList = null;
    target.timelineView = null;
    target.timelineContainer = null;
    target.successRateContainer = null;
    target.monthlyViewContainer = null;
    target.statContainer = null;
    target.statEmptyView = null;
  }
}
