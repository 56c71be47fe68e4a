/*
 * Finds each of the activity's nine bound views by id under the source view and assigns it to the
 * matching field; a missing view or one of the wrong type fails with the quoted field name in the
 * message. unbind drops the activity reference and sets those same fields back to null.
 */
package co.sylavik.app.ui.screen.addhabit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.LockableScrollView;
import co.sylavik.app.ui.views.SearchHabitView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

public class AddHabitActivity_ViewBinding implements Unbinder {
    private AddHabitActivity target;

    public AddHabitActivity_ViewBinding(AddHabitActivity target, View source) {
        // The reference is kept so that unbind can clear the same activity's fields later.
        this.target = target;

        target.habitListView = Utils.findRequiredViewAsType(source, R.id.habitList, "field 'habitListView'", LinearListView.class);
        target.habitListContainer = Utils.findRequiredViewAsType(source, R.id.habitListContainer, "field 'habitListContainer'", LockableScrollView.class);
        target.fakeHeaderView = Utils.findRequiredViewAsType(source, R.id.fakeHeaderView, "field 'fakeHeaderView'", Space.class);
        target.searchFakeHeaderView = Utils.findRequiredViewAsType(source, R.id.searchFakeHeaderView, "field 'searchFakeHeaderView'", Space.class);
        target.searchHabitView = Utils.findRequiredViewAsType(source, R.id.searchHabitView, "field 'searchHabitView'", SearchHabitView.class);
        target.habitCount = Utils.findRequiredViewAsType(source, R.id.habitCount, "field 'habitCount'", RobotoTextView.class);
        target.ritualDuration = Utils.findRequiredViewAsType(source, R.id.ritualDuration, "field 'ritualDuration'", RobotoTextView.class);
        target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddHabitActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.habitListView = null;
        target.habitListContainer = null;
        target.fakeHeaderView = null;
        target.searchFakeHeaderView = null;
        target.searchHabitView = null;
        target.habitCount = null;
        target.ritualDuration = null;
        target.headerBackground = null;
        target.toolbar = null;
    }
}
