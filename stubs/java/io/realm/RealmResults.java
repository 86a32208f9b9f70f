package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmResults (see Realm): the objects a query found.
 */
public class RealmResults<E> extends ArrayList<E> {
}
