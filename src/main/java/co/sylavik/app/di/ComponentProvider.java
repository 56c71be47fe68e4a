package co.sylavik.app.di;

/**
 * Implemented by the Application and by activities that own a component.
 */
public interface ComponentProvider {
    Object provideComponent();
}
