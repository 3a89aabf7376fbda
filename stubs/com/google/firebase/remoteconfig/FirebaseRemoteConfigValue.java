// Stand-in for Firebase Remote Config: a config value read as text.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    /**
     * Firebase also offers asLong, asBoolean and asDouble.
     */
    String asString();
}
