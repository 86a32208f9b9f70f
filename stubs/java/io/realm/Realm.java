package io.realm;

/**
 * Stand-in for the Realm database (io.realm:realm-android), whose native library cannot load on the
 * JVM. The app only asks for the default instance and queries lists it holds in memory
 * (RealmList.where().in(...).findAll()).
 */
public class Realm {
    private static final Realm DEFAULT_INSTANCE = new Realm();

    public static Realm getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
