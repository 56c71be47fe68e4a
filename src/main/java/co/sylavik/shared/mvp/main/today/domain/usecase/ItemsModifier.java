package co.sylavik.shared.mvp.main.today.domain.usecase;

/**
 * How the Today list is arranged: DEFAULT splits the rituals into today, upcoming and someday
 * sections; NONE lists them without headers (while the first-run tutorial shows).
 */
public class ItemsModifier {
    public static final ItemsModifier NONE = new ItemsModifier();
    public static final ItemsModifier DEFAULT = new ItemsModifier();
}
