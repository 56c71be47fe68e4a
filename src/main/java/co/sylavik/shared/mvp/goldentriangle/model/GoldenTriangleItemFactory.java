package co.sylavik.shared.mvp.goldentriangle.model;

import co.sylavik.shared.data.source.Repositories;

/**
 * Where the golden triangle's ritual items are read from.
 */
public class GoldenTriangleItemFactory {
    public final Repositories repositories;

    public GoldenTriangleItemFactory(Repositories repositories) {
        this.repositories = repositories;
    }
}
