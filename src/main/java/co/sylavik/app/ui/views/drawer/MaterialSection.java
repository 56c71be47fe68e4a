package co.sylavik.app.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical block of the profile drawer that holds the section rows its layout declares.
 */
public class MaterialSection extends LinearLayout {
    public MaterialSection(Context context) {
        this(context, null);
    }

    public MaterialSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
