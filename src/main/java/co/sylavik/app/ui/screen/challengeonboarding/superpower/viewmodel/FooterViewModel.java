package co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel;

/**
 * The footer under the super powers, linking to the feedback page.
 */
public class FooterViewModel {
    public final String deepLink;

    public FooterViewModel(String deepLink) {
        this.deepLink = deepLink;
    }
}
