/*
 * Lists ringtone rows (RingtoneItem children) and plays a preview of the one picked. When a row
 * reports a selection, the view clears the checks on the rows and stops any running preview.
 * Unless the ringtone counts as silent, it then creates a new MusicHandler that loads either a
 * bundled resource or the ringtone string. That handler calls back onLoad, which starts playback,
 * and onCompletion, which stops the handler and drops it. The musicHandler field is the only
 * shared playback state, and each selection replaces it. The query methods scan the children in
 * order and report the first checked row.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.app.ui.helpers.RingtoneHelper;
import co.sylavik.app.ui.sound.MusicHandler;

import java.util.LinkedHashMap;

public class RingtoneListView extends LinearLayout implements MusicHandler.OnCompletionListener, MusicHandler.OnLoadListener, RingtoneItem.RingtoneItemNewListener {

    public MusicHandler musicHandler;
    public LinkedHashMap<String, String> ringtones;

    public RingtoneListView(Context context) {
        super(context);
    }

    public RingtoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onRingtoneSelected(View view) {
        // Only RingtoneItem rows trigger anything; other views passed in are ignored.
        if (view instanceof RingtoneItem) {
            // Unchecks every row that is currently checked, including the tapped one if it already
            // was.
            for (int i = 0; i < this.getChildCount(); i++) {
                View v = this.getChildAt(i);
                if (v instanceof RingtoneItem) {
                    RingtoneItem ringtone = (RingtoneItem) v;
                    if (ringtone.radioView.isChecked()) {
                        ringtone.setChecked(false);
                    }
                }
            }
            String ringtone = ((RingtoneItem) view).getRingtone();
            // Stops and drops the previous preview first, so picking another row, or silence, ends
            // the older sound.
            if (musicHandler != null) {
                musicHandler.stop();
                musicHandler = null;
            }
            // A silent choice ends here and leaves musicHandler null, so nothing plays.
            if(RingtoneHelper.isSilent(ringtone)){
                return;
            }
            // A nonzero id means the ringtone maps to a bundled resource; zero falls back to
            // loading the ringtone string itself. Both branches register this view for load and
            // completion callbacks, so playback starts in onLoad.
            int ringtoneRes = RingtoneHelper.getRingtoneResId(ringtone);
            if (ringtoneRes != 0) {
                musicHandler = new MusicHandler();
                musicHandler.setOnCompletionListener(this);
                musicHandler.load(getContext(), ringtoneRes, false, this);
            } else {
                musicHandler = new MusicHandler();
                musicHandler.setOnCompletionListener(this);
                musicHandler.load(getContext(), ringtone, false, this);
            }
        }
    }

    /**
     * Returns the first checked row's ringtone and premium flag, or null when no row is checked.
     */
    public Pair<String, Boolean> getCheckedRingtone() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof RingtoneItem) {
                RingtoneItem ringtone = (RingtoneItem) v;
                if (ringtone.radioView.isChecked()) {
                    return new Pair<>(ringtone.getRingtone(), ringtone.isPremium());
                }
            }
        }
        return null;
    }

    /**
     * Checks the first row whose ringtone equals the argument and then stops; other rows are not
     * unchecked here, and if nothing matches, nothing changes.
     */
    public void setCheckedRingtone(String ringtone) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof RingtoneItem) {
                RingtoneItem ringtoneItem = (RingtoneItem) v;
                if (ringtoneItem.getRingtone().equals(ringtone)) {
                    ringtoneItem.setChecked(true);
                    break;
                }
            }
        }
    }


    public String getCheckedRingtoneName() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof RingtoneItem) {
                RingtoneItem ringtone = (RingtoneItem) v;
                if (ringtone.radioView.isChecked()) {
                    return ringtone.getRingtoneName();
                }
            }
        }
        return null;
    }


    /**
     * Stops playback but keeps the handler, unlike onCompletion and a new selection, which also
     * set the field to null.
     */
    public final void stopMusic() {
        if (musicHandler != null) {
            musicHandler.stop();
        }
    }


    @Override
    public final void onCompletion() {
        if (musicHandler != null) {
            musicHandler.stop();
            musicHandler = null;
        }
    }

    @Override
    public void onLoad(MusicHandler handler) {
        if (musicHandler != null) {
            musicHandler.play(0);
        }
    }
}
