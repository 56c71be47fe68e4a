/*
 * Shows one skill level's opening video on a TextureView, with a bottom panel that slides up after
 * a delay and reports taps. onCreate injects the presenter and reads the level id from the
 * arguments. onCreateView binds the views, attaches to the presenter, schedules the panel
 * animation and asks the presenter to load the level, which answers through showLevels. showLevels
 * stores the level and plays its video through a MusicHandler once the texture's surface exists.
 * onDestroyView releases the player and the texture listener before unbinding views and detaching,
 * so musicHandler and openingVideo are usable only between view creation and destruction.
 */
package co.sylavik.app.ui.screen.skilllevel;

import javax.inject.Inject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import com.devspark.robototextview.widget.RobotoTextView;

public class VideoFragment extends BaseFragment implements SkillLevelContentContract.View {

    /**
     * Set by the injection in onCreate, and it must be present before onCreateView calls
     * attachView.
     */
    @Inject SkillLevelContentContract.Presenter presenter;
    @BindView(R.id.openingVideo)
    TextureView openingVideo;
    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;
    @BindView(R.id.slideDownImage)
    ImageView slideDownImage;
    @BindView(R.id.slideDownText)
    RobotoTextView slideDownText;
    @BindView(R.id.clickedLayout)
    LinearLayout clickedLayout;
    /**
     * Called on every slide-down tap, even before a level has loaded, and slideDown calls it
     * without a null check.
     */
    OnSlideDownClickedListener slideDownListener;
    private String skillLevelId;
    /**
     * Null until the presenter calls showLevels; slideDown skips analytics while it is null, and
     * playOn reads its video.
     */
    private SkillLevel skillLevel;
    /**
     * Created in onCreateView and nulled by releaseMusic; playOn sets its output surface before
     * loading.
     */
    private MusicHandler musicHandler;
    private Unbinder unbinder;

    /**
     * The id is stored under "skillLevelId", and that key must match the one read back in
     * onCreate(Bundle).
     */
    public static VideoFragment newInstance(String skillLevelId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("skillLevelId", skillLevelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's subcomponent is built from the hosting activity's component plus a
        // FragmentModule, and injection has to happen here, before onCreateView uses the
        // presenter.
        final ActivityComponent activityComponent = (ActivityComponent) Napkin.getComponent(this);
        final FragmentModule fragmentModule = new FragmentModule(this);
        activityComponent
                .plus(fragmentModule)
                .inject(this);
        if (getArguments() != null) {
            // Without arguments the id stays null and is passed on as null to loadSkillLevel.
            skillLevelId = getArguments().getString("skillLevelId");
        }
    }

    /**
     * Runs for taps on any of the three bound views; the event carries the screen name, id, level
     * type and content title.
     */
    @OnClick({R.id.slideDownImage, R.id.slideDownText, R.id.clickedLayout}) public void slideDown() {
        if (skillLevel != null) {
            Analytics.EventProperties properties =
                    new Analytics.EventProperties("Screen", getScreenName(), "Id", skillLevelId,
                            "Type", skillLevel.getType().toString(), "Name",
                            skillLevel.getContentTitle());
            Analytics.trackEventWithProperties("Skill Level Read More Clicked", properties);
        }
        slideDownListener.onSlideDownClicked();
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_content_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter.attachView(this);

        // The panel's height is unknown until layout, so the hiding offset is set in the first
        // global layout pass.
        bottomLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        bottomLayout.setTranslationY(bottomLayout.getHeight()); // hide everything below the screen
                        // After 2300 ms the panel slides from one full height below its place back
                        // to translation 0; for example, a 300 px panel starts at +300 and ends at
                        // 0.
                        bottomLayout.animate()
                                .setStartDelay(2300)
                                .translationY(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override public void onAnimationEnd(Animator animation) {
                                    }
                                })
                                .start();
                        // Removing the listener keeps later layout passes from hiding the panel
                        // and animating it again.
                        ViewUtils.removeGlobalLayoutListener(bottomLayout, this);
                    }
                });

        // Created before loadSkillLevel because the presenter's reply can reach playOn, which
        // writes into this handler.
        musicHandler = new MusicHandler();
        presenter.loadSkillLevel(skillLevelId);
        return rootView;
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind because releaseMusic needs openingVideo to still be set in order to
        // clear its listener.
        releaseMusic();
        unbinder.unbind();
        presenter.detachView(this);
    }

    /**
     * Both steps are guarded by null checks, so a second call does nothing.
     */
    public final void releaseMusic() {
        if (musicHandler != null) {
            musicHandler.release();
            musicHandler = null;
        }

        if(openingVideo != null){
            openingVideo.setSurfaceTextureListener(null);
            openingVideo = null;
        }
    }

    @Override public final void showMessage(String message) {

    }

    @Override
    public final void showLevels(SkillLevel skillLevel, SkillLevel previousLevel) {
        this.skillLevel = skillLevel;
        // If the texture already has its SurfaceTexture, playback starts at once; otherwise the
        // listener starts it when the texture appears.
        if(openingVideo.isAvailable()){
            playOn(openingVideo.getSurfaceTexture());
        }
        else {
            // Wait for the surface before starting the video
            openingVideo.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    playOn(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    /** Plays the level's video from its start on the given texture. */
    private void playOn(SurfaceTexture surfaceTexture) {
        // The Surface wrapping the texture has to be set before load so that the video is drawn
        // onto openingVideo.
        musicHandler.surface = new Surface(surfaceTexture);
        musicHandler.load(getActivity(), skillLevel.getVideo(), false, new MusicHandler.OnLoadListener(){

            @Override public void onLoad(MusicHandler musicHandler) {
                // Playback starts from position 0 only after loading has completed.
                musicHandler.playFrom(0);
            }
        });
    }

    @Override
    public final void showTitle(String title) {

    }

    @Override public final void showRitual(long ritualId) {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void showError() {

    }

    public final String getViewName() {
        return "VideoFragment";
    }

    @Override
    public String getScreenName() {
        return "VideoFragment";
    }

    /**
     * Implemented by the code that hosts this fragment, so that it can react to slide-down taps.
     */
    public interface OnSlideDownClickedListener {
        void onSlideDownClicked();
    }
}
