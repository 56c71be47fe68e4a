/*
 * Builds the screen for creating a new custom ritual. onCreate seeds an in-memory Ritual with
 * defaults and an empty reminder list. onCreateView binds the layout, wires each control to edit
 * that Ritual directly, and then asks the presenter to load it. The presenter answers through
 * showRitual with ringtones, backgrounds, a ringtone title and an alarms-enabled flag; these are
 * cached in fields so later dialogs and a rebuilt view can reuse them. Reminders live in one list
 * shared with the alarm adapter, and premium ringtones or images go through the purchase manager's
 * subscribe dialog.
 */
package co.sylavik.app.ui.screen.createritual;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import co.sylavik.app.ui.screen.editritual.RitualAlarmAdapter;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.views.ErrorLabelLayout;
import co.sylavik.app.ui.views.NotificationStyleButton;
import co.sylavik.app.ui.views.SettingsLinearLayout;
import co.sylavik.app.ui.views.animation.DropDownAnimation;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.createritual.CreateRitualContract;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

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

import org.joda.time.DateTime;

/**
 * Serves as the shared click listener for the two notification style buttons, and as the alarm
 * adapter's change and delete listener.
 */
public class CreateRitualFragment extends Fragment implements
        View.OnClickListener,
        RitualAlarmAdapter.OnReminderChangedListener,
        RitualAlarmAdapter.OnReminderDeletedListener,
        CreateRitualContract.View {

    /**
     * Attached in onCreateView and detached in onDestroyView, so each view creation pairs one
     * attach with one detach.
     */
    @Inject
    CreateRitualContract.Presenter         presenter;
    
    /**
     * Read only in onCreate, for the initial ring-in-silent-mode value, with false passed as the
     * fallback.
     */
    @Inject
    RemoteConfig                      remoteConfig;
    @Inject
    PurchaseManager                   purchaseManager;
    /**
     * Its isPremium flag is passed to the ringtone dialog, and it decides whether picking a locked
     * image opens the subscribe dialog.
     */
    @Inject
    UserStorage                       userStorage;
    @Inject
    Picasso picasso;

    // views
    @BindView(R.id.alarmList)
    LinearListView alarmList;
    @BindView(R.id.addAlarmButton)
    RobotoButton   addAlarmButton;
    @BindView(R.id.simplenotificationButton)
    NotificationStyleButton simplenotificationButton;

    @BindView(R.id.fullScreenNotificationButton)
    NotificationStyleButton fullScreenNotificationButton;

    @BindView(R.id.sayHabitTextView)
    RobotoTextView sayHabitTextView;
    @BindView(R.id.sayHabitCheckBox)
    RobotoCheckBox sayHabitCheckBox;
    @BindView(R.id.sayHabitButton)
    ImageView sayHabitButton;

    @BindView(R.id.ringInSilentModeCheckBox)
    RobotoCheckBox ringInSilentModeCheckBox;
    @BindView(R.id.ringInSilentModeButton)
    ImageView ringInSilentModeButton;
    @BindView(R.id.ringtoneTextView)
    RobotoTextView ringtoneTextView;
    @BindView(R.id.ritualNameEditText)
    RobotoEditText ritualNameEditText;
    @BindView(R.id.ritualNameErrorLayout)
    ErrorLabelLayout ritualNameErrorLayout;
    @BindView(R.id.ritualImageButton)
    FrameLayout ritualImageButton;
    @BindView(R.id.ritualImageView)
    ImageView ritualImageView;
    @BindView(R.id.ritualSwitch)
    SwitchCompat ritualSwitch;
    @BindView(R.id.notificationStyleContainer)
    SettingsLinearLayout notificationStyleContainer;
    @BindView(R.id.alarmsContainer)
    SettingsLinearLayout alarmsContainer;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets every bound view field
     * back to null.
     */
    private Unbinder unbinder;

    // Data
    Ritual ritual;
    /**
     * This is the same list instance the adapter was built with in onCreate, so edits made here
     * appear only after notifyDataSetChanged.
     */
    ArrayList<Reminder> reminders;
    /**
     * Cached from showRitual so that a view created after the presenter replied can still show the
     * title.
     */
    String ringtoneName;
    List<RitualBackgroundData> backgrounds;
    RitualAlarmAdapter alarmAdapter;
    /**
     * Boxed so that null means the presenter has not reported yet; onCreateView hides the alarm
     * sections only for an explicit false.
     */
    Boolean alarmsEnabled;
    /**
     * Null until showRitual runs; passed as is to the ringtone dialog.
     */
    List<Ringtone> ringtones;

    // Listener
    ToolbarHost toolbarHost;
    CreateRitualListener createRitualListener;
    private SubscribeSuccessListener subscribeSuccessListener;


    // Dialogs
    RingtoneDialog ringtoneDialog;
    /**
     * Both dialogs are held in fields so a subscribe success callback can clear locked states on
     * the dialog that is still open.
     */
    RitualImageDialog ritualImageDialog;

    // Dimens
    int ringtoneTextViewHeight;


    public static CreateRitualFragment newInstance() {
        return new CreateRitualFragment();
    }

    /**
     * The ritual and the reminder list are created here rather than in onCreateView, so edits
     * survive while the view is torn down and rebuilt. Injection must run first because the ritual
     * defaults read remoteConfig.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);

        // One timestamp is used for both the created and updated fields, so they are equal on a
        // new ritual.
        DateTime now = DateTimeProvider.now();
        ritual = new Ritual()
                .setCreatedAt(now)
                .setUpdatedAt(now)
                .setType(RitualType.CUSTOM)
                .setName("")
                .setRingInSilentMode(remoteConfig.getBoolean("config_ring_silent_mode_value", false))
                .setSayHabit(false)
                .setRingtone(DefaultValuesHelper.getDefaultValue(RitualType.CUSTOM))
                .setImage(DefaultValuesHelper.getDefaultImage(RitualType.CUSTOM));

        reminders = new ArrayList<>();
        alarmAdapter = new RitualAlarmAdapter(reminders, this, this);
    }

    /**
     * Each listener is optional: if the host does not implement one, the field stays null and the
     * callbacks that use it skip it through their null checks.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SubscribeSuccessListener) {
            subscribeSuccessListener = (SubscribeSuccessListener) context;
        }
        if (context instanceof ToolbarHost) {
            this.toolbarHost = (ToolbarHost) context;
        }
        if (context instanceof CreateRitualListener) {
            createRitualListener = (CreateRitualListener) context;
        }
    }

    /**
     * Releases the bound views, then detaches from the presenter, undoing both steps taken in
     * onCreateView.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to ScrollView, so the layout's root element must be one.
        ScrollView view = (ScrollView) inflater.inflate(R.layout.fragment_create_ritual, container, false);
        unbinder = ButterKnife.bind(this,view);
        presenter.attachView(this);

        // Walks the newly inflated tree so a tap anywhere outside the name field drops its focus
        // and hides the keyboard.
        setupTouchListeners(view);

        // Alarms
        alarmList.setAdapter(alarmAdapter);
        addAlarmButton.setOnClickListener(this::showTimePicker);

        // Notification style
        simplenotificationButton.setChecked(!ritual.getFullScreenAlarm());
        // Both buttons share onClick, which flips them as a pair.
        simplenotificationButton.setOnClickListener(this);
        fullScreenNotificationButton.setChecked(ritual.getFullScreenAlarm());
        fullScreenNotificationButton.setOnClickListener(this);

        // Ringtone
        ringtoneTextViewHeight = getResources().getDimensionPixelSize(R.dimen.ringtone_textview_height);
        // The ringtone row is collapsed to height 0 unless full-screen alarms are on; onClick
        // later animates it between 0 and this height.
        ringtoneTextView.getLayoutParams().height = ritual.getFullScreenAlarm() ? ringtoneTextViewHeight : 0;

        // ringtoneName is non-empty here only if showRitual ran before this view existed;
        // otherwise showRitual sets the text itself when it arrives.
        if(!Strings.isNullOrEmpty(ringtoneName)) {
            ringtoneTextView.setText(ringtoneName);
        }
        ringtoneTextView.setOnClickListener(this::showRingtoneDialog);

        // Say Habit Name
        sayHabitTextView.setEnabled(ritual.getFullScreenAlarm());
        // The say-habit option can only be edited with full-screen alarms, which matches the
        // enabling done in onClick.
        sayHabitCheckBox.setEnabled(ritual.getFullScreenAlarm());
        sayHabitCheckBox.setChecked(ritual.getSayHabit());
        sayHabitCheckBox.setOnCheckedChangeListener(this::onSayHabitChecked);
        sayHabitButton.setOnClickListener(this::showSayHabitDialog);

        // RING IN SILENT MODE
        ringInSilentModeButton.setOnClickListener(this::showRingInSilentModeDialog);
        ringInSilentModeCheckBox.setChecked(ritual.getRingInSilentMode());
        ringInSilentModeCheckBox.setOnCheckedChangeListener(this::setRingInSilentMode);

        // Ritual Name
        ritualNameEditText.setText(ritual.getName());
        // The watcher is added after the initial setText, so filling in the empty starting name
        // does not raise the empty-name error.
        ritualNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ritualNameErrorLayout.clearError();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ritualNameErrorLayout.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = ritualNameEditText.getText().toString();
                // A name of only spaces counts as empty. For example, typing "  " shows the error,
                // returns focus to the field and gives the toolbar an empty title with false as
                // its last argument. The ritual keeps its previous name, because setName runs only
                // on the non-empty branch.
                if (!Strings.isNullOrEmpty(text.trim())) {
                    ritualNameErrorLayout.clearError();
                    ritual.setName(text);
                    //notify toolbar
                    if (toolbarHost != null) {
                        toolbarHost.setToolbarTitle(text, null, true);
                    }
                } else {
                    ritualNameErrorLayout.setError(getResources().getString(R.string.edit_ritual_name_empty_error));
                    ritualNameEditText.requestFocus();
                    //notify toolbar
                    if (toolbarHost != null) {
                        toolbarHost.setToolbarTitle("", null, false);
                    }
                }
            }
        });

        // Ritual Image
        ritualImageButton.setOnClickListener(this::showRitualImageDialog);

        // Hide the ritual switch
        ritualSwitch.setVisibility(View.GONE);

        // Covers a view rebuilt after showRitual reported alarms off; a null value (no report yet)
        // leaves the sections visible.
        if(alarmsEnabled != null && !alarmsEnabled) {
            alarmsContainer.setVisibility(View.GONE);
            notificationStyleContainer.setVisibility(View.GONE);
        }

        // Set image
        RequestCreator creator = picasso.load(ritual.getImage());
        // fit waits until ritualImageView has been measured, and centerCrop scales the image to
        // fill it.
        creator.fit();
        creator.centerCrop().into(ritualImageView, null);

        // Presenter
        ImmutableBiMap<String, String> ringtoneTitles = RingtoneHelper.getRingtoneTitles(getContext());
        String defaultRingtoneTitle = getString(R.string.ringtone_the_fabulous);
        // This local list shadows the backgrounds field; the field itself is filled only from
        // showRitual.
        List<RitualBackgroundData> backgrounds = ImageHelper.getRitualBackgroundData();
        presenter.loadRitual(ritual, backgrounds, ringtoneTitles, defaultRingtoneTitle);

        return view;
    }

    /**
     * Opens a time picker seeded with the ritual type's default hour and minute; the chosen time
     * goes to addReminder.
     */
    private void showTimePicker(View view) {
        TimePickerBuilder builder = new TimePickerBuilder(getActivity());
        builder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getActivity());
        builder.hour = DefaultValuesHelper.getDefaultHour(ritual.getType());
        builder.minute = DefaultValuesHelper.getDefaultMinute(ritual.getType());
        builder.onTimeSetListener = this::addReminder;
        builder.build().show();
    }

    // Alarms
    private void addReminder(Object tag, int hour, int minute) {
        // Builds an alarm-type reminder tied to this ritual, repeating at the picked time and
        // using the same 69905 argument as showRitual's default alarm; the picker's tag is
        // ignored. Duplicates are not checked, so picking the same time twice adds two rows.
        Reminder reminder = ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM), hour, minute, 69905);

        reminders.add(reminder);
        alarmAdapter.notifyDataSetChanged();
    }

    private void showRingtoneDialog(View view) {
        // The selection callback writes both the label and the ritual's ringtone key, so the two
        // stay in step.
        ringtoneDialog = new RingtoneDialog(getActivity(), ritual.getRingtone(), new RingtoneDialog.OnRingtoneChangedListener() {
            @Override
            public void onRingtoneSelected(String ringtoneKey, String ringtoneTitle) {
                ringtoneTextView.setText(ringtoneTitle);
                ritual.setRingtone(ringtoneKey);
            }

            @Override
            public void onPremiumRingtoneSelected() {
                // After a successful subscribe, the locked markers are cleared on the dialog still
                // held in ringtoneDialog, and then the host is told.
                purchaseManager.showSubscribeDialog(getFragmentManager(), "ritual_ringtone", new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String source, boolean firstTime) {
                        if (ringtoneDialog != null) {
                            ringtoneDialog.clearLockedStates();
                        }

                        if (subscribeSuccessListener != null) {
                            subscribeSuccessListener.onSubscribeSuccess();
                        }
                    }

                });
            }
        }, ringtones, userStorage.isPremium());
        ringtoneDialog.show();
    }

    private void onSayHabitChecked(CompoundButton buttonView, boolean isChecked) {
        ritual.setSayHabit(isChecked);
    }

    private void showSayHabitDialog(View view) {
        new DialogBuilder(getActivity())
                .setPositiveText(R.string.ok)
                .headerTitle()
                .setTitle(R.string.edit_ritual_say_habit_dialog_title)
                .withSimpleBody()
                .setText(R.string.edit_ritual_say_habit_dialog_text)
                .build().show();
    }

    private void showRingInSilentModeDialog(View view) {
        new DialogBuilder(getActivity()).setPositiveText(R.string.ok)
                .headerTitle()
                .setTitle(R.string.edit_ritual_ring_in_silent_mode_dialog_title)
                .withSimpleBody()
                .setText(R.string.edit_ritual_ring_in_silent_mode_dialog_text)
                .build()
                .show();
    }


    private void setRingInSilentMode(CompoundButton buttonView, boolean isChecked) {
        ritual.setRingInSilentMode(isChecked);
    }

    /**
     * Shows a picker over the cached backgrounds, which stay null until showRitual has run.
     */
    private void showRitualImageDialog(View view) {
        RitualImageDialog.OnImageChangedListener imageChangedListener = new RitualImageDialog.OnImageChangedListener() {
            @Override
            public void onImageChanged(String imageUri) {
                // Picking the current image again does nothing, so Picasso reloads only when the
                // image really changes.
                if (!imageUri.equals(ritual.getImage())) {
                    //change ritual image.
                    ritual.setImage(imageUri);
                    //set ritual image view
                    RequestCreator creator = picasso.load(imageUri);
                    creator.fit();
                    creator.centerCrop().into(ritualImageView, null);
                }
            }

            @Override
            public void onLockedImageSelected() {
                // For premium users, picking a locked image opens no dialog and changes no image
                // through this callback.
                if(!userStorage.isPremium()) {
                    purchaseManager.showSubscribeDialog(getFragmentManager(), "ritual_background", new EmptyDialogSubscribeCallback() {
                        @Override
                        public void onSuccess(String source, boolean firstTime) {
                            if (ritualImageDialog != null) {
                                ritualImageDialog.clearLockedStates();
                            }

                            if (subscribeSuccessListener != null) {
                                subscribeSuccessListener.onSubscribeSuccess();
                            }

                        }

                    });
                }
            }
        };

        ritualImageDialog = new RitualImageDialog(getActivity(), picasso, ritual.getImage(), backgrounds, imageChangedListener);
        ritualImageDialog.show();
    }

    /**
     * Acts only when the tapped button is not already checked, so the pair behaves like radio
     * buttons. For example, tapping simple while full-screen is checked toggles both, leaves
     * full-screen unchecked and turns full-screen alarms off on the ritual. Tapping the already
     * checked button does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == simplenotificationButton.getId() && !simplenotificationButton.isChecked()
                || v.getId() == fullScreenNotificationButton.getId() && !fullScreenNotificationButton.isChecked()) {
            simplenotificationButton.toggle();
            fullScreenNotificationButton.toggle();
            // The state is read after both toggles, so it holds the new value.
            boolean isChecked = fullScreenNotificationButton.isChecked();
            ritual.setFullScreenAlarm(isChecked);
            sayHabitCheckBox.setEnabled(isChecked);
            sayHabitTextView.setEnabled(isChecked);
            if (isChecked) {
                // Expands the ringtone row from 0 to its full height over 300 ms; fillAfter keeps
                // the last frame once the animation ends.
                DropDownAnimation anim = new DropDownAnimation(ringtoneTextView, 0, ringtoneTextViewHeight);
                anim.setDuration(300);
                anim.setFillAfter(true);
                ringtoneTextView.startAnimation(anim);
            } else {
                // Collapses the row back to 0, the reverse of the branch above.
                DropDownAnimation anim = new DropDownAnimation(ringtoneTextView, ringtoneTextViewHeight, 0);
                anim.setDuration(300);
                anim.setFillAfter(true);
                ringtoneTextView.startAnimation(anim);
            }
        }
    }

    /**
     * Recursive: every view in the tree that is not an EditText gets onRootTouch, container views
     * included, while EditTexts are skipped so taps inside them keep focus.
     */
    private void setupTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(this::onRootTouch);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }

    /**
     * Returns false so the touch still goes on to the view's normal handling, such as clicks and
     * scrolling.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (ritualNameEditText.hasFocus()) {
            ritualNameEditText.clearFocus();
            KeyboardUtil.hideKeyboard(getActivity());
        }
        return false;
    }

    // Listener reminder changed
    @Override
    public final void onReminderChanged(Reminder reminder) {
       // nothing to do
    }

    // Listener reminder deleted
    @Override
    public final void onReminderDeleted(Reminder reminder) {
        // Removes the first reminder equal to the argument; if none matches, the list is left
        // unchanged.
        reminders.remove(reminder);
        alarmAdapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onRitualSaved(Ritual ritual) {
        if(createRitualListener != null) {
            createRitualListener.onRitualCreated(ritual);
        }
    }

    /**
     * Caches every argument first so a later view or dialog can reuse them, then updates the
     * controls. When alarms are off, both alarm sections are hidden and no default alarm is added.
     * Otherwise one default alarm is added, but only if the list is empty, so repeated calls do
     * not pile up defaults.
     */
    @Override
    public final void showRitual(List<RitualBackgroundData> ritualData,
                           List<Ringtone> ringtones,
                           String ringtoneTitle,
                           boolean alarmsEnabled) {

        this.ringtoneName = ringtoneTitle;
        this.backgrounds = ritualData;
        this.alarmsEnabled = alarmsEnabled;
        this.ringtones = ringtones;

        // The null check covers a call that arrives while the views are not bound.
        if(ringtoneTextView != null) {
            ringtoneTextView.setText(ringtoneTitle);
        }

        if(!alarmsEnabled) {
            alarmsContainer.setVisibility(View.GONE);
            notificationStyleContainer.setVisibility(View.GONE);
            return;
        }

        //Add one default alarm
        if (!reminders.isEmpty()) {
            return;
        }
        // The default time uses the CUSTOM type's defaults directly rather than ritual.getType();
        // onCreate sets the type to CUSTOM, so the two agree.
        Reminder reminder = ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM),
                DefaultValuesHelper.getDefaultHour(RitualType.CUSTOM),
                DefaultValuesHelper.getDefaultMinute(RitualType.CUSTOM),
                69905
        );
        reminders.add(reminder);
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public String getScreenName() {
        return "EditRitualFragment";
    }
}
