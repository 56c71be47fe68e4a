/*
 * Lets the user write a new note for a habit or edit an existing one, inside a scroller that is
 * dragged or animated off the bottom to close. The intent picks the mode: a noteId extra means an
 * existing note loaded through the presenter, otherwise a fresh note is built for habitId. The
 * presenter answers with showNote or showHabit to fill the title and tint, and with onNoteSaved or
 * onNoteDeleted to set the result and close. Scrolling off the bottom either finishes at once or
 * saves first, and collapseAndFinish scrolls off and also finishes after a delay.
 */
package co.sylavik.app.ui.screen.notemanaging;

import javax.inject.Inject;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import co.sylavik.app.databinding.ActivityNoteEditingBinding;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.DragScroller;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.NoteSpec;
import co.sylavik.shared.mvp.notemanaging.NoteManagingContract;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import com.evernote.android.state.State;

import java.util.Locale;

import org.joda.time.DateTime;

public class NoteManagingActivity extends BaseActivity implements NoteManagingContract.View {
    @State
    long noteId;
    @State
    String habitId;
    @State
    boolean isDiscardRequested;
    @State
    boolean isFromNoteList;
    /**
     * True when the intent carried a noteId; it decides what is loaded, whether delete is shown
     * and how unsaved changes are judged.
     */
    private boolean isExistingNote;
    /**
     * Gates status bar updates until the entrance animation is done, or from the start when the
     * screen is recreated or relaunched.
     */
    private boolean isScrollReady;
    /**
     * Set by any edit in the text field; saveNote and onNoteSaved check it to skip saving or to
     * skip setting a result.
     */
    boolean textChanged;
    /**
     * Doubles as a once-only flag: expandScrollView plays the entrance animation only while this
     * is false.
     */
    private boolean hasSavedState;
    /**
     * Set once the scroller starts leaving, so that later back presses do nothing.
     */
    private boolean isClosing;
    /**
     * Lets the off-bottom callback finish without saving once a discard, delete or save has
     * already run.
     */
    private boolean isCollapseRequested;
    /**
     * The note being edited: built in onCreate for a new note, or replaced by showNote when the
     * presenter loads an existing one.
     */
    private Note note;
    @Inject
    NoteManagingContract.Presenter presenter;
    View statusBar;
    ActivityNoteEditingBinding binding;

    /**
     * The noteId extra alone is what marks the note as existing in onCreate.
     */
    public static Intent getIntentForNote(Context context, long noteId, boolean isFromNoteList) {
        Intent intent = new Intent(context, NoteManagingActivity.class);
        intent.putExtra("noteId", noteId);
        intent.putExtra("isFromNoteList", isFromNoteList);
        return intent;
    }

    /**
     * With no noteId, onCreate builds a new note tied to this habit id.
     */
    public static Intent getIntentForHabit(Context context, String habitId, boolean isFromNoteList) {
        Intent intent = new Intent(context, NoteManagingActivity.class);
        intent.putExtra("habitId", habitId);
        intent.putExtra("isFromNoteList", isFromNoteList);
        return intent;
    }

    @Override
    protected void setupActivityComponent() {
        ((AppComponent) Napkin.getComponent(this))
                .plus(new ActivityModule(this))
                .inject(this);
    }

    @Override
    public String getScreenName() {
        return "NoteManagingActivity";
    }

    @Override
    public void onBackPressed() {
        // Without a scroller, the default back handling applies.
        if (binding.scroller != null) {
            // While the scroller is already closing, back presses are ignored
            if (!isClosing) {
                binding.scroller.scrollOffBottom();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.setStatusBarColorIfSupported(this, Color.TRANSPARENT);

        binding = DataBindingUtil
                .setContentView(this, R.layout.activity_note_editing);
        // The view is attached before the loads below are requested, so the presenter's callbacks
        // can reach this screen.
        presenter.attachView(this);

        // Extras are read only on first creation; after recreation the @State fields come from the
        // saved bundle, and only whether a note id was passed is read from the intent again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("noteId")) {
                    noteId = extras.getLong("noteId");
                    isExistingNote = true;
                }

                if (extras.containsKey("habitId")) {
                    habitId = extras.getString("habitId");
                }

                if (extras.containsKey("isFromNoteList")) {
                    isFromNoteList = extras.getBoolean("isFromNoteList");
                }
            }

        } else {
            isExistingNote = getIntent() != null && getIntent().hasExtra("noteId");
        }

