/*
 * Builds the Android screen that edits one ritual: its name, image, ringtone, enabled switch,
 * notification style, say-habit and silent-mode options and its alarm reminders. The fragment is
 * created with either a ritual type or a ritual id. onCreateView binds the views, attaches the
 * presenter and asks it to load by whichever of the two was given. The presenter answers through
 * showRitual, showReminders and showRitualUpdated. Each user edit changes the held Ritual through
 * its setters and passes the result to presenter.updateRitual. The reminders list is shared with
 * the alarm adapter, so it is refilled in place rather than replaced.
 */
package co.sylavik.app.ui.screen.editritual;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.RingtoneDialog;
import co.sylavik.app.ui.dialogs.RitualImageDialog;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.RingtoneHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.NotificationStyleButton;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.animation.DropDownAnimation;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.RitualSpec;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.mvp.editritual.EditRitualContract;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.collect.ImmutableBiMap;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the text watcher, the click listener for the notification buttons, the
 * checked listener and the adapter's reminder callbacks, so each handler must tell its source view
 * apart by id.
 */
public class EditRitualFragment extends Fragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RitualAlarmAdapter.OnReminderChangedListener, RitualAlarmAdapter.OnReminderDeletedListener, EditRitualContract.View {
    /**
     * Each factory method sets only one of these two argument keys.
     */
    private static final String KEY_RITUAL_ID = "ritualId";
    private static final String KEY_RITUAL_TYPE = "ritualType";
    @BindView(R.id.ritualImageButton)
    FrameLayout ritualImageButton;
    @BindView(R.id.ritualImageView)
    ImageView ritualImageView;
    @BindView(R.id.ritualSwitch)
    SwitchCompat ritualSwitch;
    @BindView(R.id.ritualNameEditText)
    RobotoEditText ritualNameEditText;
    @BindView(R.id.ritualNameErrorLayout)
    ErrorLabelLayout ritualNameErrorLayout;
    @BindView(R.id.ringtoneTextView)
    RobotoTextView ringtoneTextView;
    @BindView(R.id.sayHabitButton)
    ImageView sayHabitButton;
    @BindView(R.id.sayHabitCheckBox)
    RobotoCheckBox sayHabitCheckBox;
    @BindView(R.id.sayHabitCheckBoxContainer)
    LinearLayout sayHabitCheckBoxContainer;
    @BindView(R.id.sayHabitTextView)
    RobotoTextView sayHabitTextView;
    @BindView(R.id.ringInSilentModeButton)
    ImageView ringInSilentModeButton;
    @BindView(R.id.ringInSilentModeCheckBox)
    RobotoCheckBox ringInSilentModeCheckBox;
    @BindView(R.id.ringInSilentModeCheckBoxContainer)
    LinearLayout ringInSilentModeCheckBoxContainer;
    @BindView(R.id.deleteRitualButton)
    RobotoButton deleteRitualButton;
    @BindView(R.id.disableRitualDeleteInfoButton)
    RobotoButton disableRitualDeleteInfoButton;
    @BindView(R.id.simplenotification_button)
    NotificationStyleButton simplenotificationButton;
    @BindView(R.id.fullscreennotification_button)
    NotificationStyleButton fullScreenNotificationButton;
    @BindView(R.id.alarmList)
    LinearListView alarmList;
    @BindView(R.id.add_alarm_button)
    RobotoButton addAlarmButton;
    @BindView(R.id.alarmsContainer)
    SettingsLinearLayout alarmsContainer;
    @BindView(R.id.notificationStyleContainer)
    SettingsLinearLayout notificationStyleContainer;

    @Inject
    EditRitualContract.Presenter presenter;
    @Inject
    UserStorage userStorage;
    @Inject
    Picasso picasso;
    @Inject
    PurchaseManager purchaseManager;
    RitualAlarmAdapter alarmAdapter;
    private Unbinder unbinder;

    ToolbarHost toolbarHost;
    private SubscribeSuccessListener subscribeSuccessListener;

