package co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel;

/**
 * Taps in the super power list: on a super power card or on the feedback footer.
 */
public interface OnItemClickListener {
    void onSuperPowerClicked(SuperPowerViewModel model);

    void onFooterClicked(FooterViewModel model);

    default void onItemClick(SuperPowerViewModel model) {
        onSuperPowerClicked(model);
    }

    default void onItemClick(FooterViewModel model) {
        onFooterClicked(model);
    }
}
