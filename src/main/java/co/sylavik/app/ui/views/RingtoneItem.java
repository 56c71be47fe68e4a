/*
 * A ringtone row with a radio button, a name and a premium icon that reports selection to a
 * listener. Views are bound in the constructor, unbound on each detach and bound again on the next
 * attach. Between a detach and the next attach the view fields are null.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class RingtoneItem extends FrameLayout {
    @BindView(R.id.premiumIcon)
    public ImageView iconView;
    @BindView(R.id.radioButton)
    RadioButton radioView;
    @BindView(R.id.rowView)
    ForegroundRelativeLayout rowView;
    @BindView(R.id.text)
    RobotoTextView textView;
    /**
     * Plain fields set by setRingtone and returned by the getters.
     */
    String ringtone;
    String ringtoneName;
    private RingtoneItemNewListener listener;
    private Unbinder unbinder;

    public RingtoneItem(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.layout_ringtone_item, this);
        // Binding also wires clicks on the radio button and the row to onItemSelected.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.radioButton, R.id.rowView})
    public void onItemSelected() {
        if (listener != null) {
            listener.onRingtoneSelected(this);
        }
        // The listener is told first, then the radio is checked; clearing the other rows is left
        // to the listener.
        radioView.setChecked(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the unbinder is null, so the views and click listeners are bound again
        // here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Assumes a prior bind. The constructor binds once and each attach rebinds after a detach,
        // so every detach follows a bind.
        unbinder.unbind();
        unbinder = null;
    }

    public final void setRingtone(String name, String ringtone, boolean premium) {
        this.ringtoneName = name;
        this.ringtone = ringtone;
        // Only hides the icon; premium true leaves its visibility unchanged.
        if (!premium) {
            iconView.setVisibility(GONE);
        }
        textView.setText(name);
    }

    public final boolean isPremium() {
        // Premium state is read back from the icon's visibility, so it reflects the last
        // setRingtone that hid it.
        return iconView.getVisibility() == VISIBLE;
    }

    public void setChecked(boolean checked) {
        radioView.setChecked(checked);
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setListener(RingtoneItemNewListener listener) {
        this.listener = listener;
    }

    public interface RingtoneItemNewListener {
        void onRingtoneSelected(View ringtoneItem);
    }
}
