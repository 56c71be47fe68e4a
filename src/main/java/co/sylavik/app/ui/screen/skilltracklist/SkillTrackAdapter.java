/*
 * Feeds a ListView of skill tracks, optionally split by two section headers into independent and
 * chapterized journeys. notifyDataSetChanged computes the header positions into a shared map, and
 * getCount, getViewType, getDataForPosition and getView all read that map to turn list positions
 * into data indices, so no headers appear until it has been called once. Journey rows are rendered
 * by JourneyViewHolder, which shows lock, progress and chapter state and can run a circular reveal
 * of the track description that later hides itself again. Header rows use a data-binding holder
 * and take their texts from the SectionHeader enum.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import android.animation.Animator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.databinding.RowSkillTrackSectionHeaderBinding;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackData;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackDataFactory;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SkillTrackAdapter extends BaseAdapter {

    /**
     * Image loader handed to every journey holder.
     */
    private final Picasso picasso;

    /**
     * Rows shown as journeys; adapter positions map onto indices of this list after subtracting
     * any headers before them.
     */
    private final List<SkillTrackData> skillTrackData;

    /**
     * Only its size is used, as an offset when placing the independent header.
     */
    private final List<SkillTrack>     skillTracks;

    private final SkillTrackAdapterListener listener;

    /**
     * Maps each shown header to its adapter position; it holds either no entry or both, since
     * notifyDataSetChanged puts them in together.
     */
    private final ArrayMap<SectionHeader, Integer> sectionHeaderPositions;

    /**
     * Whether any row is a sphere; headers can only be placed while this is true.
     */
    private boolean  hasSpheres;

    /**
     * Passed unboxed into every journey bind, so it has to be set before the first journey row is
     * drawn.
     */
    Boolean          comingSoon;

    @Override
    public Object getItem(int i) {
        return getDataForPosition(i);
    }

    /**
     * Row kinds; the ordinal doubles as the ListView view type, so a recycled view always carries
     * a holder of the matching kind.
     */
    enum Type {
        JOURNEY, SECTION_HEADER
    }

    /**
     * Header kinds, each carrying the string resources for its title and description.
     */
    public enum SectionHeader {
        //@formatter:off
        INDEPENDENT_JOURNEYS(R.string.skilltrack_list_independent_journeys,R.string.skilltrack_list_independent_journeys_description), CHAPTERIZED_JOURNEYS(R.string.skilltrack_list_chapterized_journeys,R.string.skilltrack_list_chapterized_journeys_description);
        //@formatter:on

        private final int titleRes;
        private final int descriptionRes;

        SectionHeader(int titleRes, int descriptionRes) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }

    }

    /**
     * Keeps the lists as given, so later changes to them show up after notifyDataSetChanged;
     * header positions are not computed here.
     */
    SkillTrackAdapter(Picasso picasso, List<SkillTrackData> skillTrackData, List<SkillTrack> skillTracks,
            SkillTrackAdapterListener listener) {
        this.picasso = picasso;
        this.skillTrackData = skillTrackData;
        this.listener = listener;
        this.sectionHeaderPositions = new ArrayMap<>(SectionHeader.values().length);
        hasSpheres = Iterables.any(this.skillTrackData, SkillTrackAdapter::isSphere);
        this.skillTracks = skillTracks;
    }

    private static boolean isSphere(SkillTrackData data) {
        return data.getSkillTrack().getType() == SkillTrackType.SPHERE;
    }

    /**
     * Recomputes header positions before notifying, so getCount and getView see the new layout.
     * The map is cleared on every call, and headers are stored only when a sphere
     * track lies at or after the independent header.
     */
    @Override
    public void notifyDataSetChanged() {
        // Recomputed because the list may have changed since construction.
        hasSpheres = Iterables.any(this.skillTrackData, SkillTrackAdapter::isSphereTrack);
        this.sectionHeaderPositions.clear();

        if (hasSpheres && !this.skillTrackData.isEmpty()) {

            // Set when a current onboarding track exists; it moves the independent header to the
            // skillTracks size.
            boolean hasOnboardingTrack = false;
            for (SkillTrackData data : this.skillTrackData) {
                if (data.getSkillTrack().isOnboarding() && data.isCurrent()) {
                    hasOnboardingTrack = true;
                    break;
                }
            }

            // Reading index 0 is valid here because of the isEmpty check above.
            boolean firstUnlocked = this.skillTrackData.get(0).isCurrent();

            int firstChapterizedPosition;
            int chapterizedHeaderPosition = 0;
            // Header offset is the skillTracks size with a current onboarding track, one more when
            // only the first row is current, otherwise 0. Example: 3 skill tracks, no current
            // onboarding track and a current first row give position 4.
            if (hasOnboardingTrack) {
                chapterizedHeaderPosition = skillTracks.size();
            } else if (firstUnlocked) {
                chapterizedHeaderPosition = skillTracks.size() + 1;
            }
            firstChapterizedPosition = -1;

            // Scans skillTrackData from that offset for the first sphere; e.g. with offset 4 and
            // the first sphere at index 6, the chapterized header lands at 7.
            for (int i = chapterizedHeaderPosition; i < skillTrackData.size(); i++) {
                if (this.skillTrackData.get(i).getSkillTrack().getType() == SkillTrackType.SPHERE) {
                    firstChapterizedPosition = i;
                    break;
                }
            }

            // With no sphere at or after the offset the map stays empty and the list shows no
            // headers.
            if (firstChapterizedPosition != -1) {
                sectionHeaderPositions.put(SectionHeader.INDEPENDENT_JOURNEYS, chapterizedHeaderPosition);
                sectionHeaderPositions.put(SectionHeader.CHAPTERIZED_JOURNEYS, firstChapterizedPosition + 1);
            }
        }
        // Called last so the ListView re-reads count and types only after the map is rebuilt.
        super.notifyDataSetChanged();
    }

    private static boolean isSphereTrack(SkillTrackData skillData) {
        return skillData.getSkillTrack().getType() == SkillTrackType.SPHERE;
    }

    @Override
    public int getCount() {
        // An empty data list yields no rows, whatever the map still holds.
        if (skillTrackData.isEmpty()) {
            return 0;
        }

        // Adds 0 or 2 header rows; e.g. 8 tracks with headers at 4 and 7 give 10 rows.
        return skillTrackData.size() + sectionHeaderPositions.size();
    }

    /**
     * Turns an adapter position into a data row by subtracting the headers before it; header
     * positions get an empty placeholder instead.
     */
    private SkillTrackData getDataForPosition(int position) {
        Type type = getViewType(position);
        switch (type) {
            case JOURNEY:
                // Without headers the position already is a data index.
                if (sectionHeaderPositions.size() != 0) {
                    final int independentHeader = sectionHeaderPositions.get(SectionHeader.INDEPENDENT_JOURNEYS);
                    final int chapterizedHeader = sectionHeaderPositions.get(SectionHeader.CHAPTERIZED_JOURNEYS);
                    if (independentHeader != position && chapterizedHeader != position) {
                        // Example with headers at 4 and 7: position 2 stays 2, position 5 becomes
                        // 4, position 8 becomes 6.
                        if (position >= independentHeader) {
                            if (position < chapterizedHeader) {
                                // minus the first section header.
                                position = position - 1;
                            } else {
                                // minus the two section headers.
                                position = position - 2;
                            }
                        }
                    } else {
                        throw new IllegalStateException(
                                "Don't use mapToLocalPosition for Type.SECTION_HEADER " + "(position=" + position
                                        + ", independentHeader="
                                        + independentHeader + ", chapterizedHeader=" + chapterizedHeader + ").");
                    }
                }
                return skillTrackData.get(position);
            case SECTION_HEADER:
                // Header rows carry no data, so each call returns a fresh empty placeholder.
                return SkillTrackDataFactory.createEmpty();
            default:
                throw new IllegalStateException("Unhandled type.");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the Type ordinals that getItemViewType returns.
        return Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position).ordinal();
    }

    /**
     * A position is a header only if it equals a stored header position; every other position,
     * including all of them when no headers are stored, is a journey.
     */
    private Type getViewType(int position) {
        for (Integer sectionPosition : this.sectionHeaderPositions.values()) {
            if (position == sectionPosition) {
                return Type.SECTION_HEADER;
            }
        }
        return Type.JOURNEY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Type type = getViewType(position);

        switch (type) {

            case JOURNEY:
                View itemView;
                JourneyViewHolder journeyViewHolder;
                // A new row stores its holder as the view tag; a recycled convertView already
                // carries a holder of the same kind, because the ListView recycles views only
                // within one view type.
                if (convertView == null) {
                    journeyViewHolder = JourneyViewHolder.create(parent, picasso, listener);
                    itemView = journeyViewHolder.itemView;
                    itemView.setTag(journeyViewHolder);
                } else {
                    itemView = convertView;
                    journeyViewHolder = (JourneyViewHolder) itemView.getTag();
                }
                // Bound on every call, since a recycled row still shows its previous track.
                journeyViewHolder.bind(parent.getContext(), getDataForPosition(position), comingSoon);
                return itemView;
            case SECTION_HEADER:
                View headerView;
                SectionHeaderViewHolder headerViewHolder;
                if (convertView == null) {
                    headerViewHolder = SectionHeaderViewHolder.create(parent);
                    headerView = headerViewHolder.binding.getRoot();
                    headerView.setTag(headerViewHolder);
                } else {
                    headerView = convertView;
                    headerViewHolder = (SectionHeaderViewHolder) headerView.getTag();
                }

                // Finds which header owns this position in order to pick its texts.
                for (Map.Entry<SectionHeader, Integer> entry : sectionHeaderPositions.entrySet()) {
                    if (entry.getValue() == position) {
                        final SectionHeader sectionHeader = entry.getKey();
                        // The separator is hidden only when the header is the very first row.
                        headerViewHolder.binding.separator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                        headerViewHolder.binding.title.setText(sectionHeader.titleRes);
                        headerViewHolder.binding.description.setText(sectionHeader.descriptionRes);
                        return headerView;
                    }
                }
                // Thrown when no stored header sits at this position.
                throw new IllegalStateException("Illegal position for header");

            default:
                return convertView;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Receives the data row of a clicked card.
     */
    public interface SkillTrackAdapterListener {
        void onSkillTrackClicked(final SkillTrackData data);
    }

    /**
     * Holds one journey row's views plus the state of its reveal animation, and is reused across
     * binds while its row is recycled.
     */
    public static class JourneyViewHolder {
        @BindView(R.id.trackimageView)
        ImageView             trackimageView;
        @BindView(R.id.journey_locked_image)
        ImageView             journeyLockedImageView;
        @BindView(R.id.track_title)
        RobotoTextView        trackTitle;
        @BindView(R.id.track_subtitle)
        RobotoTextView        trackSubtitle;
        @BindView(R.id.track_progression)
        RobotoTextView        trackProgression;
        @BindView(R.id.locked_message)
        RobotoTextView        lockedMessage;
        @BindView(R.id.main_card_view)
        CardView              mainCardView;
        @BindView(R.id.current_journey_text)
        View                  currentJourney;
        @BindView(R.id.journey_info)
        ImageView             journeyInfo;
        @BindView(R.id.reveal_layout)
        RevealFrameLayout     revealLayout;
        @BindView(R.id.reveal_view)
        FrameLayout           revealView;
        @BindView(R.id.journey_description)
        RobotoTextView        journeyDescription;

        /**
         * Root of the inflated row; getView stores this holder as its tag.
         */
        View                  itemView;
        Picasso               picasso;
        private final SkillTrackAdapterListener listener;
        private SkillTrackData skillTrackData;
        /**
         * True from the start of a reveal until its hide animation ends or the view is found
         * detached; it blocks new reveals and keeps the revealed look on rebind.
         */
        boolean               animating;
        /**
         * Whether revealLayout is in a window, updated by the listener added in setRevealVisible
         * and checked before scheduling or running the hide.
         */
        boolean               attached = true;
        /**
         * Keeps a rebind from adding a second attach listener.
         */
        private boolean       attachListenerAdded;

        private JourneyViewHolder(View itemView, Picasso picasso, SkillTrackAdapterListener listener) {
            this.itemView = itemView;
            this.picasso = picasso;
            this.listener = listener;

            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        public static JourneyViewHolder create(ViewGroup parent, Picasso picasso, SkillTrackAdapterListener listener) {
            // Inflated with attachToRoot false so the ListView can add the row itself.
            return new JourneyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_skill_track, parent, false), picasso, listener);
        }

        public final void bind(final Context context, final SkillTrackData skillTrackData, boolean comingSoon) {
            // Stored first because setRevealVisible and the click handler read this field.
            this.skillTrackData = skillTrackData;


            // fit() makes Picasso wait for the view's measured size and resize to it, centerCrop
            // fills that size, and the null callback means no result is reported.
            RequestCreator creator = picasso.load(skillTrackData.getSkillTrack().getImage());
            creator.fit();
            creator.centerCrop().into(trackimageView, null);


            // Unreleased sphere: it is locked and gets the reveal and a grey image, with no
            // progress or current badge.
            if (skillTrackData.getSkillTrack().getType() == SkillTrackType.SPHERE
                    && !skillTrackData.getSkillTrack().isReleased()) {
                trackProgression.setVisibility(View.GONE);
                setRevealVisible(context, true);
                // With comingSoon true the lock uses the completed triforce icon, otherwise the
                // incomplete one.
                setLockedImage(true, comingSoon);
                trackimageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40pc));
                trackTitle.setText(skillTrackData.getSkillTrack().getTitle());
                if (comingSoon) {
                    trackSubtitle.setText(context.getString(R.string.locked_journey_coming_soon));
                } else {
                    trackSubtitle.setText(Strings.toDisplayText(
                            context.getString(R.string.track_chapter, skillTrackData.getSkillTrack().getChapter())));
                }
                // INVISIBLE rather than GONE keeps the space the badge takes in the layout.
                currentJourney.setVisibility(View.INVISIBLE);
            } else {

                boolean showReveal = false;

                // Only rows that are neither current nor onboarding get a lock, a FREE track still
                // shows none, and only a sphere also gets the reveal.
                if (!skillTrackData.isCurrent() && !skillTrackData.getSkillTrack().isOnboarding()) {
                    setLockedImage(skillTrackData.getSkillTrack().getType() != SkillTrackType.FREE, comingSoon);

                    if (skillTrackData.getSkillTrack().getType() == SkillTrackType.SPHERE) {
                        showReveal = true;
                    } else {
                        showReveal = false;
                    }
                } else {
                    // Current or onboarding rows show no lock.
                    setLockedImage(false, false);
                }

                // Called with false as well, so a recycled row that had the reveal loses it.
                setRevealVisible(context, showReveal);

                // always show track name
                trackTitle.setVisibility(View.VISIBLE);
                trackTitle.setText(skillTrackData.getSkillTrack().getTitle());
                trackTitle.setAlpha(1f);

                // always show description
                trackSubtitle.setVisibility(View.VISIBLE);
                trackSubtitle.setText(skillTrackData.getSkillTrack().getSubtitle());
                trackSubtitle.setAlpha(1f);

                // Progress is hidden only for a non-current row at 0; a current row at 0 still
                // shows 0%.
                if (skillTrackData.getProgress() == 0 && !skillTrackData.isCurrent()) {
                    trackProgression.setVisibility(View.GONE);
                } else {
                    // show progress
                    trackProgression.setVisibility(View.VISIBLE);
                    trackProgression.setText(skillTrackData.getProgress() + "%");
                }

                // Current rows show the image in full colour; the others get the same dark tint as
                // locked spheres.
                if (skillTrackData.isCurrent()) {
                    // remove gray color filter
                    trackimageView.setColorFilter(null);
                } else {
                    // color gray filter
                    trackimageView.setColorFilter(trackimageView.getContext().getResources()
                            .getColor(R.color.black_40pc));
                }


                // With comingSoon set, a non-current row whose unlock date is still ahead gets its
                // subtitle replaced by that date in the standard day format; without it, a
                // released but non-current sphere shows its chapter instead of the subtitle.
                if (comingSoon) {

                    if (skillTrackData.getUnlockDate().isPresent()
                            && skillTrackData.getUnlockDate().get().isAfter(DateTimeProvider.now())
                            && !skillTrackData.isCurrent()) {

                        final DateTimeFormatter formatter = DateTimeFormat.forPattern(
                                context.getString(R.string.day_format_standard));
                        trackSubtitle.setText(context.getString(R.string.locked_journey_starting_in,
                                skillTrackData.getUnlockDate().get().toString(formatter)));
                    }
                } else if (skillTrackData.getSkillTrack().getType() == SkillTrackType.SPHERE
                        && skillTrackData.getSkillTrack().isReleased() && !skillTrackData.isCurrent()) {
                    trackSubtitle.setText(Strings.toDisplayText(
                            context.getString(R.string.track_chapter, skillTrackData.getSkillTrack().getChapter())));
                }

                // GONE here, unlike the INVISIBLE used for unreleased spheres.
                currentJourney.setVisibility(skillTrackData.isCurrent() ? View.VISIBLE : View.GONE);
            }

            // Set on each bind; the handler reads the stored data, so a recycled row reports the
            // track it shows now.
            mainCardView.setOnClickListener(this::onTrackClicked);
        }

        private void onTrackClicked(View view) {
            listener.onSkillTrackClicked(this.skillTrackData);
        }

        /**
         * Shows or hides the lock icon; comingSoon only picks which drawable is shown.
         */
        private void setLockedImage(boolean showLock, boolean comingSoon) {
            if (showLock) {
                journeyLockedImageView.setImageResource(
                        comingSoon ? R.drawable.ic_triforce_completed : R.drawable.ic_triforce_incomplete);
                journeyLockedImageView.setVisibility(View.VISIBLE);
            } else {
                journeyLockedImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the info button and reveal area for the stored data, or hides all of it.
         */
        private void setRevealVisible(Context context, boolean showReveal) {
            if (showReveal) {
                revealLayout.setVisibility(View.VISIBLE);
                journeyInfo.setVisibility(View.VISIBLE);
                // SRC_IN keeps the icon's shape and replaces its colour with white.
                journeyInfo.setColorFilter(ContextCompat.getColor(context, R.color.white),
                        PorterDuff.Mode.SRC_IN);

                // The background is tinted with the track's colour string; Color.parseColor throws
                // IllegalArgumentException for a string it cannot read as a colour.
                Drawable background = ContextCompat.getDrawable(context,
                        R.drawable.background_reveal_congrat);

                background.setColorFilter(Color.parseColor(skillTrackData.getSkillTrack().getColor()),
                        PorterDuff.Mode.SRC_IN);

                ViewUtils.setBackground(revealView, background);

                // The info text is used when present; a null or empty one falls back to the track
                // description.
                if (Strings.isNullOrEmpty(skillTrackData.getSkillTrack().getInfoText())) {
                    this.journeyDescription.setText(skillTrackData.getSkillTrack().getDescription());
                } else {
                    this.journeyDescription.setText(skillTrackData.getSkillTrack().getInfoText());
                }

                // Keep the revealed state while an animation is running
                if (animating) {
                    this.journeyDescription.setVisibility(View.VISIBLE);
                    this.revealView.setVisibility(View.VISIBLE);
                    this.trackTitle.setAlpha(0f);
                    this.trackSubtitle.setAlpha(0f);
                } else {
                    // Otherwise the row starts closed: description and reveal hidden but still
                    // taking space, title and subtitle fully opaque.
                    this.journeyDescription.setVisibility(View.INVISIBLE);
                    this.trackTitle.setAlpha(1f);
                    this.trackSubtitle.setAlpha(1f);
                    this.revealView.setVisibility(View.INVISIBLE);
                }

                // The holder is reused across binds, so the listener is registered only the first
                // time.
                if (!attachListenerAdded) {
                attachListenerAdded = true;
                revealLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        attached = true;
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        attached = false;
                    }
                });
                }

                journeyInfo.setOnClickListener(this::onInfoClicked);
            } else {
                // The attach listener stays registered, so attached keeps tracking the layout.
                revealLayout.setVisibility(View.GONE);
                journeyInfo.setVisibility(View.GONE);
                journeyDescription.setVisibility(View.GONE);
            }
        }

        private void onInfoClicked(View view) {
            // Taps are ignored while a reveal or its pending hide is in progress, since animating
            // stays true through the delay.
            if (!animating) {
                runRevealAnimation(this.journeyInfo, this.revealView, this.journeyDescription,
                        this.journeyLockedImageView,
                        this.trackTitle, this.trackSubtitle, false, new ViewAnimationUtils.AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Only a still-attached row schedules the hide; a detached one
                                // just clears the flag so its next tap works.
                                if (attached) {
                                    // Make description disappear after 30s
                                    Handler handler = new Handler();
                                    // new Handler() uses the looper of the thread running this
                                    // callback, so the delayed hide runs on that same thread.
                                    handler.postDelayed(this::resetRevealState, 30_000);
                                } else {
                                    animating = false;
                                }
                            }

                            private void resetRevealState() {
                                // Rechecked after the delay because the row may have left the
                                // window meanwhile; in that case the flag is cleared at once with
                                // no animation.
                                if (attached) {
                                    // Same views with rotate true: shrinks the reveal and fades
                                    // the titles back in, and animating clears only when this
                                    // reverse ends.
                                    runRevealAnimation(SkillTrackAdapter.JourneyViewHolder.this.journeyInfo,
                                            SkillTrackAdapter.JourneyViewHolder.this.revealView,
                                            SkillTrackAdapter.JourneyViewHolder.this.journeyDescription,
                                            SkillTrackAdapter.JourneyViewHolder.this.journeyLockedImageView,
                                            SkillTrackAdapter.JourneyViewHolder.this.trackTitle,
                                            SkillTrackAdapter.JourneyViewHolder.this.trackSubtitle, true,
                                            new ViewAnimationUtils.AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(
                                                        Animator animation) {
                                                    animating = false;
                                                }
                                            });
                                } else {
                                    animating = false;
                                }
                            }
                        });
            }
        }

        /**
         * Runs the circular reveal of the reveal view from the center of the info button, fading the track texts out
         * and the description in, or the reverse when {@code rotate} is true.
         * @param revealButton view whose center is the origin of the reveal.
         * @param revealView reveal view.
         * @param revealTextView reveal text view.
         * @param lockedImageView locked triforce image.
         * @param trackTitle track title.
         * @param trackSubtitle track subtitle.
         * @param rotate true to hide the revealed view again.
         * @param listener notified when the animation starts and ends.
         */
        public final void runRevealAnimation(
                View revealButton, View revealView,
                RobotoTextView revealTextView, View lockedImageView, RobotoTextView trackTitle,
                RobotoTextView trackSubtitle,
                boolean rotate, Animator.AnimatorListener listener) {

            // get the center for the clipping circle
            final int cx = (revealButton.getLeft() + revealButton.getRight()) / 2;
            // getLeft, getRight, getTop and getBottom are relative to the button's parent; e.g.
            // left 20 and right 60 give cx 40.
            final int cy = (revealButton.getTop() + revealButton.getBottom()) / 2;

            int finalRadius = 0;
            int startRadius = 0;

            // The radius is the larger side of revealView: e.g. 300 by 120 gives 300, growing from
            // 0 to 300 when revealing and shrinking from 300 to 0 when rotate is true.
            if (rotate) {
                startRadius = Math.max(revealView.getWidth(), revealView.getHeight());
            } else {
                finalRadius = Math.max(revealView.getWidth(), revealView.getHeight());
            }

            // create the animator for this view
            final SupportAnimator anim = ViewAnimationUtils
                    .createCircularReveal(revealView, cx, cy, startRadius, finalRadius);

            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            // The fades below start 500 ms in and last 300 to 500 ms, so the title fade-in can run
            // past the end of this 900 ms reveal.
            anim.setDuration(900);

            anim.addListener(new ViewAnimationUtils.SupportAnimatorListenerAdapter() {

                @Override
                public final void onAnimationEnd() {
                    // After the shrink the view is hidden, so it stays closed once the clipping
                    // stops.
                    if (rotate) revealView.setVisibility(View.INVISIBLE);
                    // The wrapped listener receives null in place of an Animator, so its callbacks
                    // must not use that argument.
                    listener.onAnimationEnd(null);
                }

                @Override
                public final void onAnimationStart() {
                    // Notified before any view changes, which is where onInfoClicked sets
                    // animating.
                    listener.onAnimationStart(null);
                    if (revealView != null) {

                        // Show the reveal view and the description only when revealing
                        if (!rotate) {
                            // The text starts transparent so it can fade in over the growing
                            // reveal.
                            revealTextView.setAlpha(0.0f);
                            revealView.setVisibility(View.VISIBLE);
                            revealTextView.setVisibility(View.VISIBLE);
                        }

                        if (!rotate) {
                            lockedImageView.animate().alpha(0.0f).setDuration(300).setStartDelay(500).start();
                            trackTitle.animate().alpha(0.0f).setDuration(300).setStartDelay(500).start();
                            trackSubtitle.animate().alpha(0.0f).setDuration(300).setStartDelay(500).start();
                            revealTextView.animate().alpha(1.0f).setDuration(400).setStartDelay(500).start();
                        } else {
                            lockedImageView.animate().alpha(1.0f).setDuration(300).setStartDelay(500).start();
                            trackTitle.animate().alpha(1.0f).setDuration(500).setStartDelay(500).start();
                            trackSubtitle.animate().alpha(1.0f).setDuration(500).setStartDelay(500).start();
                            // No start delay here, unlike the other fades, so the description
                            // fades out while the reveal shrinks.
                            revealTextView.animate().alpha(0.0f).setDuration(300).start();
                        }
                    }
                }
            });

            // start the animation
            anim.start();
        }

    }

    /**
     * Wraps the generated binding of a header row; getView stores it as the row's tag.
     */
    public static class SectionHeaderViewHolder {
        final RowSkillTrackSectionHeaderBinding binding;

        private SectionHeaderViewHolder(RowSkillTrackSectionHeaderBinding binding) {
            this.binding = binding;
        }


        public static SectionHeaderViewHolder create(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final RowSkillTrackSectionHeaderBinding binding = DataBindingUtil
                    .inflate(inflater, R.layout.row_skill_track_section_header, parent, false);
            return new SectionHeaderViewHolder(binding);
        }
    }
}
