package co.sylavik.app.ui.views;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * <p>A {@link ViewDependentBehavior} is a {@link CoordinatorLayout.Behavior} that adds basic typed functionality
 * to manage one dependency instead of dealing with all views in the coordinator layout.</p>
 *
 * @param <V> The type of the view that this {@link CoordinatorLayout.Behavior} is attached to.
 * @param <D> The type of the dependency view.
 */
public abstract class ViewDependentBehavior<V extends View, D extends View> extends CoordinatorLayout.Behavior<V> {
	/**
	 * Views assignable to this class are treated as the dependency; they are passed already cast to
	 * {@link #layoutDependsOnTyped(CoordinatorLayout, View, View)}.
	 *
	 * @return The class that will be checked to define the dependency of this {@link CoordinatorLayout.Behavior}.
	 */
	protected abstract Class<D> getDependencyClass();

	/**
	 * True when the view's runtime class is the dependency class or a subclass of it.
	 */
	public final boolean isDependency(final View dependency) {
		return getDependencyClass().isAssignableFrom(dependency.getClass());
	}

	/**
	 * Subclasses override this to receive the dependency already typed as D. By default every view
	 * of the dependency class is a dependency.
	 */
	public boolean layoutDependsOnTyped(final CoordinatorLayout parent, final V child, final D dependency) {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean layoutDependsOn(final CoordinatorLayout parent, final V child, final View dependency) {
		// The cast is unchecked, but only views of the dependency class reach it.
		return isDependency(dependency) && layoutDependsOnTyped(parent, child, (D) dependency);
	}
}
