/*
 * Stacks a single-line search field above a 4 dp translucent shadow strip and relays the field's
 * events. Focus changes go to every registered listener, with this view as the source. Text
 * changes go to onSearchQueryChanged, or to onSearchCleared when the text is empty. The editor
 * action goes to onSearchTextSubmitted. After each layout, the field's height is copied into the
 * placeholder view's layout params.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;
import com.devspark.robototextview.widget.RobotoEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The search field of the add-habit screen with a shadow under it. It reports each change of the
 * query, its clearing and its submission; a placeholder view keeps the field's height in the list.
 */
public class SearchHabitView extends LinearLayout {
    /**
     * Public and mutable; callers add and remove listeners directly.
     */
    public final List<View.OnFocusChangeListener> focusChangeListeners = new ArrayList<>();
    private final RobotoEditText searchEditText;
    private final View shadowView;
    private SearchCallbacks searchCallbacks;
    private View placeholderView;

    public SearchHabitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEditText = new RobotoEditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setHint(R.string.search_habit_hint);
        addView(searchEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowView = new View(context);
        shadowView.setBackgroundColor(Color.argb(40, 0, 0, 0));
        addView(shadowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())));
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Iterating over a copy lets a listener add or remove listeners during dispatch
            // without a ConcurrentModificationException.
            for (View.OnFocusChangeListener listener : new ArrayList<>(focusChangeListeners)) {
                listener.onFocusChange(SearchHabitView.this, hasFocus);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no callbacks set, text changes are dropped; they are not replayed when
                // callbacks are set later.
                if (searchCallbacks == null) {
                    return;
                }
                // Deleting the last character reports onSearchCleared, not an empty query.
                if (s.length() == 0) {
                    searchCallbacks.onSearchCleared();
                } else {
                    searchCallbacks.onSearchQueryChanged(s.toString());
                }
            }
        });
        // Any editor action submits, not only the search action. Returning true marks it handled
        // even when no callbacks are set.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (searchCallbacks != null) {
                searchCallbacks.onSearchTextSubmitted(searchEditText.getText().toString());
            }
            return true;
        });
    }

    public RobotoEditText getSearchEditText() {
        return searchEditText;
    }

    public void setSearchCallbacks(SearchCallbacks searchCallbacks) {
        this.searchCallbacks = searchCallbacks;
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    public void setShadowVisible(boolean visible) {
        // INVISIBLE keeps the shadow's 4 dp, so getFullHeight does not change when the shadow is
        // hidden.
        shadowView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Height of the field alone. */
    public int getCollapsedHeight() {
        // Before the first measure pass the field has no height, so the whole view is measured
        // unconstrained to give callers a usable value early.
        if (searchEditText.getMeasuredHeight() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        return searchEditText.getMeasuredHeight();
    }

    /** Height of the field with its shadow. */
    public int getFullHeight() {
        if (getMeasuredHeight() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        return getMeasuredHeight();
    }

    @Override
    public boolean isFocused() {
        // Focus is held by the field, not the layout, so this reports the field's focus.
        return searchEditText.isFocused();
    }

    @Override
    public void clearFocus() {
        // The field loses focus first, which fires the relayed focus listeners, and then the
        // layout itself.
        searchEditText.clearFocus();
        super.clearFocus();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The placeholder is updated only when its height differs from the field's, so layout
        // passes do not keep requesting layout. A placeholder without layout params is left alone.
        if (placeholderView != null && placeholderView.getLayoutParams() != null
                && placeholderView.getLayoutParams().height != searchEditText.getHeight()) {
            // Uses the field's own height, without the shadow.
            placeholderView.getLayoutParams().height = searchEditText.getHeight();
            placeholderView.requestLayout();
        }
    }

    public interface SearchCallbacks {
        void onSearchQueryChanged(String query);

        void onSearchCleared();

        void onSearchTextSubmitted(String query);
    }
}
