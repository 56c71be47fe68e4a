/*
 * Lets the user file a bug report carrying feedback, a contact email, app data and an optional
 * screenshot. A caller uses start or startWithSkillLevel. The current screen is captured, scaled
 * and written to a temporary file on a background task, and the activity is then launched on the
 * UI thread with the file path and skill level id as intent extras. onCreate hands both extras to
 * a BugReportFragment. The fragment previews the screenshot, fills in the email when known,
 * validates the input and, on send, builds a list of ACRA report fields, stores and sends the
 * report, and finishes the activity. The activity also supplies the injection component the
 * fragment injects itself from.
 */
package co.sylavik.app.ui.screen.bug;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.webview.WebviewActivity;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoEditText;
import com.google.common.base.Optional;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;
import org.acra.Reporter;
import org.acra.collector.ReportData;
import org.acra.report.CustomDataField;
import org.acra.report.DatabaseField;
import org.acra.report.DateField;
import org.acra.report.DefaultSharedPreferencesField;
import org.acra.report.FileField;
import org.acra.report.ReportField;
import org.acra.report.SharedPreferencesField;

public class BugReportActivity extends BaseActivity implements ComponentProvider {

    /**
     * The form fragment. Its arguments use the keys "skillLevelId" and "Screenshot", the same
     * names the activity uses for its intent extras.
     */
    public static class BugReportFragment extends Fragment {
        @BindView(R.id.faqButton)
        View faqButton;

        @BindView(R.id.faqLayout)
        View faqLayout;

        @BindView(R.id.emailInputLayout)
        TextInputLayout emailInputLayout;

        @BindView(R.id.emailEditText)
        RobotoEditText emailEditText;

        @BindView(R.id.feedbackInputLayout)
        TextInputLayout feedbackInputLayout;

        @BindView(R.id.feedbackEditText)
        RobotoEditText feedbackEditText;

        @BindView(R.id.screenshotContainer)
        ViewGroup screenshotContainer;

        @BindView(R.id.screenshotDeleteButton)
        ImageButton screenshotDeleteButton;

        @BindView(R.id.screenshotImageView)
        ImageView screenshotImageView;

        private String screenshotPath;
        /**
         * True while a screenshot is attached; sendReport adds the file to the report only in that
         * case.
         */
        private boolean screenshotShown;
        /**
         * The skill level named by the caller, absent when its argument was null or empty. It is
         * set only in onCreate when arguments exist, which newInstance always provides.
         */
        private Optional<String> skillLevelId;
        private Unbinder unbinder;
        /**
         * The action view of the send menu item; a click on it runs sendReport.
         */
        private View sendButton;

        @Inject
        Picasso picasso;

        @Inject
        Reporter reporter;

        @Inject
        UserStorage userStorage;

        @Inject
        SkillLevelRepository skillLevelRepository;

        @Inject
        SkillManager skillManager;

