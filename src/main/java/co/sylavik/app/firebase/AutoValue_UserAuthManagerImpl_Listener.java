/*
 * Holds one immutable pair of listeners: a signed-in state listener and its Firebase auth state
 * listener. Only the nested Builder can create it, and that Builder rejects nulls in its setters
 * and refuses to build with either listener unset. As a result, both fields are non-null in every
 * instance, and equals, hashCode and toString use them without null checks.
 */
package co.sylavik.app.firebase;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import com.google.firebase.auth.FirebaseAuth;

final class AutoValue_UserAuthManagerImpl_Listener extends UserAuthManagerImpl.Listener {

  private final UserAuthManager.SignedInStateListener signedInStateListener;
  private final FirebaseAuth.AuthStateListener authStateListener;

  /**
   * Private, so build() is the only caller and each instance has already passed the builder's null
   * and missing-property checks.
   */
  private AutoValue_UserAuthManagerImpl_Listener(UserAuthManager.SignedInStateListener signedInStateListener, FirebaseAuth.AuthStateListener authStateListener) {
    this.signedInStateListener = signedInStateListener;
    this.authStateListener = authStateListener;
  }

  @Override
  UserAuthManager.SignedInStateListener getSignedInStateListener() {
    return signedInStateListener;
  }

  @Override
  FirebaseAuth.AuthStateListener getAuthStateListener() {
    return authStateListener;
  }

  @Override
  public String toString() {
    return "Listener{"
        + "signedInStateListener=" + signedInStateListener + ", "
        + "authStateListener=" + authStateListener
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Listener implementation through its getters, so another subclass
    // holding equal listeners also counts as equal.
    if (o instanceof UserAuthManagerImpl.Listener) {
      UserAuthManagerImpl.Listener that = (UserAuthManagerImpl.Listener) o;
      return this.signedInStateListener.equals(that.getSignedInStateListener())
          && this.authStateListener.equals(that.getAuthStateListener());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order, so swapping the two listeners changes the result; for
    // example, after the first two steps h is 1000003, and a first hash of 5 gives 1000003 ^ 5 =
    // 1000006. The multiplications may overflow int, which only wraps the bits.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= signedInStateListener.hashCode();
    h$ *= 1000003;
    h$ ^= authStateListener.hashCode();
    return h$;
  }

  static final class Builder extends UserAuthManagerImpl.Listener.Builder {
    private UserAuthManager.SignedInStateListener signedInStateListener;
    private FirebaseAuth.AuthStateListener authStateListener;
    Builder() {
    }
    @Override
    public UserAuthManagerImpl.Listener.Builder setSignedInStateListener(UserAuthManager.SignedInStateListener signedInStateListener) {
      if (signedInStateListener == null) {
        throw new NullPointerException("Null signedInStateListener");
      }
      this.signedInStateListener = signedInStateListener;
      return this;
    }
    @Override
    public UserAuthManagerImpl.Listener.Builder setAuthStateListener(FirebaseAuth.AuthStateListener authStateListener) {
      if (authStateListener == null) {
        throw new NullPointerException("Null authStateListener");
      }
      this.authStateListener = authStateListener;
      return this;
    }
    @Override
    public UserAuthManagerImpl.Listener build() {
      // Collects the name of every unset property, so both unset gives "Missing required
      // properties: signedInStateListener authStateListener".
      String missing = "";
      if (this.signedInStateListener == null) {
        missing += " signedInStateListener";
      }
      if (this.authStateListener == null) {
        missing += " authStateListener";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserAuthManagerImpl_Listener(this.signedInStateListener,
          this.authStateListener);
    }
  }
}
