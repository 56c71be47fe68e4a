/*
 * A dialog-backed settings row for picking the text-to-speech mode, kept in an injected
 * StorableEnum. The row shows summaryText in its own summary view. The dialog fragment writes the
 * chosen mode to ttsModeStore and updates summaryText and summaryView directly.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableEnum;
import co.sylavik.shared.pref.TtsMode;

import com.devspark.robototextview.widget.RobotoTextView;

/**
 * This class handles preference summary display on the preference screen.
 */

public class TtsChoiceDialogPreference extends DialogPreference {

    StorableEnum<TtsMode> ttsModeStore;

    /**
     * Kept apart from the view so that a later bind restores it. It stays null until the dialog
     * first saves a choice, so a fresh row shows no summary text.
     */
    String summaryText;
    RobotoTextView summaryView;

    public TtsChoiceDialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    private TtsChoiceDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((AppComponent) Napkin.getComponent(context)).inject(this);
        setLayoutResource(R.layout.preference_better_voice);
        setDialogLayoutResource(R.layout.dialog_choose_tts_engine);
        // Null button texts keep the stock dialog buttons off, since the inflated dialog layout
        // has its own pair, wired in the fragment.
        setPositiveButtonText(null);
        setNegativeButtonText(null);
        setDialogTitle(null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        summaryView = (RobotoTextView) holder.findViewById(R.id.summaryVoice);
        summaryView.setText(summaryText);
    }
}
