package org.kie.kogito.persistence.api;

import java.util.List;
import java.util.Map;

import io.smallrye.mutiny.Multi;

/**
 * Keeps one kind of object by key, answers filtered queries, and makes each object it creates or updates known.
 */
public interface Storage<K, V> {

    V get(K key);

    V put(K key, V value);

    /**
     * @param where the filter: attribute names mapped to conditions ({@code equal}, {@code in}, {@code like}, {@code isNull},
     *        {@code greaterThan}, {@code greaterThanEqual}, {@code lessThan}, {@code lessThanEqual}, {@code between},
     *        {@code contains}), with {@code and}, {@code or} and {@code not}; null for all
     * @param orderBy attribute names mapped to {@code ASC} or {@code DESC}, in order; null for none
     */
    List<V> query(Map<String, Object> where, Map<String, Object> orderBy, Integer offset, Integer limit);

    /**
     * The objects created from now on, each once it is committed.
     */
    Multi<V> objectAdded();

    /**
     * The objects updated from now on, each once it is committed.
     */
    Multi<V> objectUpdated();
}
