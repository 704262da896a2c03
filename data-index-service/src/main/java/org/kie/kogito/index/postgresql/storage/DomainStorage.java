/*
 * Stores, reads and filters JSON documents as rows of kogito_data_cache, where a row is found by
 * this storage's cache name plus a key and value holds the JSON text. get and put work through the
 * current Panache EntityManager. query builds native SQL with PostgreSQL jsonb functions from the
 * filter and order maps. The static helpers recurse through nested maps, each appending the values
 * it binds to one shared list whose positions match the numbered placeholders.
 */
package org.kie.kogito.index.postgresql.storage;

import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.kie.kogito.persistence.postgresql.model.CacheEntity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quarkus.hibernate.orm.panache.Panache;

/**
 * The JSON documents of one domain model, kept in {@link CacheEntity} rows of one cache. Filters run in PostgreSQL on
 * the JSON: a filter maps field names to conditions (as the entity storages take them) or, for a nested object, to
 * the filter of its fields.
 */
public class DomainStorage {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Cache name: the first half of each row's id, and always bound as ?1 in query.
     */
    private final String name;

    DomainStorage(String name) {
        this.name = name;
    }

    public ObjectNode get(String key) {
        // Looks up the row by its composite id (name, key); a missing row yields null rather than
        // an exception.
        CacheEntity entity = Panache.getEntityManager().find(CacheEntity.class, new CacheEntity.CacheId(name, key));
        return entity == null ? null : read(entity.getValue());
    }

    public void put(String key, ObjectNode value) {
        // A new detached entity is merged, so an existing row with the same name and key is
        // updated, and otherwise a new row is inserted.
        CacheEntity entity = new CacheEntity();
        entity.setName(name);
        entity.setKey(key);
        entity.setValue(value.toString());
        Panache.getEntityManager().merge(entity);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> query(Map<String, Object> where, Map<String, Object> orderBy, Integer offset, Integer limit) {
        List<Object> parameters = new ArrayList<>();
        parameters.add(name);
        // value is cast to text, so each result comes back as a JSON string to parse; name is
        // always the first parameter, so every other placeholder starts at ?2.
        StringBuilder sql = new StringBuilder("SELECT CAST(value AS text) FROM kogito_data_cache WHERE name = ?1");
        if (where != null) {
            // Example: where {"name": {"equal": "x"}} adds "(jsonb_extract_path_text(value, ?2) =
            // ?3)" with parameters [name, "name", "x"].
            sql.append(" AND ").append(filter(where, List.of(), parameters));
        }
        if (orderBy != null) {
            List<String> orders = new ArrayList<>();
            order(orderBy, List.of(), orders, parameters);
            sql.append(" ORDER BY ").append(String.join(", ", orders));
        }
        // limit and offset are appended as int literals, not parameters, so they do not shift the
        // placeholder numbers.
        if (limit != null) {
            sql.append(" LIMIT ").append(limit.intValue());
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset.intValue());
        }
        EntityManager em = Panache.getEntityManager();
        Query query = em.createNativeQuery(sql.toString());
        for (int i = 0; i < parameters.size(); i++) {
            query.setParameter(i + 1, parameters.get(i));
        }
        // Each JSON text is parsed and converted to a Map, so nested objects become maps and
        // arrays become lists.
        return ((List<String>) query.getResultList()).stream().map(json -> MAPPER.convertValue(read(json), Map.class)).map(map -> (Map<String, Object>) map)
                .collect(Collectors.toList());
    }

    /**
     * Builds one SQL boolean expression for a filter map by joining each entry's condition with
     * AND inside parentheses; an empty map gives TRUE, which matches every row. path holds the
     * field names above this level.
     */
    @SuppressWarnings("unchecked")
    private static String filter(Map<String, Object> where, List<String> path, List<Object> parameters) {
        List<String> conditions = new ArrayList<>();
        where.forEach((key, value) -> {
            switch (key) {
                case "and":
                case "or":
                    // Each sub-filter is built at the same path and joined by the key itself, so
                    // [A, B] under "or" gives "(A OR B)".
                    conditions.add(((List<Map<String, Object>>) value).stream().map(filter -> filter(filter, path, parameters))
                            .collect(Collectors.joining(" " + key.toUpperCase() + " ", "(", ")")));
                    break;
                case "not":
                    conditions.add("NOT " + filter((Map<String, Object>) value, path, parameters));
                    break;
                default:
                    List<String> fieldPath = new ArrayList<>(path);
                    fieldPath.add(key);
                    Map<String, Object> operations = (Map<String, Object>) value;
                    // A map counts as operations only when every key is an operation name;
                    // otherwise each key is taken as a nested field one level deeper, so
                    // {"address": {"city": {"equal": "X"}}} tests the path address, city.
                    if (operations.keySet().stream().allMatch(DomainStorage::isOperation)) {
                        operations.forEach((operation, argument) -> conditions.add(condition(fieldPath, operation, argument, parameters)));
                    } else {
                        conditions.add(filter(operations, fieldPath, parameters));
                    }
            }
        });
        return conditions.isEmpty() ? "TRUE" : conditions.stream().collect(Collectors.joining(" AND ", "(", ")"));
    }