        /**
         * Both values may be null or empty. onCreate turns an empty skill level id into absent,
         * and onCreateView treats an empty screenshot path like a missing one.
         */
        public static BugReportFragment newInstance(String informedSkillLevelId, String screenshotPath) {
            BugReportFragment bugReportFragment = new BugReportFragment();
            Bundle args = new Bundle();
            args.putString("skillLevelId", informedSkillLevelId);
            args.putString("Screenshot", screenshotPath);
            bugReportFragment.setArguments(args);
            return bugReportFragment;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
            if (getArguments() != null) {
                String skillLevelId = getArguments().getString("skillLevelId");

                // Turns an empty id into null, so Optional.fromNullable yields absent instead of
                // holding an empty string.
                if (Strings.isNullOrEmpty(skillLevelId)) {
                    skillLevelId = null;
                }
                this.skillLevelId = Optional.fromNullable(skillLevelId);
                this.screenshotPath = getArguments().getString("Screenshot");
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_bug_report, container, false);
            // The binder is kept so onDestroyView can clear the view fields. setHasOptionsMenu
            // makes the host call onCreateOptionsMenu, which is where the send button gets its
            // listener.
            this.unbinder = ButterKnife.bind(this, layout);
            setHasOptionsMenu(true);

            if (!Strings.isNullOrEmpty(this.screenshotPath)) {
                // The image view must be measured before the screenshot can be resized to it
                SchedulingUtils.doAfterLayout(this.screenshotImageView, this::loadScreenshot);
                this.screenshotShown = true;
                this.screenshotDeleteButton.setOnClickListener(this::removeScreenshot);
            } else {
                // With no screenshot path, the preview takes no space in the layout.
                this.screenshotContainer.setVisibility(View.GONE);
            }

            // An empty faq_url resource hides the FAQ row entirely. Otherwise the button opens
            // that URL in WebviewActivity.
            String faqUrl = getString(R.string.faq_url);
            if (Strings.isNullOrEmpty(faqUrl)) {
                this.faqLayout.setVisibility(View.GONE);
            } else {
                this.faqLayout.setVisibility(View.VISIBLE);
                this.faqButton.setOnClickListener(v -> this.openFaq(faqUrl, v));
            }

            // An email already in userStorage takes precedence over the device account email.
            // Either one fills the field and disables it, so the report uses that address. With
            // neither, the field stays empty and editable.
            if (!Strings.isNullOrEmpty(this.userStorage.getEmail())) {
                this.emailEditText.setEnabled(false);
                this.emailEditText.setText(this.userStorage.getEmail());
            } else if (!Strings.isNullOrEmpty(AndroidUtils.getAccountEmail(getActivity()))) {
                this.emailEditText.setEnabled(false);
                this.emailEditText.setText(AndroidUtils.getAccountEmail(getActivity()));
            }

            return layout;
        }

        /**
         * The preview is half the image view's width and keeps the display's aspect ratio. For
         * example, a 600 px wide view on a 1080x1920 display gives a width of 300 and a height of
         * (int)(600*1920/1080) = 1066, halved to 533.
         */
        private void loadScreenshot() {
            int displayWidth = UiUtil.getDisplayWidth(this.getActivity());
            int displayHeight = UiUtil.getDisplayHeight(this.getActivity());
            int smallDimension = this.screenshotImageView.getWidth() / 2;
            int largeDimension = (int) (this.screenshotImageView.getWidth()
                    * displayHeight * 1.0F / displayWidth) / 2;

            // The bitmap is neither read from nor stored in Picasso's memory cache, so the file is
            // decoded fresh each time and not kept in memory afterwards.
            this.picasso.load(this.screenshotPath)
                    .resize(smallDimension, largeDimension)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(this.screenshotImageView, null);
        }

        /**
         * Hides the preview and forgets the screenshot, in the fields and in the arguments, so the
         * file stays out of the report; the file itself stays in the cache dir.
         */
        private void removeScreenshot(View view) {
            this.screenshotContainer.setVisibility(View.GONE);
            this.screenshotShown = false;
            this.screenshotPath = null;
            getArguments().remove("Screenshot");
        }

        private void openFaq(String faqUrl, View view) {
            Intent webViewIntent = WebviewActivity.createIntent(getActivity(), faqUrl);
            getActivity().startActivity(webViewIntent);
        }

