package co.sylavik.app.ui.screen.training;

import android.support.v4.content.LocalBroadcastManager;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.training.TrainingContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class TrainingFragment_MembersInjector implements MembersInjector<TrainingFragment> {
  public static void injectPresenter(TrainingFragment instance, TrainingContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocalBroadcastManager(TrainingFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPicasso(TrainingFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(TrainingFragment instance,
      PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
