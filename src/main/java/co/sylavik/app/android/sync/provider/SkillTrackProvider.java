/*
 * Subclass of StubProvider that declares nothing, inheriting all its behavior.
 */
package co.sylavik.app.android.sync.provider;

public class SkillTrackProvider extends StubProvider {
}
