package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Local store of the cards of the Today feed. A dismissed card is marked deleted and stays.
 */
public class CardRepository {

    public final Database database;

    public CardRepository(Database database) {
        this.database = database;
    }

    /**
     * A card holding the default of every column that has one, to reset rows with.
     */
    public static Card createDefaultCard() {
        Card card = new Card().setDeleted(false).setCanDismiss(true).setData("").setOffer(false).setCompleted(false);
        card.set(Card.isOpenProperty, false);
        return card;
    }

    /**
     * A card with only the deleted flag set, to mark rows deleted with.
     */
    public static Card deletedCardTemplate() {
        return new Card().setDeleted(true);
    }

    /**
     * The cards not deleted, newest first.
     */
    public final List<Card> getAll() {
        return DbUtils.toList(database.query(Card.class, Query.select(Card.properties)
                .where(Card.isDeletedProperty.isFalse()).orderBy(Order.desc(Card.createdAtProperty))), Card::new);
    }

    /**
     * The card of this type not deleted, or null.
     */
    public final Card getCardByType(CardType type) {
        return database.fetchByCriterion(Card.class, Criterion.and(Card.typeProperty.eq(type), Card.isDeletedProperty.isFalse()), Card.properties);
    }

    /**
     * Stores a new card of the type.
     */
    public final Card createCard(CardType type) {
        DateTime now = DateTimeProvider.now();
        Card card = new Card().setType(type).setCreatedAt(now).setUpdatedAt(now);
        database.persist(card);
        return card;
    }

    /**
     * Adds a card of the type unless one is already shown; returns the card shown.
     */
    public final Card addCard(CardType type) {
        Card card = getCardByType(type);
        return card != null ? card : createCard(type);
    }

    public final boolean delete(Card card) {
        card.setDeleted(true);
        return database.persist(card);
    }

    public final Card findByType(CardType type) {
        return getCardByType(type);
    }

    public final boolean save(Card card) {
        return database.persist(card);
    }

    /**
     * Marks every shown card of the type deleted.
     */
    public final void deleteCardsOfType(CardType type) {
        database.update(Criterion.and(Card.typeProperty.eq(type), Card.isDeletedProperty.isFalse()), new Card().setDeleted(true));
    }
}
