/*
 * Builds a white sheet with a title and an auto-fit grid of the activities that can handle an
 * intent. Each time it is attached to a window it asks the package manager again. It keeps only
 * the entries the optional filter accepts, sorts them with the optional comparator, and refreshes
 * the grid. Tapping a cell hands that entry to the listener. The filter and sort order take effect
 * at the next attachment.
 */
package co.sylavik.app.ui.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.ui.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A sheet listing the apps that can take an intent, as a grid of icons and names under a title.
 */
public class IntentPickerSheetView extends LinearLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    /**
     * One resolved activity: its display label, the component that starts it, and its icon, which
     * getView allows to be null.
     */
    public static class ActivityInfo {
        public final String label;
        public final ComponentName componentName;
        public final Drawable icon;

        public ActivityInfo(String label, ComponentName componentName, Drawable icon) {
            this.label = label;
            this.componentName = componentName;
            this.icon = icon;
        }
    }

    private final Intent intent;
    private final OnIntentPickedListener listener;
    private final GridView grid;
    /**
     * Shared by the adapter and the click handler; an adapter position indexes straight into this
     * list.
     */
    private final List<ActivityInfo> items = new ArrayList<>();
    private Filter filter;
    private Comparator<ActivityInfo> sortMethod;

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        this.intent = intent;
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int padding = UiUtil.dipToPx(16);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // 16 dp on the top and sides, and half that below, so the grid sits close under the title.
        titleView.setPadding(padding, padding, padding, padding / 2);
        addView(titleView);
        grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        // Columns are 88 dp wide, and AUTO_FIT fits as many as the width allows; a 360 dp sheet
        // fits four.
        grid.setColumnWidth(UiUtil.dipToPx(88));
        grid.setAdapter(new Adapter());
        // The clicked position is used directly as the index into items, which the adapter also
        // reads.
        grid.setOnItemClickListener((parent, view, position, id) -> listener.onIntentPicked(items.get(position)));
        addView(grid);
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setSortMethod(Comparator<ActivityInfo> sortMethod) {
        this.sortMethod = sortMethod;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PackageManager pm = getContext().getPackageManager();
        // Clearing first means a detach and re-attach rebuilds the list instead of adding
        // duplicates.
        items.clear();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            // The component is built from the package and class name, so a picked entry points at
            // that exact activity.
            ActivityInfo info = new ActivityInfo(String.valueOf(resolveInfo.loadLabel(pm)),
                    new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name),
                    resolveInfo.loadIcon(pm));
            if (filter == null || filter.include(info)) {
                items.add(info);
            }
        }
        if (sortMethod != null) {
            // Sorting happens after filtering and only when a comparator is set; otherwise the
            // package manager's order is kept.
            Collections.sort(items, sortMethod);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    final class Adapter extends BaseAdapter {
        @Override public int getCount() {
            return items.size();
        }

        @Override public ActivityInfo getItem(int position) {
            return items.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only if it is a TextView; otherwise a new one is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            ActivityInfo info = items.get(position);
            int size = UiUtil.dipToPx(48);
            if (info.icon != null) {
                info.icon.setBounds(0, 0, size, size);
            }
            // setCompoundDrawables uses the drawable's existing bounds, which is why the icon is
            // bounded to 48 dp above.
            view.setCompoundDrawables(null, info.icon, null, null);
            view.setText(info.label);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setMaxLines(2);
            view.setPadding(0, UiUtil.dipToPx(8), 0, UiUtil.dipToPx(8));
            return view;
        }
    }
}