        statusBar = findViewById(R.id.statusBar);

        if (binding.scroller != null) {
            binding.closeButton.setOnClickListener(this::onCollapseClicked);
        }

        // Both flags start true on recreation, so the entrance animation is not replayed and
        // status bar tracking begins at once.
        hasSavedState = savedInstanceState != null;
        isScrollReady = savedInstanceState != null;

        binding.scroller.setListener(scrollerListener);

        // Kept invisible until handleIntent shows it and schedules expansion for the next
        // pre-draw.
        binding.scroller.setVisibility(View.INVISIBLE);

        binding.scroller.post(this::adjustScrollToFullScreen);

        if (isExistingNote) {
            binding.deleteButton.setVisibility(View.VISIBLE);
        }

        handleIntent(getIntent());

        // An existing note's text arrives later through showNote; a new note only needs its habit
        // loaded for the title and tint.
        if (isExistingNote) {
            presenter.loadNoteById(noteId);
        } else {
            presenter.loadHabit(habitId);

            // A null time leaves createdAt null; the same time goes to setUpdatedAt, whose
            // returned note replaces the field.
            DateTime createAt = DateTimeProvider.now();
            note = new Note();
            note.set(Note.habitIdProperty, habitId);
            note.set(Note.createdAtProperty, createAt == null ? null : Long.valueOf(createAt.getMillis()));
            note = note.setUpdatedAt(createAt);
        }

        binding.discardButton.setOnClickListener(this::onDiscardClicked);

        binding.deleteButton.setOnClickListener(this::onDeleteClicked);

        // Save starts disabled and is enabled by the text watcher only when hasUnsavedChanges is
        // true.
        binding.saveButton.setEnabled(false);

        binding.saveButton.setOnClickListener(this::onSaveClicked);

        binding.editTextNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChanged = true;
                // Shows the length against a fixed 400, so 12 characters gives "12/400"; nothing
                // in this watcher limits the length.
                NoteManagingActivity.this.binding.setCharacterCount(String.format(Locale.getDefault(), "%d/%d",
                        binding.editTextNote.getText().length(),
                        400));

                if (!hasUnsavedChanges()) {
                    binding.saveButton.setEnabled(false);
                    binding.saveButton.setImageResource(R.drawable.ic_save_note_disabled);
                } else {
                    binding.saveButton.setEnabled(true);
                    binding.saveButton.setImageResource(R.drawable.ic_save_note);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.editTextNote.requestFocus();
        binding.editTextNote.postDelayed(this::showKeyboard, 300);
    }

