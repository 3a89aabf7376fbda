// Stand-in for Firebase Remote Config: the settings it is given are only kept.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(boolean developerModeEnabled, long minimumFetchIntervalInSeconds) {
        this.developerModeEnabled = developerModeEnabled;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private boolean developerModeEnabled;
        /**
         * Starts at zero in this stub, while Firebase defaults to twelve hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // Negative seconds are kept here, unlike Firebase, which throws
            // IllegalArgumentException.
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled, minimumFetchIntervalInSeconds);
        }
    }
}
