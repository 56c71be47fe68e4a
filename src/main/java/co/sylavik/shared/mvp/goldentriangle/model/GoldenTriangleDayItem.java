/*
 * Holds the data for one day: a date and three ritual items, each stored in a final field and set
 * only by the constructor.
 */
package co.sylavik.shared.mvp.goldentriangle.model;

import org.joda.time.DateTime;

public class GoldenTriangleDayItem {
    private final DateTime                  date;
    private final GoldenTriangleRitualItem  firstRitualItem;
    private final GoldenTriangleRitualItem  secondRitualItem;
    private final GoldenTriangleRitualItem  thirdRitualItem;

    /**
     * Arguments are stored as given, with no null checks or copies.
     */
    public GoldenTriangleDayItem(DateTime date,
                                 GoldenTriangleRitualItem firstRitualItem,
                                 GoldenTriangleRitualItem secondRitualItem,
                                 GoldenTriangleRitualItem thirdRitualItem) {
        this.date = date;
        this.firstRitualItem = firstRitualItem;
        this.secondRitualItem = secondRitualItem;
        this.thirdRitualItem = thirdRitualItem;
    }
}
