package co.sylavik.app.billing;

import co.sylavik.shared.Ln;

import org.solovyev.android.checkout.Logger;

/**
 * Routes checkout library logging to Ln: v, d and i as debug, w and e (with or without a throwable) as errors.
 */
public class CheckoutLogger implements Logger {
    @Override
    public final void d(String tag, String msg) {
        Ln.debug(tag, msg);
    }

    @Override
    public final void e(String tag, String msg) {
        Ln.error(tag, msg);
    }

    @Override
    public final void e(String tag, String msg, Throwable e) {
        Ln.error(tag, e, msg);
    }

    @Override public final void v(String tag, String msg) { d(tag, msg); }
    @Override public final void v(String tag, String msg, Throwable e) { d(tag, msg); }
    @Override public final void d(String tag, String msg, Throwable e) { d(tag, msg); }
    @Override public final void i(String tag, String msg) { d(tag, msg); }
    @Override public final void i(String tag, String msg, Throwable e) { d(tag, msg); }
    @Override public final void w(String tag, String msg) { e(tag, msg); }
    @Override public final void w(String tag, String msg, Throwable e) { e(tag, msg, e); }
}
