/*
 * Writes the subscribe screen's four saved fields into a Bundle and reads them back, under the
 * keys source, productId, subscribeButtonText and features. Each call first runs the BaseActivity
 * state saver, then handles these fields through one shared InjectionHelper.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ProductPlanSubscribeActivity$$StateSaver<T extends ProductPlanSubscribeActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.productplanchoice.ProductPlanSubscribeActivity$$StateSaver", BUNDLERS);

    @Override
        public void save(T target, Bundle state) {
            super.save(target, state);
            // The keys written here and those read in restore must stay identical, or a restored
            // field misses its value.
            HELPER.putString(state, "source", target.source);
            HELPER.putString(state, "productId", target.productId);
            HELPER.putString(state, "subscribeButtonText", target.subscribeButtonText);
            HELPER.putStringArrayList(state, "features", target.features);
        }

        @Override
        public void restore(T target, Bundle state) {
            super.restore(target, state);
            target.source = HELPER.getString(state, "source");
            target.productId = HELPER.getString(state, "productId");
            target.subscribeButtonText = HELPER.getString(state, "subscribeButtonText");
            target.features = HELPER.getStringArrayList(state, "features");
        }

}