    private static boolean isOperation(String key) {
        return List.of("equal", "in", "like", "isNull", "greaterThan", "greaterThanEqual", "lessThan", "lessThanEqual", "between", "contains").contains(key);
    }

    /**
     * Turns one operation on a field path into SQL, appending the path fields and the argument as
     * parameters. Most operations compare the text value cast by the argument's Java type, while
     * isNull, contains and string in work on the jsonb value.
     */
    @SuppressWarnings("unchecked")
    private static String condition(List<String> path, String operation, Object argument, List<Object> parameters) {
        switch (operation) {
            case "isNull":
                // Covers both a missing field (SQL NULL from the extract) and a JSON null; only an
                // argument of TRUE selects null, and any other value selects not null.
                String isNull = "coalesce(jsonb_typeof(" + json(path, parameters) + "), 'null') = 'null'";
                return Boolean.TRUE.equals(argument) ? isNull : "NOT " + isNull;
            case "contains":
                // jsonb_exists matches when the string is a top-level key, an array element, or
                // equal to a string value at that path.
                return "jsonb_exists(" + json(path, parameters) + ", " + parameter(argument, parameters) + ")";
            case "like":
                // '*' becomes the SQL wildcard '%', so "ab*" turns into "ab%".
                return text(path, argument, parameters) + " LIKE " + parameter(((String) argument).replace('*', '%'), parameters);
            case "in":
                Collection<Object> values = (Collection<Object>) argument;
                if (values.isEmpty()) {
                    return "FALSE";
                }
                if (values.iterator().next() instanceof String) {
                    // matches a string, or a list of strings holding any of them
                    return "jsonb_exists_any(" + json(path, parameters) + ", ARRAY[" + values.stream().map(v -> parameter(v, parameters)).collect(Collectors.joining(", ")) + "])";
                }
                // The cast follows the first value, so [1, 2] gives
                // "CAST(jsonb_extract_path_text(value, ?2) AS numeric) IN (?3, ?4)".
                return text(path, values.iterator().next(), parameters) + " IN (" + values.stream().map(v -> parameter(v, parameters)).collect(Collectors.joining(", ")) + ")";
            case "between":
                Map<String, Object> range = (Map<String, Object>) argument;
                // The cast follows the from value, and from is bound before to.
                return text(path, range.get("from"), parameters) + " BETWEEN " + parameter(range.get("from"), parameters) + " AND " + parameter(range.get("to"), parameters);
            default:
                String operator = Map.of("equal", "=", "greaterThan", ">", "greaterThanEqual", ">=", "lessThan", "<", "lessThanEqual", "<=").get(operation);
                return text(path, argument, parameters) + " " + operator + " " + parameter(argument, parameters);
        }
    }

    private static String json(List<String> path, List<Object> parameters) {
        return "jsonb_extract_path(value, " + path(path, parameters) + ")";
    }

    /**
     * Casts to numeric, boolean or timestamptz when the argument is a Number, Boolean or
     * ZonedDateTime, so comparisons follow that type; any other argument compares as text.
     */
    private static String text(List<String> path, Object argument, List<Object> parameters) {
        String text = "jsonb_extract_path_text(value, " + path(path, parameters) + ")";
        if (argument instanceof Number) {
            return "CAST(" + text + " AS numeric)";
        }
        if (argument instanceof Boolean) {
            return "CAST(" + text + " AS boolean)";
        }
        if (argument instanceof ZonedDateTime) {
            return "CAST(" + text + " AS timestamptz)";
        }
        return text;
    }

    /**
     * The placeholder number is the list size after the add, so it always matches the value's
     * position; a ZonedDateTime is bound as a Timestamp of the same instant.
     */
    private static String parameter(Object argument, List<Object> parameters) {
        parameters.add(argument instanceof ZonedDateTime ? Timestamp.from(((ZonedDateTime) argument).toInstant()) : argument);
        return "?" + parameters.size();
    }

    /**
     * Each field name becomes its own parameter, so field names never enter the SQL text.
     */
    private static String path(List<String> path, List<Object> parameters) {
        return path.stream().map(field -> parameter(field, parameters)).collect(Collectors.joining(", "));
    }

    @SuppressWarnings("unchecked")
    private static void order(Map<String, Object> orderBy, List<String> path, List<String> orders, List<Object> parameters) {
        orderBy.forEach((field, direction) -> {
            List<String> fieldPath = new ArrayList<>(path);
            fieldPath.add(field);
            if (direction instanceof Map) {
                order((Map<String, Object>) direction, fieldPath, orders, parameters);
            } else {
                // Sorts by the jsonb value, one term per leaf in map order; only the exact string
                // "DESC" sorts descending, and anything else, including "desc" or null, sorts
                // ascending.
                orders.add(json(fieldPath, parameters) + " " + ("DESC".equals(String.valueOf(direction)) ? "DESC" : "ASC"));
            }
        });
    }

    private static ObjectNode read(String json) {
        try {
            return (ObjectNode) MAPPER.readTree(json);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Stored JSON is not valid", e);
        }
    }
}
