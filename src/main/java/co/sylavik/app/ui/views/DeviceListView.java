/*
 * Stacks rows vertically and keeps a radio-like choice: a DeviceItem callback stores the chosen
 * id, and every DeviceItem child is rechecked so only the row with an equal id stays checked.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list of DeviceItem rows of which one at most is checked.
 */
public class DeviceListView extends LinearLayout implements DeviceItem.DeviceItemListener {
    private String checkedDevice;

    public DeviceListView(Context context) {
        this(context, null);
    }

    public DeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onDeviceSelected(View v) {
        // v must be a DeviceItem, or the cast throws.
        setCheckedDevice(((DeviceItem) v).getDeviceId());
    }

    public void setCheckedDevice(String deviceId) {
        // Stored even when no row has this id; null unchecks every row.
        checkedDevice = deviceId;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not DeviceItem rows are left untouched.
            if (child instanceof DeviceItem) {
                ((DeviceItem) child).setChecked(deviceId != null && deviceId.equals(((DeviceItem) child).getDeviceId()));
            }
        }
    }

    public String getCheckedDevice() {
        return checkedDevice;
    }
}
