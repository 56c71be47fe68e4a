package co.sylavik.shared.data;

/**
 * One item found by a search, with its score (0 unranked, 1 matched).
 */
public class SearchHit<T> {
    public final T item;
    public final int score;

    public SearchHit(T item, int score) {
        this.item = item;
        this.score = score;
    }
}
