/*
 * Feeds a RecyclerView of mixed "today" items, with each BaseItem subtype shown by its own view
 * holder. The nested Data holds the regular item list plus an optional flat card, and
 * getItemCount, getItem and the binding callbacks all read through it. When the flat card is set,
 * it takes position 0 and shifts every other item down by one. getItemViewType maps each item
 * class to an integer, and onCreateViewHolder maps that integer back to a holder built with the
 * shared Picasso, storage, Lottie loader, presenter and feature dependencies. onBindViewHolder
 * then hands the item to that holder, stable ids come from hashing each item's id string, and
 * holders can see the adapter only while they are attached.
 */
package co.sylavik.app.ui.screen.main;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.sylavik.app.ui.screen.challenge.live.LiveChallengeStatsViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.AlarmHeadViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.AlarmSavingModeViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.BaseViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.BigCardViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.ContentViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.DividerViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.EnableAlarmsViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.FabulousVoiceViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.FlatCardViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.GoalViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.HabitHeadViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.InternetRequiredViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.LetterFromFoundersViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.MakeMeFabulousViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.MotivatorViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.NewSkillTrackViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.OneDayLeftViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.RateViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.ReminderViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.RitualViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.SphereBulletinViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.SphereLetterViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.SphereReminderViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.SphereSubscribersViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.SwipeViewHolder;
import co.sylavik.app.ui.screen.main.viewholder.WeeklyReportViewHolder;
import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmSavingModeItem;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.ContentItem;
import co.sylavik.shared.mvp.main.today.domain.model.DividerItem;
import co.sylavik.shared.mvp.main.today.domain.model.EnableAlarmsItem;
import co.sylavik.shared.mvp.main.today.domain.model.FabulousVoiceItem;
import co.sylavik.shared.mvp.main.today.domain.model.FlatCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.GoalItem;
import co.sylavik.shared.mvp.main.today.domain.model.HabitHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.InternetRequiredItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.LiveChallengeStatsItem;
import co.sylavik.shared.mvp.main.today.domain.model.MotivatorItem;
import co.sylavik.shared.mvp.main.today.domain.model.NewSkillTrackItem;
import co.sylavik.shared.mvp.main.today.domain.model.OnboardingMmfItem;
import co.sylavik.shared.mvp.main.today.domain.model.RateItem;
import co.sylavik.shared.mvp.main.today.domain.model.ReminderItem;
import co.sylavik.shared.mvp.main.today.domain.model.RitualItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereLetterItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereReminderItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereSubscribersItem;
import co.sylavik.shared.mvp.main.today.domain.model.SwipeItem;
import co.sylavik.shared.mvp.main.today.domain.model.WeeklyReportItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TodayAdapter extends RecyclerView.Adapter {

    /**
     * This is the single backing store, and every position lookup goes through it, so the
     * flat-card offset is applied the same way everywhere.
     */
    final Data data = new Data();

    /**
     * Shared dependencies passed on to view holders; onCreateViewHolder decides which holder
     * receives which of them.
     */
    final UserStorage userStorage;
    final Picasso picasso;
    final LottieLoader lottieLoader;
    final TodayContract.Presenter presenter;
    final Feature feature;

    public TodayAdapter(UserStorage userStorage, Picasso picasso, LottieLoader lottieLoader, TodayContract.Presenter presenter, Feature feature) {
        this.userStorage = userStorage;
        this.picasso = picasso;
        this.lottieLoader = lottieLoader;
        this.presenter = presenter;
        this.feature = feature;
        // Stable ids let RecyclerView match holders to items through getItemId across data
        // changes. Each item's id string must therefore stay the same for the same logical item.
        setHasStableIds(true);
    }

    /**
     * Returns null when the position is outside Data's range; getItemId and onBindViewHolder check
     * for that.
     */
    public final BaseItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    @Override
    public final long getItemId(int position) {
        BaseItem baseItem = getItem(position);
        // A position with no item gets RecyclerView.NO_ID.
        if (baseItem == null) {
            return RecyclerView.NO_ID;
        }
        // 64-bit FNV-1a hash of the item id
        CharSequence itemId = baseItem.getItemId();
        // Java long multiplication wraps on overflow, and the hash depends on that wraparound. An
        // empty id skips the loop and returns this starting constant, so all empty ids share one
        // id.
        long hash = -3750763034362895579L;
        int length = itemId.length();
        for (int i = 0; i < length; i++) {
            // Each character is XORed in as its full 16-bit value before the multiply.
            hash = (hash ^ itemId.charAt(i)) * 1099511628211L;
        }
        return hash;
    }

    @Override
    public final int getItemViewType(int position) {
        // The first instanceof test that succeeds wins, so branch order matters only if a class
        // matches more than one test. Every number returned here needs a matching case in
        // onCreateViewHolder.
        BaseItem baseItem = getItem(position);
        if (baseItem instanceof RitualItem) {
            return 1;
        } else if (baseItem instanceof DividerItem) {
            return 0;
        } else if (baseItem instanceof ContentItem) {
            return 2;
        } else if (baseItem instanceof MotivatorItem) {
            return 3;
        } else if (baseItem instanceof ReminderItem) {
            return 4;
        } else if (baseItem instanceof GoalItem) {
            return 5;
        } else if (baseItem instanceof WeeklyReportItem) {
            return 6;
        } else if (baseItem instanceof OnboardingMmfItem) {
            return 8;
        } else if (baseItem instanceof RateItem) {
            return 9;
        } else if (baseItem instanceof AlarmSavingModeItem){
            return 12;
        } else if (baseItem instanceof FabulousVoiceItem) {
            return 13;
        } else if (baseItem instanceof SwipeItem) {
            return 14;
        } else if (baseItem instanceof EnableAlarmsItem) {
            return 15;
        } else if (baseItem instanceof HabitHeadItem) {
            return 16;
        } else if (baseItem instanceof InternetRequiredItem) {
            return 17;
        } else if (baseItem instanceof SphereLetterItem){
            return 18;
        } else if (baseItem instanceof SphereReminderItem) {
            return 19;
        } else if (baseItem instanceof SphereSubscribersItem) {
            return 20;
        } else if (baseItem instanceof AlarmHeadItem) {
            return 21;
        } else if (baseItem instanceof NewSkillTrackItem) {
            return 22;
        } else if (baseItem instanceof FlatCardItem) {
            return 28;
        } else if (baseItem instanceof LifecycleCardItem) {
            LifecycleCardItem item = (LifecycleCardItem) baseItem;
            // All lifecycle cards share one item class, so the card's own type picks the view
            // type. LETTER_FROM_FOUNDERS and any type not listed fall to 26. BIG_CARD still
            // returns 27, because switch cases match by value even when they appear after default.
            switch (item.card.getType()) {

                case SPHERE_BULLETIN:
                    return 24;

                case ONE_DAY_LEFT:
                    return 25;

                case LETTER_FROM_FOUNDERS:
                default:
                    return 26;

                case BIG_CARD:
                    return 27;
            }
        } else if (baseItem instanceof LiveChallengeStatsItem) {
            return 29;
        } else {
            // Reached by any BaseItem subtype that has no branch above.
            throw new RuntimeException("Unknown viewtype for " + baseItem.getClass() + "; did you forget to register a subtype?");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the inverse of getItemViewType, and every value that method returns has a case
        // here. For example, an OnboardingMmfItem yields 8, which builds a
        // MakeMeFabulousViewHolder. A new item type needs both a new number there and a case here,
        // or this default throws.
        switch (viewType) {
            case 8:
                return new MakeMeFabulousViewHolder(parent, presenter);
            case 1:
                return new RitualViewHolder(parent, picasso, presenter);
            case 3:
                return new MotivatorViewHolder(parent, picasso, userStorage, presenter);
            case 5:
                return new GoalViewHolder(parent, picasso, presenter, feature);
            case 12:
                return new AlarmSavingModeViewHolder(parent, presenter);
            case 13:
                return new FabulousVoiceViewHolder(parent, userStorage, presenter);
            case 0:
                return new DividerViewHolder(parent);
            case 4:
                return new ReminderViewHolder(parent, presenter, userStorage);
            case 2:
                return new ContentViewHolder(parent, picasso, userStorage, presenter);
            case 6:
                return new WeeklyReportViewHolder(parent, userStorage, presenter);
            case 9:
                return new RateViewHolder(parent, userStorage, presenter);
            case 26:
                return new LetterFromFoundersViewHolder(parent, userStorage, presenter);
            case 29:
                return new LiveChallengeStatsViewHolder(parent, picasso);
            case 25:
                return new OneDayLeftViewHolder(parent, userStorage, presenter);
            case 27:
                return new BigCardViewHolder(parent, picasso, lottieLoader, userStorage, presenter);
            case 14:
                return new SwipeViewHolder(parent);
            case 15:
                return new EnableAlarmsViewHolder(parent, presenter);
            case 16:
                return new HabitHeadViewHolder(parent, presenter);
            case 17:
                return new InternetRequiredViewHolder(parent, presenter);
            case 18:
                return new SphereLetterViewHolder(parent, userStorage, presenter);
            case 19:
                return new SphereReminderViewHolder(parent, userStorage, presenter);
            case 20:
                return new SphereSubscribersViewHolder(parent, userStorage, presenter);
            case 24:
                return new SphereBulletinViewHolder(parent, userStorage, presenter);
            case 21:
                return new AlarmHeadViewHolder(parent, presenter);
            case 22:
                return new NewSkillTrackViewHolder(parent, picasso, presenter);
            case 28:
                return new FlatCardViewHolder(parent, picasso, userStorage, presenter);
            default:
                throw new RuntimeException("Unknown viewtype");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder created above extends BaseViewHolder. When the position
        // has no item, bind is skipped and the holder keeps whatever it showed last.
        BaseViewHolder baseItemHolder = (BaseViewHolder) holder;
        BaseItem baseItem = getItem(position);
        if (baseItem != null) {
            baseItemHolder.bind(baseItem);
        }
    }

    /**
     * Holders get a back-reference to this adapter only while attached to the window. Holder code
     * must therefore cope with a null adapter.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).adapter = this;
    }

    /**
     * Clearing the reference on detach keeps holders that are off screen or recycled from holding
     * on to the adapter.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).adapter = null;
    }


    /**
     * Ordered contents of the list: the regular items plus an optional flat card shown ahead of
     * them.
     */
    public static final class Data {

        /**
         * Starts empty, so size() is 0 until items or a flat card are set.
         */
        List<BaseItem> items = new ArrayList<>(0);
        /**
         * Null means there is no flat card. A non-null value puts the card at position 0 and
         * shifts each regular item one position down.
         */
        FlatCardItem flatCard = null;

        /**
         * With a flat card and three items, size() is 4: get(0) returns the flat card, get(2)
         * returns items[1] and get(4) returns null. Without a flat card, get(i) returns items[i].
         */
        public BaseItem get(int position) {
            Position positionObj = new Position(position);

            if (hasFlatCard() && positionObj.index == 0) {
                return flatCard;
            }

            // Silently fail cases where updatable is empty
            if(positionObj.regularIndex() >= items.size() || positionObj.regularIndex() < 0){
                // Logs the bad index and returns null rather than throwing; a negative index also
                // ends up here.
                Ln.e("TodayAdapter", "Incorrect position [" + positionObj.regularIndex() +"] Items size [" + items.size()+"]! Silently failing to deliver item");
                return null;
            }

            return items.get(positionObj.regularIndex());
        }

        public int size() {
            // The flat card counts as one extra row on top of the regular items.
            return items.size() + (hasFlatCard() ? 1 : 0);
        }

        public boolean hasFlatCard() {
            return flatCard != null;
        }

        /**
         * Wraps the Data passed in, not necessarily this one. The DataUpdate keeps a reference to
         * that Data rather than a copy.
         */
        public static DataUpdate newUpdate(Data data) {
            return new DataUpdate(data);
        }


        public static class DataUpdate {
            final Data data;

            DataUpdate(Data data) {
                this.data = data;
            }

        }

        /**
         * Describes one change, tagged by its type: a replacement regular list, a new flat card,
         * or removal of the flat card. The fields that the type does not use are null.
         */
        public static final class Update {

            List<BaseItem> items = null;
            FlatCardItem flatCard = null;

            UpdateType type = null;

            static Update ofItems(List<BaseItem> updatable) {
                // Copies the list, so later changes to the caller's list do not alter the update.
                return new Update(new ArrayList<>(updatable), null, UpdateType.NEW_REGULAR_ITEMS);
            }

            static Update ofFlatCard(FlatCardItem newFlatCard) {
                return new Update(null, newFlatCard, UpdateType.NEW_FLAT_CARD);
            }

            static Update ofNoFlatCard() {
                return new Update(null, null, UpdateType.NO_FLAT_CARD);
            }

            enum UpdateType {
                NEW_REGULAR_ITEMS,
                NEW_FLAT_CARD,
                NO_FLAT_CARD
            }

            private Update(List<BaseItem> items, FlatCardItem flatCard, UpdateType type) {
                this.items = items;
                this.flatCard = flatCard;
                this.type = type;
            }

        }

        /**
         * Non-static, so regularIndex reads the enclosing Data's flatCard when it is called, not
         * when the Position was built.
         */
        final class Position {

            final int index;

            public Position(int index) {
                this.index = index;
            }

            public int regularIndex() {
                // Subtracts the one slot that the flat card occupies; with no flat card the index
                // is unchanged, and with one, index 0 maps to -1.
                final int delta = flatCard != null ? 1 : 0;
                return index - delta;
            }

        }

    }



}
