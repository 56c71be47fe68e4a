/*
 * Wraps a view group and finds the first view a caller-supplied test accepts, walking breadth
 * first from a given start view so shallower views win over deeper ones.
 */
package co.sylavik.app.ui.util;

import android.view.View;
import android.view.ViewGroup;

import co.sylavik.shared.util.compat.Optional;

import java.util.ArrayDeque;

/**
 * Searches the views under a root, nearest levels first.
 */
public final class ViewHierarchyTraversal {
    public final ViewGroup root;

    private ViewHierarchyTraversal(ViewGroup root) {
        this.root = root;
    }

    public static ViewHierarchyTraversal from(ViewGroup root) {
        return new ViewHierarchyTraversal(root);
    }

    public interface Qualifier {
        boolean matches(View view);
    }

    /**
     * The first view under start, start itself included, that the qualifier accepts.
     */
    public Optional<View> scalar(View start, Qualifier qualifier) {
        // A FIFO queue gives level order: children join behind every view already waiting, so a
        // match at depth 1 beats one at depth 2, and at equal depth the lower child index wins.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            View view = queue.removeFirst();
            if (qualifier.matches(view)) {
                return Optional.of(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.addLast(group.getChildAt(i));
                }
            }
        }
        // Empty when nothing matches, including when start is a plain view that fails the test.
        return Optional.empty();
    }
}
