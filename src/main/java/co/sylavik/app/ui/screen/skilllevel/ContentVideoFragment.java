/*
 * Hosts a two-page vertical pager for one skill level: page 0 is a video page and page 1 a content
 * page, and both are built from the same skillLevelId argument. The video page calls back through
 * onSlideDownClicked to move to page 1. Once page 1 is selected, paging is switched off through
 * setPagingEnabled(false) and the video's music is released. After 500 ms the host activity's
 * keyboard is hidden, if that activity implements SkillLevelToolbarHost.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.views.VerticalViewPager;
import co.sylavik.mmf.app.R;

public class ContentVideoFragment extends BaseFragment implements VideoFragment.OnSlideDownClickedListener {
    private VerticalViewPager viewPager;

    @Override
    public String getScreenName() {
        return "ContentVideoFragment";
    }

    /**
     * The id is stored under the key "skillLevelId", which onCreate reads back; a null id is
     * stored as it is.
     */
    public static Fragment newInstance(String skillLevelId) {
        Bundle args = new Bundle();
        ContentVideoFragment contentVideoFragment = new ContentVideoFragment();
        args.putString("skillLevelId", skillLevelId);
        contentVideoFragment.setArguments(args);
        return contentVideoFragment;
    }

    private String skillLevelId;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //custom anim used for screen with video.
        getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        // Without arguments skillLevelId stays null and is still passed to both child pages.
        if (getArguments() != null) {
            skillLevelId = getArguments().getString("skillLevelId");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new VerticalViewPager(getActivity());
        // The anonymous page listener below captures this local, which refers to the same pager as
        // the field.
        VerticalViewPager viewPager = this.viewPager;
        VideoFragment videoFragment = VideoFragment.newInstance(skillLevelId);

        ContentFragment contentFragment = ContentFragment.newInstance(skillLevelId, false);
        videoFragment.slideDownListener = this;
        // Views without an id don't have their state saved, so giving the pager one lets its
        // current page survive recreation.
        viewPager.setId(android.R.id.content);

        // The order of addFragment fixes the page indices: video is 0 and content is 1.
        // onPageSelected and onSlideDownClicked rely on that order.
        ViewPagerFragmentAdapter.Holder holder = new ViewPagerFragmentAdapter.Holder(getChildFragmentManager())
                .addFragment(videoFragment)
                .addFragment(contentFragment);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(holder.manager, holder.fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 keeps paging enabled; selecting position 1 gives canScroll false.
                boolean canScroll = position == 0;
                viewPager.setPagingEnabled(canScroll);
                if (!canScroll) {
                    videoFragment.releaseMusic();
                    // The Handler binds to the calling thread's looper, here the main thread, and
                    // runs the keyboard hide 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            if(toolbarHost != null) {
                                toolbarHost.hideKeyboard();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return this.viewPager;
    }

    @Override
    public void onSlideDownClicked() {
        // Advances only from page 0 to page 1; on page 1 the click does nothing.
        int i = this.viewPager.getCurrentItem();
        if (i == 0) {
            this.viewPager.setCurrentItem(++i);
        }
    }

    @Override public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // A video page restored after recreation is not the instance built in onCreateView, so it
        // gets the slide-down listener here.
        if (childFragment instanceof VideoFragment) {
            ((VideoFragment) childFragment).slideDownListener = this;
        }
    }

    /**
     * Set in onAttach only when the host context implements SkillLevelToolbarHost, otherwise it
     * stays null.
     */
    SkillLevelToolbarHost toolbarHost;
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SkillLevelToolbarHost) {
            toolbarHost = (SkillLevelToolbarHost) context;
        }
    }
}