    final DragScroller.MultiShrinkScrollerListener scrollerListener = new DragScroller.MultiShrinkScrollerListener() {
        @Override
        public final void onScrolledOffBottom() {
            // Scrolling off the bottom is the common exit. A discard, a collapse already requested
            // or nothing to save finishes at once; otherwise saving runs, and its callback
            // collapses and finishes.
            if (isDiscardRequested || isCollapseRequested || !hasUnsavedChanges()) {
                finish();
            } else {
                saveNote();
            }
        }

        @Override
        public final void onStartScrollOffBottom() {
            isClosing = true;
        }

        @Override
        public final void onEntranceAnimationDone() {
            isScrollReady = true;
        }

        @Override
        public final void onTransparentViewHeightChange(float progress) {
            if (isScrollReady) {
                // Only a progress of exactly 1.0 shows the status bar and any other value hides
                // it, with visibility set only when it actually changes.
                if (progress == 1.0F) {
                    if (statusBar.getVisibility() != View.VISIBLE) {
                        statusBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (statusBar.getVisibility() != View.INVISIBLE) {
                        statusBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    private void onCollapseClicked(View view) {
        binding.scroller.scrollOffBottom();
    }

    private void adjustScrollToFullScreen() {
        binding.scroller.getScrollNeededToBeFullScreen();
    }

    private void onDiscardClicked(View view) {
        // Marks the discard so that the off-bottom callback finishes without saving.
        isDiscardRequested = true;
        collapseAndFinish();
    }

    private void onDeleteClicked(View view) {
        if (note != null) {
            presenter.deleteNote(note);
        }
    }

    private void onSaveClicked(View view) {
        saveNote();
    }

    private void showKeyboard() {
        KeyboardUtil.showKeyboard(this, binding.editTextNote);
    }

    /**
     * For an existing note, a change means non-empty text that differs from the loaded
     * description, so clearing the field counts as no change; for a new note any non-empty text
     * counts. For example, a loaded "run" with "run " in the field returns true.
     */
    private boolean hasUnsavedChanges() {
        if (isExistingNote) {
            String noteContent = binding.editTextNote.getText().toString();
            String originalNoteContent = this.note.getDescription();
            return !Strings.isNullOrEmpty(noteContent) && !originalNoteContent.equals(noteContent);
        }

        return !Strings.isNullOrEmpty(binding.editTextNote.getText().toString());
    }

    private void collapseAndFinish() {
        // Set before scrolling so the off-bottom callback finishes without saving; the 500 ms
        // delayed finish also closes the screen.
        isCollapseRequested = true;
        binding.scroller.scrollOffBottom();
        binding.scroller.postDelayed(this::finishActivity, 500);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relaunch into this instance must not replay the entrance animation, so both flags are
        // forced true.
        hasSavedState = true;
        isScrollReady = true;
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent closes the screen at once.
        if (intent == null) {
            finish();
            return;
        }

        if (binding.scroller != null) {
            binding.scroller.setVisibility(View.VISIBLE);
            // Expansion waits for the pre-draw pass so that the scroller is laid out first.
            SchedulingUtils.doOnPreDraw(binding.scroller, false, this::expandScrollView);
        }
    }

    /**
     * If nothing was typed, it collapses directly. If the typed text is empty, only a new note is
     * deleted. Otherwise the trimmed text and current time go into the note, and the presenter
     * saves it and calls onNoteSaved, which closes the screen.
     */
    public final void saveNote() {
        if (textChanged) {
            String noteContent = binding.editTextNote.getText().toString();
            if (Strings.isNullOrEmpty(noteContent)) {
                if (!isExistingNote) {
                    presenter.deleteNote(note);
                }
            } else {
                // The trimmed text is stored, not the raw field content.
                note.setDescription(Strings.trim(noteContent)).setUpdatedAt(
                        DateTimeProvider.now());
                presenter.saveNote(note);
            }
        } else {
            collapseAndFinish();
        }
    }

    @Override
    public final void showNote(Note note, String habitName) {
        // The field is replaced even with null, in which case nothing on screen changes.
        this.note = note;

        if (note != null) {
            binding.setNoteText(note.getDescription());

            // Posted so the cursor moves only after the bound text has reached the field.
            binding.editTextNote.post(this::moveCursorToEnd);

            Habit noteHabit = NoteSpec.getHabit(this.note);
            if (binding.header != null) {
                // The habit's color string is parsed into a color for the header tint; layouts
                // without a header skip this.
                binding.header.setForegroundTint(Color.parseColor(noteHabit.getColor()));
            }

            setTitleText(NoteSpec.getHabit(this.note), habitName);
        }
    }

    private void setTitleText(Habit habit, String habitName) {
        // Non-custom habit names carry a {{NAME}} placeholder for the given name
        String title = habit.isCustom() ? habit.getName() : habit.getName().replace("{{NAME}}", habitName);
        binding.setTitle(title);
    }

    private void moveCursorToEnd() {
        binding.editTextNote.setSelection(binding.editTextNote.getText().length());
    }

    @Override
    public final void showHabit(Habit habit, String habitName) {
        setTitleText(habit, habitName);

        if (binding.header != null) {
            binding.header.setForegroundTint(Color.parseColor(habit.getColor()));
        }
    }

    @Override
    public final void onNoteDeleted() {
        // The result carries the deleted note's id and habit id so that the caller can update its
        // list.
        Intent data = new Intent().putExtra("isDeletedNote", true);
        data.putExtra("noteId", note.getNoteId());
        data.putExtra("habitId", note.getHabitId());
        setResult(Activity.RESULT_OK, data);

        collapseAndFinish();
    }

    @Override
    public final void onNoteSaved() {
        // A result is set only when the user typed; otherwise the screen closes with no result.
        if (textChanged) {
            Intent data = new Intent();
            data.putExtra("isNewOrUpdatedNote", true);
            data.putExtra("noteId", note.getNoteId());
            data.putExtra("habitId", note.getHabitId());
            setResult(Activity.RESULT_OK, data);
        }

        collapseAndFinish();
    }

    private void expandScrollView() {
        // Runs at most once per instance and not after recreation; the animation flag passed is
        // the inverse of isFromNoteList.
        if (!hasSavedState) {
            hasSavedState = true;
            binding.scroller.scrollUpForEntranceAnimation(!isFromNoteList);
        }
    }
}