    /**
     * These fields keep the last dialog opened, so unlockPremiumItems can clear lock states on it
     * after a purchase.
     */
    RingtoneDialog ringtoneDialog;
    RitualImageDialog ritualImageDialog;

    /**
     * This is assigned only in showRitual, so every handler that reads it relies on the ritual
     * having been shown first.
     */
    Ritual ritual;
    List<Ringtone> ringtones;
    ArrayList<Reminder> reminders;
    List<RitualBackgroundData> ritualBackgrounds;
    long ritualId;
    /**
     * When a type is present it takes precedence over ritualId in onCreateView.
     */
    Optional<RitualType> ritualType = Optional.empty();
    /**
     * A nullable Boolean stays null until showRitual runs. onCreateView hides the alarm containers
     * only when the value is explicitly false, which covers a view rebuilt after the data was
     * already loaded.
     */
    Boolean alarmsEnabled;
    /**
     * This is kept across view recreation so a rebuilt view can show the ringtone name before the
     * presenter reloads.
     */
    String ringtoneName;

    // Ringtone TextView heigth for animtion
    int ringtoneTextViewHeight;

    /**
     * The arguments carry only a type, so onCreateView loads through loadRitualOfType.
     */
    public static EditRitualFragment newInstanceForRitualType(RitualType ritualType) {
        EditRitualFragment fragment = new EditRitualFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_RITUAL_TYPE, ritualType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments carry only an id. getSerializable returns null for the absent type key, so
     * ritualType stays empty and loadRitual is used.
     */
    public static EditRitualFragment newInstanceForRitualId(long ritualId) {
        EditRitualFragment fragment = new EditRitualFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_RITUAL_ID, ritualId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before onCreateView, which already uses presenter, picasso,
        // userStorage and purchaseManager.
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);

        final Bundle args = getArguments();
        if (args != null) {
            // For a type-only fragment getLong returns 0 for the missing id, but that 0 is never
            // used because ritualType is present.
            ritualId = args.getLong(KEY_RITUAL_ID);
            ritualType = Optional.ofNullable((RitualType) args.getSerializable(KEY_RITUAL_TYPE));
        }

        // The list is created once and handed to the adapter. Later updates clear and refill this
        // same instance so the adapter keeps seeing the current reminders.
        reminders = new ArrayList<>();
        alarmAdapter = new RitualAlarmAdapter(reminders, this, this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This undoes the bind and attach done in onCreateView, in matching pairs.
        unbinder.unbind();
        presenter.detachView(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the root is expected to be
        // a ScrollView.
        ScrollView fragmentLayout = (ScrollView) inflater.inflate(R.layout.fragment_edit_ritual, container, false);
        unbinder = ButterKnife.bind(this, fragmentLayout);
        // The presenter is attached only after binding, so any view callback it makes finds bound
        // fields.
        presenter.attachView(this);

        // This walks the whole freshly bound tree. Only views present at this moment get the touch
        // listener.
        attachTouchListeners(fragmentLayout);

        alarmList.setAdapter(alarmAdapter);

        addAlarmButton.setOnClickListener(this::showAlarmTimePicker);

        simplenotificationButton.setOnClickListener(this);
        fullScreenNotificationButton.setOnClickListener(this);

        // This is a pixel height, the expanded size of the ringtone row. The onClick animation and
        // showRitual move the row between this value and 0.
        ringtoneTextViewHeight = getResources().getDimensionPixelSize(R.dimen.ringtone_textview_height);

        // ringtoneName is null on first creation, so the layout's default text stays until
        // showRitual sets it.
        if (Strings.isNullOrEmpty(ringtoneName) == false) {
            ringtoneTextView.setText(ringtoneName);
        }

        ringtoneTextView.setOnClickListener(this::showRingtonePicker);
        sayHabitButton.setOnClickListener(this::showSayHabitInfo);
        ringInSilentModeButton.setOnClickListener(this::showRingInSilentModeInfo);

        UiUtil.expandTouchArea(sayHabitCheckBoxContainer, sayHabitCheckBox);
        UiUtil.expandTouchArea(ringInSilentModeCheckBoxContainer, ringInSilentModeCheckBox);

        deleteRitualButton.setOnClickListener(this::showDeleteRitualDialog);
        ritualImageButton.setOnClickListener(this::showRitualImagePicker);

        // On first creation alarmsEnabled is null, so both containers stay visible until
        // showRitual decides.
        if (alarmsEnabled != null && !alarmsEnabled) {
            alarmsContainer.setVisibility(View.GONE);
            notificationStyleContainer.setVisibility(View.GONE);
        }

        ImmutableBiMap<String, String> ringtoneTitles = RingtoneHelper.getRingtoneTitles(getContext());
        String sylaVikRingtoneTitle = getString(R.string.ringtone_the_fabulous);

        List<RitualBackgroundData> backgrounds = ImageHelper.getRitualBackgroundData();

        // A ritual type wins over the id. Both paths pass the same background list and ringtone
        // titles so the presenter can resolve names and images.
        if (ritualType.isPresent()) {
            presenter.loadRitualOfType(ritualType.get(), backgrounds, ringtoneTitles, sylaVikRingtoneTitle);
        } else {
            presenter.loadRitual(ritualId, backgrounds, ringtoneTitles, sylaVikRingtoneTitle);
        }

        return fragmentLayout;
    }

    /**
     * The default hour and minute come from the ritual's type, which needs ritual to be set by
     * showRitual before the add button is pressed.
     */
    private void showAlarmTimePicker(View v) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity());
        timePickerBuilder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getActivity());
        timePickerBuilder.hour = DefaultValuesHelper.getDefaultHour(ritual.getType());
        timePickerBuilder.minute = DefaultValuesHelper.getDefaultMinute(ritual.getType());
        timePickerBuilder.onTimeSetListener = this::scheduleReminderAt;

