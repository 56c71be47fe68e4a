/*
 * Builds the editorial screen model from the editorial config: an optional full-bleed card plus an
 * ordered list of card collections. Each card config resolves to a training card, a skill-track
 * card, a challenge card or a card built only from config values. A card whose referenced training
 * or track is missing from its repository is dropped, and a collection with no remaining cards is
 * dropped too. For entity-backed cards, non-null config values override the entity's title,
 * subtitle and image, and titles and subtitles pass through the keyword processor. A collection is
 * reordered by status and date only when every card in it carries live-challenge info.
 */
package co.sylavik.shared.mvp.editorial;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.EditorialDataItem;
import co.sylavik.shared.mvp.editorial.model.LiveChallengeInfo;
import co.sylavik.shared.ruleengine.data.editorial.EditorialCardCollectionConfig;
import co.sylavik.shared.ruleengine.data.editorial.EditorialCardConfig;
import co.sylavik.shared.ruleengine.data.editorial.EditorialConfig;
import co.sylavik.shared.ruleengine.data.editorial.EditorialThemeType;
import co.sylavik.shared.util.KeywordProcessor;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EditorialDataProvider {
    private final EditorialConfigProvider editorialConfigProvider;
    private final TrainingRepository trainingRepository;
    private final SkillTrackRepository skillTrackRepository;
    private final KeywordProcessor keywordProcessor;
    private final LiveChallengeManager liveChallengeManager;

    public EditorialDataProvider(EditorialConfigProvider editorialConfigProvider,
                                 TrainingRepository trainingRepository,
                                 SkillTrackRepository skillTrackRepository,
                                 KeywordProcessor keywordProcessor,
                                 LiveChallengeManager liveChallengeManager) {
        this.editorialConfigProvider = editorialConfigProvider;
        this.trainingRepository = trainingRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.keywordProcessor = keywordProcessor;
        this.liveChallengeManager = liveChallengeManager;
    }

    /**
     * Returns empty only when no editorial config is available; otherwise the result is always
     * present, even with a null full-bleed card and no collections, because ofNullable wraps a
     * newly created object.
     */
    public Optional<EditorialDataItem> getEditorialData() {
        RuntimeAssert.assertInBackground();
        Optional<EditorialConfig> maybeEditorialConfig = this.editorialConfigProvider.getEditorialConfig();
        if (maybeEditorialConfig.isEmpty()) {
            return Optional.empty();
        }
        EditorialConfig editorialConfig = maybeEditorialConfig.get();

        //DataItem for fullbleed
        EditorialCardItem fullBleedCard = null;
        // A missing full-bleed config and a full-bleed card whose entity cannot be found both
        // leave fullBleedCard null.
        if (editorialConfig.getFullBleedCard() != null) {
            Optional<EditorialCardItem> card = buildCard(editorialConfig.getFullBleedCard());
            fullBleedCard = card.orNull();
        }

        //DataItem for collections
        List<EditorialCardCollectionItem> collectionItems = new ArrayList<>();
        // Collections keep their config order, and any collection that builds to empty is skipped.
        for (EditorialCardCollectionConfig collectionConfig : editorialConfig.getCollections()) {
            Optional<EditorialCardCollectionItem> collectionItem = buildCollection(collectionConfig);
            if (collectionItem.isPresent()) {
                collectionItems.add(collectionItem.get());
            }
        }

        return Optional.ofNullable(new EditorialDataItem(fullBleedCard, collectionItems, editorialConfig.getVersion()));
    }

    /**
     * Cards are built in config order; builderItems stays empty only if no card config could be
     * resolved.
     */
    private Optional<EditorialCardCollectionItem> buildCollection(EditorialCardCollectionConfig collectionConfig) {
        List<EditorialCardItem> builderItems = new ArrayList<>();

        for (EditorialCardConfig cardConfig : collectionConfig.getCards()) {
            Optional<EditorialCardItem> maybeCard = buildCard(cardConfig);
            if (maybeCard.isPresent()) {
                builderItems.add(maybeCard.get());
            }
        }
        if (builderItems.isEmpty()) {
            return Optional.empty();
        }

        //retrieve the parameters from the collectionConfig.
        String collectionTitle = keywordProcessor.process(collectionConfig.getTitle());
        // sortCards may return the same list unchanged when not every card is a live challenge.
        List<EditorialCardItem> items = sortCards(builderItems);

        //build the data
        EditorialCardCollectionItem collectionItem = new EditorialCardCollectionItem(collectionTitle, collectionConfig.getType(),
                items, collectionConfig.getDeeplinkText(),
                collectionConfig.getDeeplink());
        return Optional.of(collectionItem);
    }

    private Optional<EditorialCardItem> buildCard(EditorialCardConfig cardConfig) {
        // Branch order decides the card kind. The training id is checked first, then the
        // skill-track id, then the challenge id, so a config with both a training id and a
        // challenge id becomes a training card.
        if (cardConfig.getTrainingId() != null) {

            // get the parameters
            Training training = trainingRepository.getById(cardConfig.getTrainingId());
            // An unknown training id drops the card instead of failing the whole editorial build.
            if (training == null) {
                // training-id unexisting
                return Optional.empty();
            }

            // Config values take priority, e.g. a null config title falls back to the training's
            // name before keyword processing.
            String title = cardConfig.getTitle() != null ? cardConfig.getTitle() : training.getName();
            title = keywordProcessor.process(title);
            String subtitle = cardConfig.getSubtitle() != null ? cardConfig.getSubtitle() : training.getSubtitle();
            subtitle = keywordProcessor.process(subtitle);
            String imagePath = cardConfig.getImage() != null ? cardConfig.getImage() : training.getImage();

            String id = training.getId();
            //build the data
            //Editorial Card's Theme set to DARK in case of Training
            EditorialCardItem.Builder builderItem = new EditorialCardItem.Builder();
            builderItem.image = imagePath;
            builderItem.title = title;
            builderItem.subtitle = subtitle;
            builderItem.label = cardConfig.getLabel();
            // Training cards always use the DARK theme and ignore any theme in the card config.
            builderItem.theme = EditorialThemeType.DARK;
            builderItem.color = training.getPlaceholderColor();
            builderItem.premium = training.isPremium();
            builderItem.trainingId = id;
            builderItem.deeplink = cardConfig.getDeeplink();
            return Optional.of(builderItem.build());
        }
        else if (cardConfig.getSkillTrackId() != null) {
            // get the parameters
            SkillTrack skillTrack = skillTrackRepository.getById(cardConfig.getSkillTrackId());
            if (skillTrack == null) {
                // track-id unexisting
                return Optional.empty();
            }

            String title = cardConfig.getTitle() != null ? cardConfig.getTitle() : skillTrack.getTitle();
            title = keywordProcessor.process(title);
            String subtitle = cardConfig.getSubtitle() != null ? cardConfig.getSubtitle() : skillTrack.getSubtitle();
            subtitle = keywordProcessor.process(subtitle);
            String imagePath = cardConfig.getImage() != null ? cardConfig.getImage() : skillTrack.getImage();

            // build the data
            //Editorial Card's Theme set to DARK in case of SkillTrack
            EditorialCardItem.Builder builderItem = new EditorialCardItem.Builder();
            builderItem.image = imagePath;
            builderItem.title = title;
            builderItem.subtitle = subtitle;
            builderItem.label = cardConfig.getLabel();
            builderItem.theme = EditorialThemeType.DARK;
            builderItem.color = skillTrack.getColor();
            // Skill-track cards are marked premium only when the track type is SPHERE.
            builderItem.premium = skillTrack.getType() == SkillTrackType.SPHERE;
            builderItem.skillTrackId = skillTrack.getId();
            builderItem.deeplink = cardConfig.getDeeplink();
            return Optional.of(builderItem.build());
        } else if (cardConfig.getChallengeId() != null) {
            String challengeId = cardConfig.getChallengeId();

            // get the parameters
            SkillTrack challengeTrack = skillTrackRepository.getById(challengeId);
            if (challengeTrack == null) {
                return Optional.empty();
            }

            String title = cardConfig.getTitle() != null ? cardConfig.getTitle() : challengeTrack.getTitle();
            title = keywordProcessor.process(title);
            String subtitle = cardConfig.getSubtitle() != null ? cardConfig.getSubtitle() : challengeTrack.getSubtitle();
            subtitle = keywordProcessor.process(subtitle);
            String imagePath = cardConfig.getImage() != null ? cardConfig.getImage() : challengeTrack.getImage();

            // The CTA color goes only into the live-challenge info; the card's own color is the
            // track's regular color.
            final String cardColor = challengeTrack.getCtaColor();

            Optional<LiveChallengeInfo> liveChallengeInfo;
            // Live-challenge info is attached only for live challenges; its presence on every card
            // is what enables sorting in sortCards.
            if (liveChallengeManager.isLiveChallenge(challengeId)) {
                liveChallengeInfo = Optional.of(LiveChallengeInfo.create(liveChallengeManager.getStatus(challengeId),
                        liveChallengeManager.getChallengeData(challengeId),
                        liveChallengeManager.isUserSubscribed(challengeId), cardColor, liveChallengeManager.getParticipantCount(challengeId)));
            } else {
                liveChallengeInfo = Optional.empty();
            }

            // build the data
            EditorialCardItem.Builder builderItem = new EditorialCardItem.Builder();
            builderItem.image = imagePath;
            builderItem.title = title;
            builderItem.subtitle = subtitle;
            builderItem.label = cardConfig.getLabel();
            // Challenge cards always use the LIGHT theme, unlike training and skill-track cards.
            builderItem.theme = EditorialThemeType.LIGHT;
            builderItem.color = challengeTrack.getColor();
            builderItem.challengeId = challengeTrack.getId();
            builderItem.deeplink = cardConfig.getDeeplink();
            builderItem.liveChallengeInfo = liveChallengeInfo;

            return Optional.of(builderItem.build());
        } else {
            // get the parameters
            String title = cardConfig.getTitle();
            title = keywordProcessor.process(title);
            String subtitle = cardConfig.getSubtitle();
            subtitle = keywordProcessor.process(subtitle);
            String imagePath = cardConfig.getImage();

            //build the data
            EditorialCardItem.Builder builderItem = new EditorialCardItem.Builder();
            builderItem.image = imagePath;
            builderItem.title = title;
            builderItem.subtitle = subtitle;
            builderItem.label = cardConfig.getLabel();
            builderItem.theme = cardConfig.getTheme();
            builderItem.color = cardConfig.getPrimaryColor();
            builderItem.deeplink = cardConfig.getDeeplink();
            return Optional.of(builderItem.build());
        }
    }

    /**
     * Sorting runs only when every card has live-challenge info, because the comparators call
     * get() on it; a single non-live card keeps the config order. An empty list passes the check
     * and sorts to an empty list.
     */
    private static List<EditorialCardItem> sortCards(List<EditorialCardItem> items) {
        // Check if we need sorting
        for (EditorialCardItem i : items) {
            if (!i.liveChallengeInfo.isPresent()) {
                // Not all items are live challenges, sorting is disabled
                return items;
            }
        }

        // The list is ordered by status group, with ties broken by date.
        return FluentIterable.from(items).toSortedList(EditorialDataProvider::compareCards);
    }

    private static final Comparator<EditorialCardItem> STATUS_ORDER_COMPARATOR = (o1, o2) -> compareStatusGroup(o1, o2);

    private static final Comparator<EditorialCardItem> DATE_COMPARATOR = (o1, o2) -> compareByDate(o1, o2);

    /**
     * Example: an OPEN card against an UPCOMING card gives 0 - 1 = -1, so the open card comes
     * first; two OPEN cards tie on group and are ordered by end date.
     */
    private static int compareCards(EditorialCardItem o1, EditorialCardItem o2) {
        // Group live challenges together
        return ComparisonChain.start()
                .compare(o1, o2, STATUS_ORDER_COMPARATOR)
                .compare(o1, o2, DATE_COMPARATOR)
                .result();
    }

    /**
     * Groups range only from 0 to 2, so the subtraction cannot overflow.
     */
    private static int compareStatusGroup(EditorialCardItem item1, EditorialCardItem item2) {
        return getStatusGroup(item1.liveChallengeInfo.get().getStatus()) - getStatusGroup(item2.liveChallengeInfo.get().getStatus());
    }



    // The date used for both items is chosen by the first item's status
    private static int compareByDate(EditorialCardItem item1, EditorialCardItem item2) {
        LiveChallengeInfo data1 = item1.liveChallengeInfo.get();
        LiveChallengeInfo data2 = item2.liveChallengeInfo.get();
        LiveChallengeStatus status = data1.getStatus();
        // Open, joined and closed challenges are ordered by earlier end date first; upcoming ones
        // by earlier start date first.
        switch (status) {
            case OPEN:
            case JOINED:
            case CLOSED:
                return data1.getData().getEndDate().compareTo(data2.getData().getEndDate());
            case UPCOMING:
            case UPCOMING_SUBSCRIBED:
                return data1.getData().getStartDate().compareTo(data2.getData().getStartDate());
            // Any status not listed above throws, so a new status value must be added here and in
            // getStatusGroup.
            default:
                throw new IllegalStateException("Unhandled LiveChallengeStatus value=" + status.name());
        }
    }

    /**
     * Active challenges (OPEN, JOINED) form group 0, upcoming ones group 1 and CLOSED group 2,
     * which gives the display order active, upcoming, closed.
     */
    private static int getStatusGroup(LiveChallengeStatus status) {
        switch (status) {
            case OPEN:
            case JOINED:
                return 0;
            case UPCOMING:
            case UPCOMING_SUBSCRIBED:
                return 1;
            case CLOSED:
                return 2;
            default:
                throw new IllegalStateException("Unhandled LiveChallengeStatus value=" + status.name());
        }
    }
}
