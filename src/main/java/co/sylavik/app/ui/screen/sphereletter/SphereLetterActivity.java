/*
 * Hosts a web-content screen. The URL comes straight from the "url" extra, or the purchase manager
 * looks it up from a "urlId" extra. It is packed with a module label and optional call-to-action
 * extras into SphereLetterParams, and a SphereLetterFragment is added with them on first creation.
 * Static factories and deep-link entry points build the intents it reads. When the content reports
 * a loaded page, the screen stores the share URL and module and shows the share action if the
 * saved flag allows, and picking a share target builds a share deep link from them.
 */
package co.sylavik.app.ui.screen.sphereletter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.databinding.ActivitySphereLetterBinding;
import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ShareHelper;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.webview.helper.WebViewHelper;
import co.sylavik.app.ui.screen.webview.helper.WebViewShareData;
import co.sylavik.app.ui.screen.webview.helper.WebViewShareDeepLinkBuilder;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.views.IntentPickerSheetView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.evernote.android.state.State;

import javax.inject.Inject;

public class SphereLetterActivity extends BaseActivity implements ComponentProvider, WebViewLoadingListener {
  /**
   * The module extra is put explicitly as null, so hasExtra("module") is still true and onCreate
   * takes the null module instead of the "deeplink" fallback.
   */
  public static Intent createIntentWithUrl(
          final Context context,
          final String url) {
    final Intent intent = new Intent(context, SphereLetterActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("module", (String) null);

    return intent;
  }

  /**
   * onCreate looks up the URL for urlId through the purchase manager.
   */
  public static Intent createIntentWithUrlId(
          final Context context,
          final String urlId,
          final String module) {
    final Intent intent = new Intent(context, SphereLetterActivity.class);
    intent.putExtra("urlId", urlId);
    intent.putExtra("module", module);
    return intent;
  }

  @AppDeepLink("sphere/{urlId}")
  @WebDeepLink("sphere/{urlId}")
  public static Intent getDeepLinkIntentSphere(final Context context) {
    // Sets only the module extra, so onCreate finds a URL only if the delivered intent also
    // carries a url or urlId extra.
    final Intent intent = new Intent(context, SphereLetterActivity.class);
    intent.putExtra("module", "deeplink");
    return intent;
  }

  @AppDeepLink("letterCeo")
  @WebDeepLink("letterCeo")
  public static Intent getDeepLinkIntentLetterCeo(final Context context) {
    return SphereLetterActivity.createIntentWithUrlId(context, "letter", "deeplink");
  }

  @AppDeepLink("goPremium")
  @WebDeepLink("goPremium")
  @SuppressWarnings("unused")
  public static Intent getDeepLinkIntentGoPremium(final Context context) {
    return SphereLetterActivity.createIntentWithUrlId(context, "premium", "deeplink");
  }

  @AppDeepLink("webViewPremium")
  @WebDeepLink("webViewPremium")
  @SuppressWarnings("unused")
  public static Intent getDeepLinkIntentPremiumWebView(final Context context) {
    final Intent intent = new Intent(context, SphereLetterActivity.class);
    intent.putExtra("module", "deeplink");
    return intent;
  }

  /**
   * Created lazily by setupActivityComponent and handed out through provideComponent.
   */
  private ActivityComponent activityComponent;

  private ActivitySphereLetterBinding binding;

  private SphereLetterParams params;

  @Inject UserAuthManager userAuthManager;
  @Inject PurchaseManager purchaseManager;
  @Inject AbstractedAnalytics analytics;
  Fragment contentFragment;

  private String shareUrl;
  private String shareModule;

  /**
   * Restored by the state saver on recreation and set from the "isShare" extra only on first
   * creation.
   */
  @State
  boolean shouldShowShareButton;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.overridePendingTransition(R.anim.activity_fade_zoom_in, R.anim.activity_fade_out);

    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_sphere_letter);

