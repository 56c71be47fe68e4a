/*
 * Turns an animation reference into a LottieRequestCreator that carries either a bundled animation
 * name or a url. Nothing is loaded until the creator's into method runs.
 */
package co.sylavik.app.ui.util.lottie;

import android.content.Context;

import co.sylavik.shared.store.Store;

public class LottieLoader {

    private Context context;
    public Store store;

    public LottieLoader(Context context, Store st) {
        this.context = context;
        this.store = st;
    }

    public final LottieRequestCreator load(String uri) {
        LottieRequestCreator lottieRequestCreator;
        if (uri.startsWith("lottie://")) {
            String animationName = uri.replace("lottie://", "")
                    .replace("-", "_");
            lottieRequestCreator = new LottieRequestCreator(context, store);
            lottieRequestCreator.animationName = animationName;
            return lottieRequestCreator;
        }
        LottieRequestCreator urlRequestCreator = new LottieRequestCreator(context, store);
        urlRequestCreator.url = uri;
        return urlRequestCreator;
    }
}
