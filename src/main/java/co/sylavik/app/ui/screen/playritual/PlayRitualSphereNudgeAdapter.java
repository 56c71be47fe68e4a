/*
 * Supplies a list with exactly one row, inflated from the sphere nudge layout. The constructor
 * fixes the row height and the top margin of the row's image layout. getView inflates the row once
 * and keeps a view holder in its tag for reuse. Each call then reapplies the margin, the click
 * listeners and the bottom padding.
 */
package co.sylavik.app.ui.screen.playritual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

/**
 * Adapter that shows the sphere nudge screen as its single item.
 */
public class PlayRitualSphereNudgeAdapter extends BaseAdapter {

    /**
     * Row height in pixels, written straight into the inflated row's LayoutParams.height.
     */
    private int height;
    /**
     * Top margin in pixels for sphereImageLayout, reapplied on every getView call.
     */
    private int topMargin;

    private Context context;

    public PlayRitualSphereNudgeAdapter(Context context, int height, int topMargin) {
        this.context = context;
        this.height = height;
        this.topMargin = topMargin;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // No data object backs the row, so callers always get null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type; with one row it is always 0, matching the single
        // declared type and the only case getView builds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                FirstViewHolder firstViewHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflating against the parent without attaching makes the parent generate
                    // LayoutParams, so getLayoutParams below returns non-null params whose height
                    // can be set.
                    convertView = inflater.inflate(R.layout.layout_sphere_nudge_screen, parent, false);
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                    firstViewHolder = new FirstViewHolder(convertView);
                    // The holder is stored in the tag, so a recycled row skips the view lookups in
                    // the else branch.
                    convertView.setTag(firstViewHolder);
                } else {
                    firstViewHolder = (FirstViewHolder) convertView.getTag();
                }


                // The cast requires sphereImageLayout's parent to supply margin-capable
                // LayoutParams, or it throws ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) firstViewHolder.sphereImageLayout.getLayoutParams();
                marginLayoutParams.topMargin = topMargin;
                firstViewHolder.sphereImageLayout.setLayoutParams(marginLayoutParams);

                firstViewHolder.buttonNotNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                firstViewHolder.buttonSphereAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            default:
                // Any type other than 0 yields no view; with the counts above this branch is not
                // reached.
                convertView = null;
                break;
        }

        if (convertView != null) {
            // getCount is 1, so position 0 is also the last row, and the single row always gets a
            // bottom padding of UiUtil.dipToPx(17).
            if (position == getCount()-1) {
                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), UiUtil.dipToPx(17));
            }
        }

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated FirstViewHolder binding; the
     * returned Unbinder is dropped, so the fields stay set while the row lives.
     */
    static class FirstViewHolder {
        @BindView(R.id.buttonSphereAction)
        FloatingActionButton buttonSphereAction;
        @BindView(R.id.buttonNotNow)
        RobotoButton buttonNotNow;
        @BindView(R.id.sphereImageLayout)
        LinearLayout sphereImageLayout;
        FirstViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
