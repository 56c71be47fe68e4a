/*
 * Shows a modal popup list of three snooze choices and reports which one was tapped. The
 * constructor installs SnoozeAdapter and registers itself as the item click handler. show sizes
 * the popup to its widest row and sets a vertical offset before displaying it. onItemClick maps
 * the row position to one of the listener's three callbacks and then dismisses the popup.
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
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SnoozeListPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {


    private SnoozeAdapter snoozeAdapter;

    public interface OnSnoozeContextMenuItemClickListener {
        void onSnoozeFiveSelected();

        void onSnoozeTenSelected();

        void onSnoozeTwentyFiveSelected();
    }

    /**
     * Optional; when it is null, a tap only dismisses the popup.
     */
    public OnSnoozeContextMenuItemClickListener snoozeListener;


    public SnoozeListPopupWindow(Context context) {
        super(context);
        setModal(true);
        snoozeAdapter = new SnoozeAdapter(context);
        setAdapter(snoozeAdapter);
        setOnItemClickListener(this);
    }


    @Override
    public final void show() {

        // Each row is built and measured with an unspecified spec to find its natural width, and
        // the widest one becomes the content width.
        int maxWidth = 0;
        if (snoozeAdapter != null) {
            View contextMenuItemView;
            final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < snoozeAdapter.getCount(); i++) {
                contextMenuItemView = snoozeAdapter.getView(i, null, null);
                // Inflating with a null parent leaves the row without layout params, so
                // wrap-content params are set before measuring.
                if (contextMenuItemView.getLayoutParams() == null) {
                    contextMenuItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                contextMenuItemView.measure(spec, spec);
                maxWidth = Math.max(maxWidth, contextMenuItemView.getMeasuredWidth());
            }
        }
        setContentWidth(maxWidth);
        int yOffset = 0;
        clearListSelection();

        // On Lollipop and later the popup moves down by 48dp. On earlier versions it moves up by
        // the anchor's height, which requires an anchor view to be set before show.
        if(AndroidUtils.isLollipopOrLater()) {
            // Overlap toolbar on lollipop
            yOffset =+ UiUtil.dipToPx(48);
        }
        else {
            yOffset =-getAnchorView().getHeight();;
        }

        setVerticalOffset(yOffset);
        super.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (snoozeListener != null) {
            // Positions follow the row order in SnoozeAdapter.getView, so a change to one needs
            // the same change in the other.
            switch (position) {
                case 0:
                    snoozeListener.onSnoozeFiveSelected();
                    break;
                case 1:
                    snoozeListener.onSnoozeTenSelected();
                    break;
                case 2:
                    snoozeListener.onSnoozeTwentyFiveSelected();
                    break;
            }
        }
        // The popup is dismissed whether or not a listener is set and whether or not the position
        // matched a case.
        dismiss();
    }

    public static class SnoozeAdapter extends BaseAdapter {

        private Context context;

        public SnoozeAdapter(Context context) {
            this.context = context;
        }


        /**
         * Holds the row's text view, which the generated view binding fills. It is stored as the
         * row's tag so that recycled rows skip the lookup.
         */
        static class ButterknifeViewHolder {
            @BindView(R.id.text) RobotoTextView text;

            ButterknifeViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ButterknifeViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_snooze_button, parent, false);
                holder = new ButterknifeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ButterknifeViewHolder) convertView.getTag();
            }
            // The text and leading icon are set on every call, because a recycled row still shows
            // the content of its previous position.
            switch (position) {
                case 0:
                    holder.text.setText(context.getText(R.string.snooze_five));
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_5_min, 0, 0, 0);
                    break;
                case 1:
                    holder.text.setText(context.getText(R.string.snooze_ten));
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_10_min, 0, 0, 0);
                    break;
                case 2:
                    holder.text.setText(context.getText(R.string.snooze_twenty_five));
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_30_min, 0, 0, 0);
                    break;
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Fixed at three rows, matching the cases handled in getView and onItemClick.
            return 3;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
