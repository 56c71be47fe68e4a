/*
 * Receives trash-view events: when it is shown, and which item id was removed.
 */
package co.sylavik.app.ui.floatingview;

interface TrashViewListener {
    void onTrashShown();

    void onItemRemoved(int id);
}
