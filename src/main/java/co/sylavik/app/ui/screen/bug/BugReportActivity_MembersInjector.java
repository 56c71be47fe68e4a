/*
 * Sets five injected fields of the nested BugReportActivity.BugReportFragment, not of the activity
 * itself. The constructor keeps one Provider per field, and injectMembers takes a value from each
 * and passes it to a static setter. Each setter writes the fragment's field directly, so those
 * fields can't be private.
 */
package co.sylavik.app.ui.screen.bug;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import com.squareup.picasso.Picasso;
import org.acra.Reporter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BugReportActivity_MembersInjector implements MembersInjector<BugReportActivity.BugReportFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<Reporter> reporterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;

  /**
   * Only stores the Providers; none is asked for a value until injectMembers.
   */
  public BugReportActivity_MembersInjector(Provider<Picasso> picassoProvider, Provider<Reporter> reporterProvider, Provider<UserStorage> userStorageProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.reporterProvider = reporterProvider;
    this.userStorageProvider = userStorageProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public void injectMembers(BugReportActivity.BugReportFragment instance) {
    // Values are fetched and assigned one by one in this order. If a get() throws, the fields
    // above it are set and those below it stay as they were.
    injectPicasso(instance, picassoProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    injectSkillManager(instance, skillManagerProvider.get());
  }

  /**
   * Each static setter works alone, so a single field can be filled without any Provider.
   */
  public static void injectPicasso(BugReportActivity.BugReportFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectReporter(BugReportActivity.BugReportFragment instance, Reporter reporter) {
    instance.reporter = reporter;
  }

  public static void injectUserStorage(BugReportActivity.BugReportFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSkillLevelRepository(BugReportActivity.BugReportFragment instance, SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  public static void injectSkillManager(BugReportActivity.BugReportFragment instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }
}
