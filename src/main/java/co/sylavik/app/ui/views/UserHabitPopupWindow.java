/*
 * A modal list popup that offers edit, duration and remove actions for a habit. HabitAdapter
 * supplies the rows: three when withDuration is set, otherwise two, showing only duration and
 * remove. show() measures every row to size the popup and shifts it before displaying it.
 * onItemClick maps the tapped row back to an action on contextMenuListener and then dismisses. The
 * adapter and the click handler shift row indices the same way, which keeps labels and actions
 * matched.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class UserHabitPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {
    private HabitAdapter adapter;
    private boolean withDuration;
    /**
     * May stay null; a click then only dismisses the popup.
     */
    public OnHabitContextMenuItemClickListener contextMenuListener;

    public UserHabitPopupWindow(Context context, boolean withDuration) {
        super(context);
        this.withDuration = withDuration;
        setModal(true);
        adapter = new HabitAdapter(context, withDuration);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public final void show() {
        // Size the popup to its widest row
        int maxWidth = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Builds a fresh row for each position, with no recycled view and no parent, just
                // for measuring.
                View itemView = adapter.getView(i, null, null);
                // A row inflated without a parent carries no layout params, so wrap-content params
                // are set before it is measured.
                if (itemView.getLayoutParams() == null) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // UNSPECIFIED specs let each row report its natural width, e.g. rows of 120, 180
                // and 150 px give a content width of 180.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
            }
        }
        // Sizing must come before the offsets below, because the horizontal offset reads the width
        // this sets.
        setContentWidth(maxWidth);

        clearListSelection();
        // Moves the popup up by its own height plus 40dp and left by its width minus 30dp from the
        // anchor.
        setVerticalOffset(-(getHeight() + UiUtil.dipToPx(40)));
        setHorizontalOffset(-(getWidth() - UiUtil.dipToPx(30)));

        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without duration there is no edit row, so row 0 is duration and row 1 is remove; the
        // same shift is in getView.
        if (!withDuration) {
            position++;
        }

        if (contextMenuListener != null) {
            switch (position) {
                case 0:
                    contextMenuListener.onEdit();
                    break;

                case 1:
                    contextMenuListener.onDuration();
                    break;

                case 2:
                    contextMenuListener.onRemove();
                default:
                    break;
            }
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    public interface OnHabitContextMenuItemClickListener {
        void onEdit();

        void onDuration();

        void onRemove();
    }

    /**
     * Rows are fixed action labels, so the item and the id are both just the position.
     */
    public static class HabitAdapter extends BaseAdapter {

        private Context context;
        private boolean withDuration;

        public HabitAdapter(Context context, Boolean withDuration) {
            this.context = context;
            this.withDuration = withDuration;
        }

        @Override
        public int getCount() {
            // Three rows with duration (edit, duration, remove), otherwise two.
            return withDuration ? 3 : 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ButterknifeViewHolder holder = null;
            // A new row stores its holder as the tag, and a recycled row reuses it, so the text
            // view is looked up only once per row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_userhabit_button, parent, false);
                holder = new ButterknifeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ButterknifeViewHolder) convertView.getTag();
            }

            // Same shift as onItemClick: with two rows, position 0 shows the duration label and
            // position 1 shows remove.
            if (!withDuration) {
                position++;
            }

            switch (position) {
                case 0:
                    holder.text.setText(context.getText(R.string.habit_reorder_edit));
                break;

                case 1:
                    holder.text.setText(context.getText(R.string.habit_reorder_duration));
                break;

                case 2:
                    holder.text.setText(context.getText(R.string.habit_reorder_remove));
                break;
                default:
                    break;
            }
            return convertView;
        }

        static class ButterknifeViewHolder {
            @BindView(R.id.text) RobotoTextView text;

            ButterknifeViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
