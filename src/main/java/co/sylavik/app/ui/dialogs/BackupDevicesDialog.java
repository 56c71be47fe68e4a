/*
 * Dialog that lists the devices in a map, each labelled with its last backup time and name, and
 * reports the chosen device id. The constructor builds a custom title, adds one DeviceItem per map
 * entry to the DeviceListView and checks the first entry. The buttons are given null listeners,
 * and their real click handlers are attached in onShow, because the buttons exist only once the
 * dialog is shown. Select hands the checked device to the listener and dismisses only when
 * dismissOnSelect is true; Cancel always dismisses.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.DeviceItem;
import co.sylavik.app.ui.views.DeviceListView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.Map;

import org.joda.time.DateTime;

public class BackupDevicesDialog extends AlertDialog {

    DeviceListView deviceListView;
    public boolean dismissOnSelect;

    public BackupDevicesDialog(final Context context, final Map<String, RemoteDeviceDetail> devices, final OnDeviceChangedListener listener, boolean dismissOnSelect) {
        super(context);
        this.dismissOnSelect = dismissOnSelect;
        RobotoTextView title = new RobotoTextView(context);
        title.setTextSize(20);
        // Padding values are in dp and are converted to pixels.
        title.setPadding(UiUtil.dipToPx(24), UiUtil.dipToPx(20), 0, UiUtil.dipToPx(14));
        title.setText(getContext().getString(R.string.backup_restore_journey_dialog_title));
        title.setTextColor(ContextCompat.getColor(context,R.color.black_87pc));
        title.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));

        final View dialogContent = View.inflate(context, R.layout.dialog_choose_device, null);
        deviceListView = (DeviceListView) dialogContent.findViewById(R.id.deviceListView);
        // One item per device, labelled with its last backup date and name
        for (String deviceId : devices.keySet()) {
            RemoteDeviceDetail detail = devices.get(deviceId);
            DeviceItem item = new DeviceItem(deviceListView.getContext());
            item.setListener(deviceListView);
            long lastBackupDate = detail.getLastBackupDate();
            String deviceName = detail.getDeviceName();
            item.deviceId = deviceId;
            // The stored value is read as epoch milliseconds and formatted in the device's default
            // time zone.
            String lastBackup = new DateTime(lastBackupDate).toString("dd/MM/YY h:mma");
            item.textView.setText(lastBackup + " " + deviceName);
            deviceListView.addView(item);
        }


        // Checks the first map entry, which matches the first item added, since keySet and
        // entrySet iterate the same map in the same order. An empty map makes next() throw
        // NoSuchElementException.
        deviceListView.setCheckedDevice(devices.entrySet().iterator().next().getKey());

        setView(dialogContent);
        setCustomTitle(title);
        // The null listeners are replaced in onShow by handlers set directly on the buttons, so a
        // click no longer dismisses the dialog on its own.
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.select), (DialogInterface.OnClickListener) null);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positiveButton = BackupDevicesDialog.this.getButton(BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color_accent));
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, Select does nothing at all, not even dismissing the
                        // dialog.
                        if (listener != null) {
                            String deviceId = deviceListView.getCheckedDevice();
                            listener.onDeviceSelected(deviceId);
                            // dismissOnSelect is read at click time, so changing the public field
                            // after construction takes effect.
                            if (BackupDevicesDialog.this.dismissOnSelect) {
                                dismiss();
                            }
                        }
                    }
                });

                Button negativeButton = BackupDevicesDialog.this.getButton(BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.warm_grey_five));
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        });

    }

    public interface OnDeviceChangedListener {

        void onDeviceSelected(String deviceId);
    }
}
