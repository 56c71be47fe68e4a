package co.sylavik.shared.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of a search for a needle, and their count.
 */
public class SearchResult<T> {
    public final String needle;
    public final List<SearchHit<T>> hits = new ArrayList<>();
    public int count;

    public SearchResult(String needle) {
        this.needle = needle;
    }
}
