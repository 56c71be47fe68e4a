package co.sylavik.shared.mvp;

/**
 * Holds the view a presenter talks to while it is attached; background results check it before
 * calling the view.
 */
public class ViewHolder<V extends BaseView> {
    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isAttached() {
        return view != null;
    }

    public String getScreenName() {
        return view != null ? view.getScreenName() : null;
    }
}
