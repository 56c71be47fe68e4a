/*
 * A selectable list row that inflates a layout holding a text view and a radio button into itself
 * and binds them with ButterKnife. A click on the radio button or on the row reaches
 * onItemSelected, which notifies the listener and then checks the radio button; the bindings are
 * released on detach and made again on attach.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class DeviceItem extends FrameLayout {
    @BindView(R.id.text)
    public RobotoTextView textView;
    /**
     * Set by the caller; getDeviceId returns it as it is.
     */
    public String deviceId;
    @BindView(R.id.radioButton)
    RadioButton radioView;
    private Unbinder unbinder;
    private DeviceItemListener listener;

    public DeviceItem(Context context) {
        this(context, null, 0);
    }

    /**
     * Private, so only the one-argument constructor reaches it and no attributes are ever
     * supplied.
     */
    private DeviceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_device_item, this);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.radioButton, R.id.rowView})
    public void onItemSelected() {
        // The listener hears of the click before the radio button is checked, and the button is
        // checked even with no listener.
        if (listener != null) {
            listener.onDeviceSelected(this);
        }
        radioView.setChecked(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already bound, so a new binding is made only after a detach has
        // cleared it.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the view bindings and click listeners; they are bound again on attach.
        unbinder.unbind();
        unbinder = null;
    }

    public void setChecked(boolean isChecked) {
        radioView.setChecked(isChecked);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setListener(DeviceItemListener listener) {
        this.listener = listener;
    }

    public interface DeviceItemListener {
        void onDeviceSelected(View v);
    }
}
