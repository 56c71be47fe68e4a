/*
 * Injects NoteListActivity's NoteRepository field with one get() from its provider for each
 * injectMembers call. The static setter writes the package-visible field directly and can also be
 * used alone.
 */
package co.sylavik.app.ui.screen.noteList;

import co.sylavik.shared.data.source.NoteRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoteListActivity_MembersInjector implements MembersInjector<NoteListActivity> {
  private final Provider<NoteRepository> noteRepositoryProvider;

  public NoteListActivity_MembersInjector(Provider<NoteRepository> noteRepositoryProvider) {
    this.noteRepositoryProvider = noteRepositoryProvider;
  }

  @Override
  public void injectMembers(NoteListActivity instance) {
    injectNoteRepository(instance, noteRepositoryProvider.get());
  }

  public static void injectNoteRepository(NoteListActivity instance, NoteRepository noteRepository) {
    instance.noteRepository = noteRepository;
  }
}
