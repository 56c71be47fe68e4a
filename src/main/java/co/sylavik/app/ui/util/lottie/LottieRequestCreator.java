/*
 * Loads a Lottie animation into a view and starts it. A named asset or raw resource is applied at
 * once; a url is fetched through Store, read on a background executor and applied on the UI
 * thread.
 */
package co.sylavik.app.ui.util.lottie;

import android.content.Context;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Task;

import com.airbnb.lottie.LottieAnimationView;

public class LottieRequestCreator {

    String animationName;
    String url;
    private Context context;
    private Store store;

    public LottieRequestCreator(Context context, Store store) {
        this.context = context;
        this.store = store;
    }

    public final void into(final LottieAnimationView lottieAnimationView) {
        // The name takes priority over the url. If neither is set, the call does nothing.
        if (animationName != null) {
            // Asset URLs are handed to setAnimation as given. Any other name is resolved by name
            // to a raw resource id.
            if (animationName.startsWith("file:///android_asset/")) {
                lottieAnimationView.setAnimation(animationName);
            } else {
                lottieAnimationView.setAnimation(AndroidUtils.getResourceId(context, animationName, "raw"));
            }
            lottieAnimationView.playAnimation();
            return;
        } else if (url == null) {
            return;
        }
        // The file is read on the background executor. The resulting JSON is applied on the UI
        // thread, where view calls must happen, with the url as Lottie's cache key.
        store.getFile(url).continueWith(this::readFileFromTask, Task.BACKGROUND_EXECUTOR)
                .onSuccess(task -> {
                    // A null result, as from a failed fetch, leaves the view untouched.
                    if (task.getResult() != null) {
                        lottieAnimationView.setAnimationFromJson(task.getResult(), url);
                        lottieAnimationView.playAnimation();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    private String readFileFromTask(Task<String> task) throws Exception {
        // A failed fetch yields null instead of an error, which the UI step treats as nothing to
        // show.
        if (task.isFaulted()) {
            return null;
        }
        String file = task.getResult();
        return IOUtils.readAssetText(context, file);
    }
}
