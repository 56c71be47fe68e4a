/*
 * Turns a WebViewShareDeepLinkBuilder.ParameterUrl into Parcel data and back for PaperParcel.
 * writeToParcel writes the eight values one after another: strings through the library's string
 * adapter, and the ShareOption through an enum adapter. CREATOR reads them back in the same
 * sequence into the ParameterUrl constructor. A Parcel holds no field names, so read order is the
 * only thing pairing each value with its field. The class is a static holder and cannot be
 * instantiated.
 */
package co.sylavik.app.ui.screen.webview.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import co.sylavik.shared.config.share.model.ShareOption;
import java.lang.Override;
import java.lang.String;
import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelWebViewShareDeepLinkBuilder_ParameterUrl {
  /**
   * A single shared adapter for ShareOption values, used on both the write side and the read side.
   */
  static final TypeAdapter<ShareOption> SHARE_OPTION_ENUM_ADAPTER = new EnumAdapter<ShareOption>(ShareOption.class);

  @NonNull
  static final Parcelable.Creator<WebViewShareDeepLinkBuilder.ParameterUrl> CREATOR = new Parcelable.Creator<WebViewShareDeepLinkBuilder.ParameterUrl>() {
    @Override
    public WebViewShareDeepLinkBuilder.ParameterUrl createFromParcel(Parcel in) {
      // Reads must follow writeToParcel exactly: webViewUrl, shareOption, configKey, title,
      // description, image, packageName, screenName. Swapping two string reads would put one value
      // in another's field without any error.
      String webViewUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      ShareOption shareOption = SHARE_OPTION_ENUM_ADAPTER.readFromParcel(in);
      String configKey = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String title = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String description = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String image = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String packageName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String screenName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      return new WebViewShareDeepLinkBuilder.ParameterUrl(webViewUrl, shareOption, configKey, title, description, image, packageName, screenName);
    }

    @Override
    public WebViewShareDeepLinkBuilder.ParameterUrl[] newArray(int size) {
      return new WebViewShareDeepLinkBuilder.ParameterUrl[size];
    }
  };

  private PaperParcelWebViewShareDeepLinkBuilder_ParameterUrl() {
  }

  static void writeToParcel(@NonNull WebViewShareDeepLinkBuilder.ParameterUrl data, @NonNull Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getWebViewUrl(), dest, flags);
    SHARE_OPTION_ENUM_ADAPTER.writeToParcel(data.getShareOption(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getConfigKey(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getTitle(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getPackageName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(data.getScreenName(), dest, flags);
  }
}
