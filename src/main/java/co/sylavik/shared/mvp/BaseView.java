package co.sylavik.shared.mvp;

/**
 * A screen that a presenter talks to. The screen name tags the analytics events the presenter sends.
 */
public interface BaseView {
    String getScreenName();
}
