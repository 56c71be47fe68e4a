/*
 * Plain holder for a profile's id, creation time, email and auth uid. It is built either through
 * Builder's public fields followed by build(), or through the no-arg constructor plus setId. toMap
 * turns it into a map with string keys, dropping empty text fields.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import java.util.HashMap;
import java.util.Map;

public class UserProfile {
    private String id;
    private long   createdAt;
    private String email;
    private String authUid;

    public UserProfile() {
    }

    UserProfile(Builder builder) {
        // Copies the builder's four fields as they stand at the moment build() is called.
        id = builder.id;
        createdAt = builder.createdAt;
        email = builder.email;
        authUid = builder.authUid;
    }

    public String getId() {
        return id;
    }

    public String getAuthUid() {
        return authUid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, Object> toMap() {
        // createdAt is always present, and is 0 when never set. id, email and authUid are added
        // only when Strings.isNullOrEmpty is false for them, so an email of "" is left out.
        Map<String, Object> result = new HashMap<>();
        result.put("createdAt", createdAt);
        if (!Strings.isNullOrEmpty(id)) {
            result.put("id", id);
        }
        if (!Strings.isNullOrEmpty(email)) {
            result.put("email", email);
        }
        if (!Strings.isNullOrEmpty(authUid)) {
            result.put("authUid", authUid);
        }
        return result;
    }

    @Override
    public String toString() {
        // createdAt is not included in this text.
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                ", authUid='" + authUid + '\'' +
                '}';
    }

    public static final class Builder {
        public String id;
        public long   createdAt;
        public String email;
        public String authUid;

        public final UserProfile build() {
            // Each call makes a new UserProfile, so one builder can produce several profiles.
            return new UserProfile(this);
        }
    }

    public void setId(String id) {
        this.id = id;
    }
}
