// Stand-in for com.facebook.Profile (Facebook SDK, see FacebookException): the logged-in user's
// names; setting it tells the running ProfileTrackers.
package com.facebook;

public final class Profile {
    private static volatile Profile current;
    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;

    public Profile(String id, String firstName, String middleName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // Compares by reference, so an equal new Profile still notifies, whereas the SDK compares
        // with equals and also caches the profile.
        if (old != profile) {
            ProfileTracker.notifyChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }
}
