package co.sylavik.app.billing;

import co.sylavik.shared.Ln;

import org.solovyev.android.checkout.Logger;

/**
 * Routes checkout library logging to Ln: a as debug, b and the throwable variant as errors.
 */
public class CheckoutLogger implements Logger {
    @Override
    public final void a(String tag, String msg) {
        Ln.debug(tag, msg);
    }

    @Override
    public final void b(String tag, String msg) {
        Ln.error(tag, msg);
    }

    @Override
    public final void a(String tag, String msg, Throwable e) {
        Ln.error(tag, e, msg);
    }
}