        timePickerBuilder.build().show();
    }

    /**
     * The chained spec calls set the ritual, the ALARM type and the picked time on a fresh
     * Reminder. The list shown here is not changed by this; it is refilled only in showReminders
     * or showRitual.
     */
    private void scheduleReminderAt(Object timePicker, int hour, int minute) {
        Reminder reminder = ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM), hour, minute, 69905);
        presenter.addReminder(reminder);
    }

    /**
     * The dialog gets the current ringtone, the loaded list and the premium flag. A normal pick
     * updates the label at once and sends the ritual onward. A premium pick opens the subscribe
     * dialog tagged "ritual_ringtone", and on success it unlocks locked items.
     */
    private void showRingtonePicker(View v) {
        ringtoneDialog = new RingtoneDialog(getActivity(), ritual.getRingtone(), new RingtoneDialog.OnRingtoneChangedListener() {
            @Override
            public void onRingtoneSelected(String ringtoneUri, String ringtoneName) {
                ringtoneTextView.setText(ringtoneName);
                // The setter's return value is what updateRitual receives, so the held ritual and
                // the update share the change.
                presenter.updateRitual(ritual.setRingtone(ringtoneUri));
            }

            @Override
            public void onPremiumRingtoneSelected() {
                purchaseManager.showSubscribeDialog(getFragmentManager(), "ritual_ringtone", new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String productId, boolean isPlanChange) {
                        unlockPremiumItems();
                    }
                });
            }
        }, ringtones, userStorage.isPremium());
        ringtoneDialog.show();
    }

    private void showSayHabitInfo(View v) {
        new DialogBuilder(getActivity())
                .setPositiveText(R.string.ok).headerTitle()
                .setTitle(R.string.edit_ritual_say_habit_dialog_title)
                .withSimpleBody().setText(R.string.edit_ritual_say_habit_dialog_text)
                .build().show();
    }

    private void showRingInSilentModeInfo(View v) {
        new DialogBuilder(getActivity())
                .setPositiveText(R.string.ok).headerTitle()
                .setTitle(R.string.edit_ritual_ring_in_silent_mode_dialog_title)
                .withSimpleBody().setText(R.string.edit_ritual_ring_in_silent_mode_dialog_text)
                .build().show();
    }

    /**
     * The title is formatted with the ritual's name. Confirming only asks the presenter to delete.
     * The screen closes later in showRitualUpdated, once it receives a ritual whose isDeleted is
     * true.
     */
    private void showDeleteRitualDialog(View v) {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity()).setPositiveText(R.string.delete_now).setNegativeText(R.string.cancel);
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                presenter.deleteRitual(ritual);
            }
        };
        DialogBuilder.HeaderTitle headerTitle = dialogBuilder.headerTitle();
        headerTitle.title = String.format(getString(R.string.edit_ritual_delete_ritual_title), ritual.getName());
        DialogBuilder.Simple simpleBody = headerTitle.withSimpleBody();
        simpleBody.text = getString(R.string.edit_ritual_delete_ritual_message);
        simpleBody.build().show();
    }

    /**
     * This works like the ringtone picker: a locked image opens the subscribe dialog tagged
     * "ritual_background", and success unlocks the items.
     */
    private void showRitualImagePicker(View v) {
        ritualImageDialog = new RitualImageDialog(getActivity(), picasso, ritual.getImage(), ritualBackgrounds, new RitualImageDialog.OnImageChangedListener() {
            @Override
            public void onImageChanged(String imageId) {
                // Picking the image already set does nothing, so there is no reload and no update.
                if (!imageId.equals(ritual.getImage())) {
                    RequestCreator requestCreator = picasso.load(imageId);
                    requestCreator.fit();
                    requestCreator.centerCrop().into(ritualImageView, null);
                    presenter.updateRitual(ritual.setImage(imageId));
                }
            }

            @Override
            public void onLockedImageSelected() {
                purchaseManager.showSubscribeDialog(getFragmentManager(), "ritual_background", new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String productId, boolean isPlanChange) {
                        unlockPremiumItems();
                    }
                });
            }
        });
        ritualImageDialog.show();
    }

    /**
     * Both host interfaces are optional. If the activity lacks one, its field stays null, and each
     * use of these fields checks for null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
        if (context instanceof SubscribeSuccessListener) {
            subscribeSuccessListener = (SubscribeSuccessListener) context;
        }
    }

    /**
     * Only the switch goes through setRitualEnabled. The two checkboxes change a ritual field and
     * go through updateRitual.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ritualSwitch.getId()) {
            presenter.setRitualEnabled(isChecked);
        }
        if (buttonView.getId() == sayHabitCheckBox.getId()) {
            presenter.updateRitual(ritual.setSayHabit(isChecked));
        }
        if (buttonView.getId() == ringInSilentModeCheckBox.getId()) {
            presenter.updateRitual(ritual.setRingInSilentMode(isChecked));
        }
    }

    /**
     * The two notification buttons act as a radio pair. A click counts only on the unchecked one,
     * and toggling both keeps exactly one checked. For example, with simple checked, a click on
     * full-screen flips both: say-habit becomes enabled and the ringtone row grows from 0 to
     * ringtoneTextViewHeight over 300 ms. A click on the already-checked button does nothing.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == simplenotificationButton.getId() && simplenotificationButton.isChecked() == false)
                || (v.getId() == fullScreenNotificationButton.getId() && fullScreenNotificationButton.isChecked() == false)) {
            simplenotificationButton.toggle();
            fullScreenNotificationButton.toggle();

            boolean fullscreenChecked = fullScreenNotificationButton.isChecked();
            sayHabitCheckBox.setEnabled(fullscreenChecked);
            sayHabitTextView.setEnabled(fullscreenChecked);

            if (fullscreenChecked) {
                DropDownAnimation ddAnimation = new DropDownAnimation(ringtoneTextView, 0, ringtoneTextViewHeight);
                ddAnimation.setDuration(300);
                // Fill-after keeps the row at its end height once the animation stops.
                ddAnimation.setFillAfter(true);
                ringtoneTextView.startAnimation(ddAnimation);
            } else {
                DropDownAnimation ddAnimation = new DropDownAnimation(ringtoneTextView, ringtoneTextViewHeight, 0);
                ddAnimation.setDuration(300);
                ddAnimation.setFillAfter(true);
                ringtoneTextView.startAnimation(ddAnimation);
            }

            presenter.updateRitual(ritual.setFullScreenAlarm(fullscreenChecked));
        }
    }

    /**
     * Only dialogs opened during this fragment's life are non-null here. The host is then told
     * about the successful subscription.
     */
    final void unlockPremiumItems() {
        // be sure that all premium items on ritual image dialog will be unlocked
        if (ritualImageDialog != null) {
            ritualImageDialog.clearLockedStates();
        }
        if (ringtoneDialog != null) {
            ringtoneDialog.clearLockedStates();
        }
        if (subscribeSuccessListener != null) {
            subscribeSuccessListener.onSubscribeSuccess();
        }
    }

    /**
     * The presenter delivers the full state here. It is stored in fields for later handlers and
     * for a rebuilt view, then pushed into the widgets.
     */
    @Override
    public final void showRitual(Ritual ritual, String currentRingtoneName, final List<Reminder> reminders, List<RitualBackgroundData> ritualBackgrounds, List<Ringtone> ringtones, boolean ritualEnabled, boolean enableAlarmScheduling, boolean disableRitualDeletion) {
        this.ritual = ritual;
        // The list is refilled in place because the adapter holds this exact instance.
        this.reminders.clear();
        this.reminders.addAll(reminders);
        this.ringtoneName = currentRingtoneName;
        this.alarmsEnabled = enableAlarmScheduling;
        this.ritualBackgrounds = ritualBackgrounds;
        this.ringtones = ringtones;
        alarmAdapter.notifyDataSetChanged();

        // Full-screen rituals show the ringtone row and others collapse it to 0, the same two
        // heights the onClick animation moves between.
        ringtoneTextView.getLayoutParams().height = ritual.isFullScreen() ? ringtoneTextViewHeight : 0;

        // update Ritual UI
        sayHabitTextView.setEnabled(ritual.isFullScreen());
        sayHabitCheckBox.setEnabled(ritual.isFullScreen());
        sayHabitCheckBox.setChecked(ritual.getSayHabit());
        // Each listener is set after its widget's initial value, so filling the UI does not send
        // changes back to the presenter.
        sayHabitCheckBox.setOnCheckedChangeListener(this);

        ritualSwitch.setChecked(ritualEnabled);
        ritualSwitch.setOnCheckedChangeListener(this);
        ritualNameEditText.setText(ritual.getName());
        // The watcher is added after setText, so the loaded name does not trigger afterTextChanged
        // and updateRitual.
        ritualNameEditText.addTextChangedListener(this);
        ringInSilentModeCheckBox.setChecked(ritual.getRingInSilentMode());
        ringInSilentModeCheckBox.setOnCheckedChangeListener(this);

        // ringtone name
        ringtoneTextView.setText(this.ringtoneName);

        simplenotificationButton.setChecked(ritual.isFullScreen() == false);
        fullScreenNotificationButton.setChecked(ritual.isFullScreen());

        // Visibility depends on RitualSpec.isDeletable, while disableRitualDeletion is separate: a
        // visible button can still be disabled, greyed out and paired with an info button that
        // explains why.
        if (RitualSpec.isDeletable(ritual)) {
            deleteRitualButton.setVisibility(View.VISIBLE);
        } else {
            deleteRitualButton.setVisibility(View.GONE);
        }

        if (disableRitualDeletion) {
            deleteRitualButton.setEnabled(false);
            ViewUtils.setBackgroundTint(deleteRitualButton, ContextCompat.getColor(getActivity(), R.color.alto));
            deleteRitualButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.warm_grey_six));
            Drawable drawable = ViewUtils.getTintedDrawable(getActivity(), R.drawable.ic_info, R.color.lipstick);
            disableRitualDeleteInfoButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            disableRitualDeleteInfoButton.setVisibility(View.VISIBLE);
            disableRitualDeleteInfoButton.setOnClickListener(this::showDisabledRitualDeleteInfo);
        }

        // This only hides the containers; nothing here shows them again.
        if (!enableAlarmScheduling) {
            alarmsContainer.setVisibility(View.GONE);
            notificationStyleContainer.setVisibility(View.GONE);
        }

        // fit plus centerCrop scales the image to fill the view's bounds, cropping any overflow.
        RequestCreator requestCreator = picasso.load(ritual.getImage());
        requestCreator.fit();
        requestCreator.centerCrop().into(ritualImageView, null);

        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(ritual.getName(), ritual.getImage(), ritualEnabled);
        }
    }

    private void showDisabledRitualDeleteInfo(View view) {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        // The button text is set directly as an uppercased string instead of a resource id.
        dialogBuilder.positiveText = getString(R.string.ok_got_it).toUpperCase();
        dialogBuilder.setPositiveColor(R.color.teal_blue).headerTitle()
                .setTitle(R.string.dialog_disabled_ritual_delete_title)
                .setTitleColor(R.color.teal_blue).withSimpleBody()
                .setText(R.string.dialog_disabled_ritual_delete_content)
                .build().show();
    }

    /**
     * After reminders change, the list is refilled, the enabled switch is synced to toggleSwitch
     * and the activity result is marked OK so the caller knows something changed.
     */
    @Override
    public final void showReminders(final List<Reminder> reminderList, boolean toggleSwitch) {
        this.reminders.clear();
        this.reminders.addAll(reminderList);
        alarmAdapter.notifyDataSetChanged();
        if (ritualSwitch.isChecked() != toggleSwitch) {
            // Don't call onCheckedChanged listener
            ritualSwitch.setOnCheckedChangeListener(null);
            ritualSwitch.setChecked(toggleSwitch);
            ritualSwitch.setOnCheckedChangeListener(this);
        }
        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(ritual.getName(), ritual.getImage(), toggleSwitch);
        }
        getActivity().setResult(Activity.RESULT_OK);

    }

    /**
     * A deleted ritual ends the screen and returns "ritualDeleted" true in the result intent. Any
     * other update just marks the result OK.
     */
    @Override
    public final void showRitualUpdated(Ritual ritual, boolean toggleSwitch) {
        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(ritual.getName(), ritual.getImage(), toggleSwitch);
        }
        if (ritual.isDeleted()) {
            Intent intent = new Intent();
            intent.putExtra("ritualDeleted", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public final void onReminderChanged(Reminder reminder) {
        presenter.updateReminder(reminder);
    }

    @Override
    public final void onReminderDeleted(Reminder reminder) {
        presenter.deleteReminder(reminder);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The error is cleared as soon as editing starts, before the new text is checked in
        // afterTextChanged.
        ritualNameErrorLayout.clearError();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ritualNameErrorLayout.clearError();
    }

    /**
     * Only names that are empty after trimming are rejected. "   " shows the error, keeps focus
     * and leaves the ritual unchanged, while "  Run " is saved untrimmed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        final String ritualName = ritualNameEditText.getText().toString();
        if (!Strings.isNullOrEmpty(ritualName.trim())) {
            ritualNameErrorLayout.clearError();
            presenter.updateRitual(ritual.setName(ritualName));
        } else {
            ritualNameErrorLayout.setError(getResources().getString(R.string.edit_ritual_name_empty_error));
            ritualNameEditText.requestFocus();
        }
    }

    /**
     * Touching any non-EditText view, including the ScrollView root and the containers, clears the
     * name field's focus. EditTexts are skipped so touching one does not drop its own focus.
     */
    private void attachTouchListeners(View view) {
        // Hide keyboard only for non-EditText views
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(this::hideKeyboardOnTouch);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    /**
     * Returning false leaves the event unconsumed, so clicks and scrolling still work after the
     * keyboard hides.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        if (ritualNameEditText.hasFocus()) {
            ritualNameEditText.clearFocus();

            KeyboardUtil.hideKeyboard(getActivity());
        }
        return false;
    }

    /**
     * The returned name is a fixed string, so it stays the same whatever the class is called.
     */
    @Override
    public String getScreenName() {
        return "EditRitualFragment";
    }

}