        @Override
        public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.bug_report, menu);
            // The action_send item must carry an action view, because its click listener is set
            // directly on that view rather than through onOptionsItemSelected.
            this.sendButton = menu.findItem(R.id.action_send).getActionView();
            this.sendButton.setOnClickListener(this::sendReport);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Releases the bound view fields while the fragment itself may live on. The binder
            // allows only one unbind.
            this.unbinder.unbind();
        }

        private void sendReport(View view) {
            // Email is checked first, and feedback is checked only when the email passes. So at
            // most one error is newly shown per tap, and a stale feedback error stays visible
            // while the email is invalid. For example, "me@" fails the email pattern and stops
            // there.
            boolean shouldSendReport = true;

            String feedback = this.feedbackEditText.getText().toString();
            String email = this.emailEditText.getText().toString();
            if (Strings.isNullOrEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                this.emailInputLayout.setError(this.getString(R.string.error_feedback_email_empty));
                this.emailInputLayout.setErrorEnabled(true);
                shouldSendReport = false;
            } else {
                this.emailInputLayout.setErrorEnabled(false);
                if (!Strings.isNullOrEmpty(feedback)) {
                    this.feedbackInputLayout.setErrorEnabled(false);
                } else {
                    this.feedbackInputLayout.setError(this.getString(R.string.error_feedback_empty));
                    this.feedbackInputLayout.setErrorEnabled(true);
                    shouldSendReport = false;
                }
            }

            if (shouldSendReport) {
                // The typed email is saved under the "user_mail" key only when userStorage has no
                // email yet.
                if (Strings.isNullOrEmpty(userStorage.getEmail())) {
                    userStorage.putString("user_mail", this.emailEditText.getText().toString());
                }

                // The report bundles the app database, the default and three named
                // shared-preference files, and a report date, followed by the custom values below.
                ArrayList<ReportField> fields = new ArrayList<>();
                fields.add(new DatabaseField("sylavik.db"));
                fields.add(new DefaultSharedPreferencesField(getActivity()));
                fields.add(new SharedPreferencesField("BehaviourManager"));
                fields.add(new SharedPreferencesField("uipref"));
                fields.add(new SharedPreferencesField("user"));

                fields.add(new DateField("report"));

                // Add custom fields
                fields.add(new CustomDataField("feedback", this.feedbackEditText.getText().toString()));
                fields.add(new CustomDataField("platform", "android"));
                fields.add(new CustomDataField("model", Build.MODEL));
                fields.add(new CustomDataField("phoneFamily", Build.MANUFACTURER));
                fields.add(new CustomDataField("androidVersion", Build.VERSION.SDK_INT));
                // Adds the caller's skill level id together with the id of the record the
                // repository finds for it.
                if (this.skillLevelId.isPresent()) {
                    SkillLevel skillLevel = this.skillLevelRepository.findByObjectId(this.skillLevelId.get());
                    fields.add(new CustomDataField("bugReportSkillLevelId", this.skillLevelId.get()));
                    fields.add(new CustomDataField("skillId", skillLevel.getId()));
                }

                // The user's current skill level, when one is stored, is looked up and the id of
                // its record is added.
                Optional<String> currentSkillLevelIdOptional;
                if (Strings.isNullOrEmpty(userStorage.getCurrentSkillLevelId())) {
                    currentSkillLevelIdOptional = Optional.absent();
                } else {
                    currentSkillLevelIdOptional = Optional.of(userStorage.getCurrentSkillLevelId());
                }
                if (currentSkillLevelIdOptional.isPresent()) {
                    SkillLevel currentSkillLevel = this.skillLevelRepository.findByObjectId(currentSkillLevelIdOptional.get());
                    fields.add(new CustomDataField("currentSkillLevelId", currentSkillLevel.getId()));
                }

                // The file is attached only while the preview is still shown, so a screenshot
                // removed by the user stays out of the report.
                if (this.screenshotShown) {
                    fields.add(new FileField(this.screenshotPath, "screenshot.png"));
                }

                ReportField[] fieldsArray = fields.toArray(new ReportField[fields.size()]);

                // Nothing is collected, stored or sent when the reporter has no sender. An
                // IOException raised in this block is logged and does not stop the screen from
                // closing.
                try {
                    Reporter reporter = this.reporter;
                    if (reporter.sender != null) {
                        ReportData reportData = reporter.collect(fieldsArray);
                        reporter.store(reportData);
                        ACRA.log.d("About to start ReportSenderWorker from #sendReport");
                        reporter.startSending();
                    }
                } catch (IOException e) {
                    Ln.e("BugReportActivity", e, "Failed to send report");
                }

                // The activity closes with RESULT_OK in every case that passes validation, whether
                // or not the report went out.
                getActivity().setResult(RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Created on first use by setupActivityComponent and reused afterwards.
     */
    private ActivityComponent activityComponent;

    /**
     * The capture happens before the background save, so the screenshot shows the calling activity
     * as it looks at the moment of the call.
     */
    public static void startWithSkillLevel(Activity activity, String skillLevelId) {
        Bitmap screenshot = UiUtil.captureScreenshot(activity);
        BugReportActivity.startWithScreenshot(activity, screenshot, skillLevelId);
    }

    public static void start(Activity activity) {
        Bitmap screenshot = UiUtil.captureScreenshot(activity);
        BugReportActivity.startWithScreenshot(activity, screenshot, null);
    }

    /**
     * The bitmap is wrapped in a Capture so the background step can swap in a scaled copy.
     * startReport then runs on the UI thread with the saved path as the task result, and -1 as the
     * request code.
     */
    private static void startWithScreenshot(
            final Activity activity,
            final Bitmap screenshot,
            final String informedSkillLevelId) {

        final Capture<Bitmap> screenshotCapture = new Capture<>();
        screenshotCapture.set(screenshot);

        // With no bitmap, saveScreenshot yields null and the screen opens without a screenshot.
        Task.callInBackground(() -> BugReportActivity.saveScreenshot(screenshotCapture, activity))
                .continueWith(task -> BugReportActivity.startReport(activity, informedSkillLevelId,
                        -1, task), Task.UI_THREAD_EXECUTOR);
    }

    private static String saveScreenshot(Capture<Bitmap> screenshotCapture,
                                         Activity activity) throws Exception {
        if (screenshotCapture.get() != null) {

            int originalWidth = screenshotCapture.get().getWidth();
            int originalHeight = screenshotCapture.get().getHeight();
            float scale = ImageUtils.computeScaleFactor(originalWidth, originalHeight);

            if (scale < 1.0F) {
                Bitmap screenshotBitmap = Bitmap.createScaledBitmap(
                        screenshotCapture.get(), (int) (originalWidth * scale),
                        (int) (originalHeight * scale), true);
                // The original is recycled only after the scaled copy exists. The capture is then
                // updated, so the save below never touches the recycled bitmap.
                screenshotCapture.get().recycle();
                screenshotCapture.set(screenshotBitmap);
            }

            File screenshotFile = File.createTempFile("screenshot", ".jpg", activity.getCacheDir());
            ImageUtils.saveBitmap(screenshotCapture.get(), screenshotFile);
            return "file://" + screenshotFile.getAbsolutePath();
        }

        return null;
    }

    /**
     * Builds the launch intent. The Screenshot extra is always put, holding null when no file was
     * saved, while the skill level extra is added only when it is non-empty. startWithScreenshot
     * passes -1, which takes the plain startActivity branch.
     */
    private static Void startReport(Activity activity, String informedSkillLevelId,
                                    int requestCode, Task<String> task) throws Exception {
        Intent intent = new Intent(activity, BugReportActivity.class);
        intent.putExtra("Screenshot", task.getResult());

        if (!Strings.isNullOrEmpty(informedSkillLevelId)) {
            intent.putExtra("skillLevelId", informedSkillLevelId);
        }

        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }

        return null;
    }

    @Override
    public String getScreenName() {
        return "BugReportActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bug_report);
        String screenshotPath = "";
        String informedSkillLevelId = "";
        if (this.getIntent().hasExtra("Screenshot")) {
            screenshotPath = this.getIntent().getStringExtra("Screenshot");
        }

        if (this.getIntent().hasExtra("skillLevelId")) {
            informedSkillLevelId = this.getIntent().getStringExtra("skillLevelId");
        }

        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(this.getString(R.string.app_name));
        this.getSupportActionBar().setSubtitle("Version 3.53 (35306)");

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one with its arguments, and adding again would stack a second
        // form.
        if (savedInstanceState == null) {
            Fragment bugReportFragment
                    = BugReportFragment.newInstance(informedSkillLevelId, screenshotPath);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, bugReportFragment)
                    .commit();
        }
    }

    /**
     * Builds the activity-scoped component from the app component on the first call only. Later
     * calls keep the same instance.
     */
    @Override
    protected void setupActivityComponent() {
        if (activityComponent == null) {
            AppComponent appComponent = Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        // Ensures the component exists before returning it, so the first request builds it if
        // setup has not run yet.
        setupActivityComponent();
        return activityComponent;
    }
}
