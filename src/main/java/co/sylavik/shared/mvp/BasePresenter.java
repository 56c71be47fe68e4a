package co.sylavik.shared.mvp;

/**
 * A presenter serves one view between attachView and detachView.
 */
public interface BasePresenter<V extends BaseView> {
    void attachView(BaseView view);

    void detachView(BaseView view);
}