    this.binding.toolbar.setNavigationIcon(R.drawable.ic_up_shadow);
    setSupportActionBar(this.binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("");

    // onActivityResult below sends results with request code 2 to purchaseManager and finishes
    // this screen on request code 1.
    purchaseManager.startCheckout(this, 2, 1);

    if (savedInstanceState == null) {
      if (getIntent().hasExtra("isShare")) {
        // The extra is read as a string, so only "true" in any letter case sets the flag; a
        // missing string or any other text gives false.
        shouldShowShareButton = Boolean.valueOf(getIntent().getStringExtra("isShare")).booleanValue();
      }
    }
      String module;
      if (getIntent().hasExtra("module")) {
        module = getIntent().getStringExtra("module");
      } else {
        // The missing module is reported, and the module then falls back to "deeplink".
        RuntimeAssert.fail("Module value should be defined for each SphereLetterActivity invocation");
        module = "deeplink";
      }
      String url = "";
      if (getIntent().hasExtra("url")) {
        url = getIntent().getStringExtra("url");
      } else if (getIntent().hasExtra("urlId")) {
        final String urlId = getIntent().getStringExtra("urlId");
        url = purchaseManager.getProductDetail(urlId);
      } else {
        // With neither url nor urlId present, the URL stays an empty string after the report.
        RuntimeAssert.fail("WebView URL should be defined for each SphereLetterActivity invocation");
      }
      final String cta = getIntent().getStringExtra("cta");
      final String ctaDeeplink = getIntent().getStringExtra("cta_deeplink");

      // Params are rebuilt on every creation, restored ones included, because
      // onOptionsItemSelected reads them even when no fragment is added.
      params = new SphereLetterParams(url, module, Strings.nullToEmpty(cta), Strings.nullToEmpty(ctaDeeplink));
    // On recreation the fragment manager brings back the existing fragment, so adding another
    // would duplicate it; contentFragment stays null in that case.
    if (savedInstanceState == null) {
      contentFragment = SphereLetterFragment.newInstance(params);
      this.getSupportFragmentManager()
              .beginTransaction().add(R.id.container, contentFragment).commit();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.webview, menu);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void setupActivityComponent() {
    // The guard makes repeated calls, such as those from provideComponent, build and inject the
    // component only once.
    if (this.activityComponent == null) {
      this.activityComponent = ((AppComponent) Napkin.getComponent(this))
              .plus(new ActivityModule(this));
      this.activityComponent.inject(this);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes get only the superclass handling.
    switch (requestCode) {
      case 1:
        finish();
        break;
      case 2:
        purchaseManager.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_share) {
      // Opens a bottom sheet of share targets; the chosen target comes back through shareWith.
      final IntentPickerSheetView shareIntentPickerSheet =
              WebViewHelper.createIntentPickerSheet(
                      this,
                      this::shareWith);
      binding.bottomSheet.showWithSheetView(shareIntentPickerSheet);

      // track
      analytics.trackEventWithProperties("Share Picker Clicked",
              new Analytics.EventProperties("Screen", "SphereLetterActivity", "Id", params.url,
                      "Source", params.location));
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public String getScreenName() {
    return "SphereLetterActivity";
  }

  @Override
  public Object provideComponent() {
    setupActivityComponent();
    return this.activityComponent;
  }

  private void shareWith(IntentPickerSheetView.ActivityInfo activityInfo) {
    binding.bottomSheet.dismissSheet((Runnable) null);
    ShareHelper.ShareInfo shareData = ShareHelper.getShareInfo(activityInfo);

    // shareUrl and shareModule stay null until onPageLoaded has run at least once.
    WebViewShareData webViewShareData = new WebViewShareData(
            shareUrl,
            shareModule,
            getString(R.string.share_webview_fallback_title),
            shareData.getOption(),
            shareData.getPackageName(),
            getScreenName());

    Optional<Uri> share = new WebViewShareDeepLinkBuilder(webViewShareData).buildDeepLink();
    // Nothing is opened when the builder yields no URI.
    if (share.isPresent()) {
      ActivityUtils.openDeepLinkUri(this, share.get());
    }
  }

  @Override
  public void onPageLoaded(String shareModule, String shareUrl) {
    this.shareUrl = shareUrl;
    this.shareModule = shareModule;
    boolean shouldShowShareButton = this.shouldShowShareButton;
    // The share item may not be found yet if the options menu has not been inflated, so a missing
    // item is skipped.
    MenuItem shareButton = binding.toolbar.getMenu().findItem(R.id.action_share);
    if (shareButton != null) {
      shareButton.setVisible(shouldShowShareButton);
    }
  }
}
