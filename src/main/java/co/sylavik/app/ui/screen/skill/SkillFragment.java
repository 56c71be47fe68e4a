/*
 * Shows one skill as a list of its levels under a collapsing header. onCreateView attaches the
 * presenter and asks it to load the skill named in the arguments. showSkill then fills the
 * adapter, colours the header and loads the header and icon images, and adds a 208dp spacer at the
 * top of the list. Scroll callbacks feed updateHeaderForScroll, which fades the header bar in,
 * shrinks the icon and moves the header image up as the spacer scrolls away. Level clicks go to
 * the static openSkillLevel, which runs against the hosting SkillActivity.
 */
package co.sylavik.app.ui.screen.skill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.CastUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skill.SkillContract;
import co.sylavik.shared.util.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class SkillFragment extends Fragment implements SkillContract.View, ObservableScrollViewCallbacks {

    /**
     * Injected in onCreate by SkillFragment_MembersInjector, attached in onCreateView and detached
     * in onDestroyView.
     */
    SkillContract.Presenter presenter;
    Picasso picasso;

    @BindView(R.id.skill_list_view) ObservableListView skillListView;
    @BindView(R.id.skill_list_image_view) ImageView skillListImageView;
    @BindView(R.id.skill_list_header_image_view) ImageView skillListHeaderImageView;
    @BindView(R.id.skill_list_image_view_fl) FrameLayout skillListImageViewContainer;
    /**
     * Read from the arguments in onCreateView. SkillActivity reads this field directly when it
     * refreshes the skill.
     */
    String skillId;
    /**
     * headerSpace and headerDrawable are created in showSkill. updateHeaderForScroll dereferences
     * both, and the scroll callbacks are registered only after they exist.
     */
    Space headerSpace;
    Drawable headerDrawable;
    /**
     * Found in the activity's layout, not the fragment's, so the host must contain R.id.headerbar.
     */
    View headerBar;
    UiStorage uiStorage;
    private SkillLevelAdapter adapter;
    private ToolbarHost toolbarHost;
    private Unbinder unbinder;

    public static SkillFragment newInstance(String skillId) {
        SkillFragment fragment = new SkillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("skillId", skillId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a ToolbarHost, toolbarHost stays null and showSkill sets no title.
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this))
               .plus(new FragmentModule(this))
               .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_skill, container, false);
        unbinder = ButterKnife.bind(this, v);
        presenter.attachView(this);
        headerBar = getActivity().findViewById(R.id.headerbar);

        if (getArguments() != null) {
            skillId = getArguments().getString("skillId");
        }
        // The adapter starts empty; showSkill and showSkillLevels fill it through updateLevels.
        adapter = new SkillLevelAdapter(getActivity(), new ArrayList<>(), this::onSkillLevelClicked);

        presenter.loadSkill(skillId);
        return v;
    }

    private void onSkillLevelClicked(View skillLevelView, SkillLevel skillLevel) {
        // The click is ignored unless the host is a SkillActivity, because openSkillLevel reads
        // that activity's skillManager.
        CastUtils.runIfInstance(getActivity(), SkillActivity.class, activity -> openSkillLevel(skillLevelView, skillLevel, activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView(this);
    }

    @Override
    public void showSkill(Skill skill, List<SkillLevel> skillLevels, int firstUnlockedPosition) {
        if (toolbarHost != null) {
            toolbarHost.setToolbarTitle(skill.getTitle(), null, false);
        }

        adapter.updateLevels(skillLevels, firstUnlockedPosition);

        // Color.parseColor throws IllegalArgumentException if the skill's colour string cannot be
        // parsed.
        int primaryColor = Color.parseColor(skill.getColor());
        // The header image is tinted with the darkened primary colour at half alpha.
        int tintColor = ColorUtils.adjustAlpha(ColorUtils.darken(primaryColor), 0.5f);
        skillListHeaderImageView.setColorFilter(tintColor);
        RequestCreator headerImageRequest = picasso.load(SkillSpec.getImageUrl(skill));
        headerImageRequest.fit();
        // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory cache for
        // this image.
        headerImageRequest.centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(skillListHeaderImageView, null);
        // updateHeaderForScroll later fades this same drawable by changing its alpha.
        headerDrawable = new ColorDrawable(primaryColor);
        ViewUtils.setBackground(headerBar, headerDrawable);

        RequestCreator iconImageRequest = picasso.load(SkillSpec.getIcon(skill));
        iconImageRequest.fit();
        iconImageRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
               .into(skillListImageView, null);
        Drawable circleDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.background_oval_white);
        circleDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        ViewUtils.setBackground(skillListImageViewContainer, circleDrawable);

        // The 208dp empty header keeps the list rows below the header image and icon until the
        // user scrolls.
        headerSpace = new Space(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UiUtil.dipToPx(208));
        headerSpace.setLayoutParams(params);

        // Added as a non-selectable header, so clicks on the spacer are not reported as item
        // clicks.
        skillListView.addHeaderView(headerSpace, null, false);
        skillListView.setAdapter(adapter);
        skillListView.setScrollViewCallbacks(this);
        // Sets the unscrolled state: a transparent bar with no elevation, a full-size icon and an
        // untranslated image.
        updateHeaderForScroll(0);
    }

    @Override
    public void showSkillLevels(List<SkillLevel> skillLevels, int firstUnlockedPosition) {
        adapter.updateLevels(skillLevels, firstUnlockedPosition);
    }

    @Override
    public void openSkillTrack(SkillTrack skillTrack) {
        startActivity(SkillTrackActivity.createIntentWithoutStart(getActivity(), skillTrack.getId()));
    }

    @Override public void onDownMotionEvent() {}
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateHeaderForScroll(scrollY);
    }

    /**
     * The fade factor is scrollY divided by the spacer height minus the bar height, capped at 1.
     * Example: spacer 624px and bar 168px give 456. A scrollY of 228 then gives factor 0.5, bar
     * alpha 127 and icon scale 1 − 0.75 = 0.25, and the image moves up by half of (624 −
     * status_margin). The factor stays 0 when scrollY ≤ 0 or before layout gives the spacer more
     * height than the bar.
     */
    private void updateHeaderForScroll(int scrollY) {
        float headerAlphaFactor = 0L;
        int headerScrollable = headerSpace.getHeight() - headerBar.getHeight();
        if (scrollY > 0 && headerScrollable > 0) {
            int adjustedScrollY = Math.max(scrollY, 0);
            headerAlphaFactor = (float) Math.min(adjustedScrollY, headerScrollable) / headerScrollable;
        }

        headerDrawable.setAlpha((int) (255 * headerAlphaFactor));
        ViewUtils.setBackground(headerBar, headerDrawable);
        // Elevation is applied only at full opacity. The current value is compared first so it is
        // set only when it changes.
        if (headerAlphaFactor == 1f) {
            if (ViewCompat.getTranslationZ(headerBar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setTranslationZ(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else {
            if (ViewCompat.getTranslationZ(headerBar) != 0f) {
                ViewCompat.setTranslationZ(headerBar, 0f);
            }
        }

        // The 1.5 multiplier shrinks the icon to zero at factor 2/3, before the bar is fully
        // opaque.
        float imageScaleAlphaFactor = Utils.clamp(1f - 1.5f * headerAlphaFactor, 0f, 1f);
        skillListImageViewContainer.setScaleX(imageScaleAlphaFactor);
        skillListImageViewContainer.setScaleY(imageScaleAlphaFactor);

        float parallaxMargin = getResources().getDimension(R.dimen.status_margin);
        int parallaxGap = (int)(headerSpace.getHeight() - parallaxMargin);
        skillListHeaderImageView.setTranslationY(-parallaxGap * headerAlphaFactor);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public String getScreenName() {
        return "SkillFragment";
    }

    /**
     * A locked level only shows a snackbar. The journey_unlock_before text is used when a current
     * track exists and canUnlockSkill accepts its id; otherwise journey_overwhelm is used. An
     * unlocked level is started from the activity with request code 1, so the result goes to
     * SkillActivity.onActivityResult.
     */
    private static void openSkillLevel(View view, SkillLevel skillLevel, SkillActivity activity) {
        if (skillLevel.getState() == SkillState.LOCKED) {
            SkillManager skillManager = activity.skillManager;
            if (skillManager.hasCurrentSkillTrack()
                    && skillManager.canUnlockSkill(skillManager.currentTrackId.get())) {
                SnackBarUtils.show(view, activity.getString(R.string.journey_unlock_before));
            } else {
                SnackBarUtils.show(view, activity.getString(R.string.journey_overwhelm));
            }
        } else {
            Ln.info("SkillActivity",
                    "onSkillLevelClicked Call skillLevelId: " + skillLevel.getId());
            Intent showSkillLevelIntent = SkillLevelActivity.createIntent(activity, skillLevel.getId());
            activity.startActivityForResult(showSkillLevelIntent, 1);
        }
    }
}
