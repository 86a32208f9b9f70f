package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (see Realm): filters the objects of a list in memory by the value
 * of a field.
 */
public class RealmQuery<E> {
    private List<E> mObjects;

    RealmQuery(List<E> objects) {
        mObjects = objects;
    }

    /**
     * Keeps the objects whose field of that name holds one of the values.
     */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        List<Integer> wanted = Arrays.asList(values);
        List<E> kept = new ArrayList<>();
        for (E object : mObjects) {
            if (wanted.contains(fieldValue(object, fieldName))) kept.add(object);
        }
        mObjects = kept;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        results.addAll(mObjects);
        return results;
    }

    private static Object fieldValue(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass());
    }
}
