package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList (see Realm): an in-memory list that can be queried.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
