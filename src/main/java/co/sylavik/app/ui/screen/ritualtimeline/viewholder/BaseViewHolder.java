package co.sylavik.app.ui.screen.ritualtimeline.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.DateTime;

/**
 * Holder of one timeline row kind: makes the row's view once, then shows items in it.
 */
public abstract class BaseViewHolder {
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void bind(Object item, DateTime currentDate);
}
