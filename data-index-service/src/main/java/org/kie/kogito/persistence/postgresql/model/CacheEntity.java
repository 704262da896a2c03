/*
 * Stores each JSON document of a named cache as one row of table kogito_data_cache, keyed by the
 * pair of cache name and document key. The document itself is kept as text in a jsonb column.
 */
package org.kie.kogito.persistence.postgresql.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.hibernate.annotations.ColumnTransformer;

/**
 * One JSON document of a cache (a domain model's objects, keyed by root process instance id).
 */
@Entity
@IdClass(CacheEntity.CacheId.class)
@Table(name = "kogito_data_cache")
public class CacheEntity {

    /**
     * First half of the key, the cache name, so one table holds many caches.
     */
    @Id
    @Column(nullable = false)
    private String name;

    /**
     * Second half of the key, unique only within its cache.
     */
    @Id
    @Column(nullable = false)
    private String key;

    /**
     * The column is jsonb while the field is a String, so the write transformer casts the bound
     * text parameter to jsonb; without it PostgreSQL refuses to store text in the column.
     */
    @Column(columnDefinition = "jsonb")
    @ColumnTransformer(write = "?::jsonb")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static class CacheId implements Serializable {

        private String name;
        private String key;

        public CacheId() {
        }

        public CacheId(String name, String key) {
            this.name = name;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            // Compares both parts with Objects.equals, so keys with null parts compare without
            // failing.
            return o instanceof CacheId && Objects.equals(name, ((CacheId) o).name) && Objects.equals(key, ((CacheId) o).key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, key);
        }
    }
}
