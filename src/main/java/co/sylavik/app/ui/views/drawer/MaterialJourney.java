package co.sylavik.app.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.mmf.app.R;

/**
 * A vertical block of the profile drawer that holds the journey rows its layout declares.
 */
public class MaterialJourney extends LinearLayout {
    public MaterialJourney(Context context) {
        this(context, null);
    }

    public MaterialJourney(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setJourney(String title, String level) {
        ((TextView) findViewById(R.id.journeyTitle)).setText(title);
        ((TextView) findViewById(R.id.journeyLevel)).setText(level);
    }
}
