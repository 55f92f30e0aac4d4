package com.bradario.dungeon.common;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Free instances kept per class; obtain gives null when that class has none.
 */
public class ObjectPool {
    public interface Poolable {
        void reset();
    }

    private static ObjectMap<Class<?>, Array<Poolable>> pools = new ObjectMap<>();

    public static Poolable obtain(Class<?> type) {
        Array<Poolable> pool = pools.get(type);
        return pool == null || pool.isEmpty() ? null : pool.pop();
    }

    /**
     * Resets the object and keeps it; an object already in the pool is not added twice.
     */
    public static void free(Class<?> type, Poolable object) {
        Array<Poolable> pool = pools.get(type);
        if (pool == null) {
            pool = new Array<>();
            pools.put(type, pool);
        }
        if (!pool.contains(object, true)) {
            object.reset();
            pool.add(object);
        }
    }
}
