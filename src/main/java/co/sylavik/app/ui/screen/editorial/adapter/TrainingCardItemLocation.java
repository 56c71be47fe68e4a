package co.sylavik.app.ui.screen.editorial.adapter;

/**
 * Where a training card sits in the editorial tab: its row, and its place in the row.
 */
public class TrainingCardItemLocation {
    public final int collectionPosition;
    public final int itemPosition;

    public TrainingCardItemLocation(int collectionPosition, int itemPosition) {
        this.collectionPosition = collectionPosition;
        this.itemPosition = itemPosition;
    }
}
