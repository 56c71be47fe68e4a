/*
 * Supplies the InterstitialViewModel instance that data binding calls on.
 */
package android.databinding;

import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel;

public interface DataBindingComponent {
    InterstitialViewModel getInterstitialViewModel();
}
