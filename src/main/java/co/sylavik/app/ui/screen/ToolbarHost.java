package co.sylavik.app.ui.screen;

/**
 * An activity whose toolbar a fragment updates: a title, a second text (subtitle, description or
 * image url) and a flag the host reads its own way.
 */
public interface ToolbarHost {
    void setToolbarTitle(String title, String subtitle, boolean flag);
}
