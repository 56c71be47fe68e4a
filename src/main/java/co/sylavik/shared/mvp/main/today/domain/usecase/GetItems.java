/*
 * Assembles the Today list from the repositories on each execute call. Card items come newest
 * first, with the latest undismissed report put in front of them. Next comes the live challenge
 * stats item if the factory returns one, and last the active rituals. Ritual items are built by
 * ItemFactory for the given time, then arrange sorts them into today, upcoming and someday groups.
 * arrange puts a divider before each non-empty group only when the provider's modifier is DEFAULT.
 */
package co.sylavik.shared.mvp.main.today.domain.usecase;

import co.sylavik.shared.Hints;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsItemFactory;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.CardItem;
import co.sylavik.shared.mvp.main.today.domain.model.DividerItem;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.model.LiveChallengeStatsItem;
import co.sylavik.shared.mvp.main.today.domain.model.RitualItem;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the Today list: the latest weekly report unless dismissed, the stored cards (newest
 * first), the live challenge stats, then the rituals. Rituals due today come first (pending
 * before completed), then the upcoming ones by their next time, then those with no next time.
 */
public class GetItems {
    private final Repositories repositories;
    private final UiStorage uiStorage;
    private final ItemFactory itemFactory;
    private final Hints hints;
    private final ItemsModifierProvider itemsModifierProvider;
    private final LiveChallengeStatsItemFactory liveChallengeStatsItemFactory;

    public GetItems(Repositories repositories, UiStorage uiStorage, ItemFactory itemFactory, Hints hints,
                    ItemsModifierProvider itemsModifierProvider, LiveChallengeStatsItemFactory liveChallengeStatsItemFactory) {
        this.repositories = repositories;
        this.uiStorage = uiStorage;
        this.itemFactory = itemFactory;
        this.hints = hints;
        this.itemsModifierProvider = itemsModifierProvider;
        this.liveChallengeStatsItemFactory = liveChallengeStatsItemFactory;
    }

    /**
     * The modifier is read from the provider on every call, so a switch between NONE and DEFAULT
     * takes effect on the next load.
     */
    public List<BaseItem> execute(DateTime now) {
        List<BaseItem> items = new ArrayList<>(getCardItems());
        Report report = repositories.getReportRepository().getLatest();
        if (report != null && !report.getDismissed()) {
            // The report goes in at index 0 after the cards are added, so it sits above every
            // card.
            items.add(0, ItemFactory.createWeeklyReportItem(report));
        }
        LiveChallengeStatsItem statsItem = liveChallengeStatsItemFactory.createItem();
        if (statsItem != null) {
            items.add(statsItem);
        }
        List<RitualItem> rituals = new ArrayList<>();
        for (Ritual ritual : repositories.rituals().getActive()) {
            rituals.add(itemFactory.createRitualItem(now, ritual));
        }
        // The rituals always follow the cards and the stats item, whatever the modifier.
        items.addAll(arrange(rituals, itemsModifierProvider.getItemsModifier()));
        return items;
    }

    List<CardItem> getCardItems() {
        // Sorting a copy leaves the list returned by the repository in its order.
        List<Card> cards = new ArrayList<>(repositories.getCardRepository().getAll());
        // Comparing b to a sorts by descending creation time, so the newest card comes first.
        Collections.sort(cards, (a, b) -> b.getCreatedAt().compareTo(a.getCreatedAt()));
        List<CardItem> items = new ArrayList<>();
        for (Card card : cards) {
            CardItem item = itemFactory.createCardItem(card);
            // Cards for which the factory returns null are left out of the list.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Example: A is due today and completed, B is due today and pending, C has a next repeat and D
     * has none. With DEFAULT the result is [TODAY divider, B, A, UPCOMING divider, C, SOMEDAY
     * divider, D].
     */
    static List<BaseItem> arrange(List<RitualItem> rituals, ItemsModifier modifier) {
        List<RitualItem> today = new ArrayList<>();
        List<RitualItem> upcoming = new ArrayList<>();
        List<RitualItem> someday = new ArrayList<>();
        for (RitualItem item : rituals) {
            // todayRitual is checked first, so a ritual due today goes to today even when it also
            // has a next repeat.
            if (item.todayRitual) {
                today.add(item);
            } else if (item.nextRepeat != null) {
                upcoming.add(item);
            } else {
                someday.add(item);
            }
        }
        // Boolean.compare orders false before true, so pending rituals come first. The sort is
        // stable, so rituals of equal completion keep their factory order.
        Comparator<RitualItem> byCompletion = (a, b) -> Boolean.compare(a.completed, b.completed);
        Collections.sort(today, byCompletion);
        // Upcoming rituals are ordered by their next repeat, earliest first. Nothing sorts the
        // someday group, which keeps its input order.
        Collections.sort(upcoming, (a, b) -> a.nextRepeat.compareTo(b.nextRepeat));
        List<BaseItem> items = new ArrayList<>();
        addSection(items, DividerItem.TODAY, today, modifier);
        addSection(items, DividerItem.UPCOMING, upcoming, modifier);
        addSection(items, DividerItem.SOMEDAY, someday, modifier);
        return items;
    }

    private static void addSection(List<BaseItem> items, int type, List<RitualItem> section, ItemsModifier modifier) {
        if (!section.isEmpty()) {
            // This is a reference comparison, so only the DEFAULT instance adds headers; NONE adds
            // none.
            if (modifier == ItemsModifier.DEFAULT) {
                items.add(new DividerItem(type));
            }
            items.addAll(section);
        }
    }
}
