/*
 * Supplies the ItemsModifier that GetItems reads each time it builds the list.
 */
package co.sylavik.shared.mvp.main.today.domain.usecase;

public interface ItemsModifierProvider {
    ItemsModifier getItemsModifier();
}
