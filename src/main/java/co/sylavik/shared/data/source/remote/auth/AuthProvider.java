/*
 * Gives the user's auth data asynchronously. AuthType lists the supported sign-in methods, and
 * UserAuth holds the fetched fields, with locale and gender package-private.
 */
package co.sylavik.shared.data.source.remote.auth;

import co.sylavik.shared.task.Task;

public interface AuthProvider {
    enum AuthType {GOOGLE, FACEBOOK, EMAIL, ANONYMOUS}

    Task<UserAuth> fetchUserAuth();

    /**
     * Structure to convert between backend and Fabulous auth types
     */
    class UserAuth {
        public String authUid;
        public String name;
        String locale;
        public String firstName;
        public String lastName;
        String gender;
        public String pictureUrl;
        public String email;
    }
}
