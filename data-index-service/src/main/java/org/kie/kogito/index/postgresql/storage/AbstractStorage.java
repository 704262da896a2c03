/*
 * Keeps one model type in a JPA table through a Panache repository, converting with the toEntity
 * and toModel functions at every boundary. A put checks whether the id exists, merges the entity
 * and, once the surrounding transaction commits, sends the stored model to the added or the
 * updated stream. A query builds a distinct criteria query from a nested filter map, resolving it
 * recursively: predicate walks the keys, predicates maps and/or lists, and condition handles one
 * attribute and one operator. Ordering, offset and limit are then applied to that query.
 */
package org.kie.kogito.index.postgresql.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.kie.kogito.index.postgresql.model.AbstractEntity;
import org.kie.kogito.persistence.api.Storage;

import io.quarkus.arc.Arc;
import io.quarkus.hibernate.orm.panache.PanacheRepositoryBase;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.operators.multi.processors.BroadcastProcessor;

/**
 * Stores one kind of indexed object as JPA entities and turns GraphQL-style filters into criteria queries.
 * <p>
 * A filter maps attribute names to conditions ({@code equal}, {@code in}, {@code like}, {@code isNull},
 * {@code greaterThan}, {@code greaterThanEqual}, {@code lessThan}, {@code lessThanEqual}, {@code between},
 * and {@code contains} for collections) and may nest {@code and}, {@code or} and {@code not}.
 * <p>
 * Each object it creates or updates is made known, once committed, to the subscribers of {@link #objectAdded()}
 * or {@link #objectUpdated()}.
 */
public abstract class AbstractStorage<E extends AbstractEntity, V> implements Storage<String, V> {

    /**
     * The repository, entity class and both converters are set only by the four-argument
     * constructor and are read by every method.
     */
    private PanacheRepositoryBase<E, String> repository;
    private Class<E> entityClass;
    private Function<V, E> toEntity;
    private Function<E, V> toModel;
    /**
     * Hot streams shared by all subscribers; a subscriber gets only what is committed after it
     * subscribes, with no replay.
     */
    private final BroadcastProcessor<V> added = BroadcastProcessor.create();
    private final BroadcastProcessor<V> updated = BroadcastProcessor.create();

    /**
     * Leaves every collaborator null, so get, put and query would fail until a subclass instance
     * built by the other constructor is used.
     */
    protected AbstractStorage() {
    }

    protected AbstractStorage(PanacheRepositoryBase<E, String> repository, Class<E> entityClass, Function<V, E> toEntity, Function<E, V> toModel) {
        this.repository = repository;
        this.entityClass = entityClass;
        this.toEntity = toEntity;
        this.toModel = toModel;
    }

    @Override
    public V get(String id) {
        // A missing id gives null instead of an exception.
        E entity = repository.findById(id);
        return entity == null ? null : toModel.apply(entity);
    }

    @Override
    public V put(String id, V value) {
        EntityManager em = repository.getEntityManager();
        // The stream is picked before the merge, because afterwards the row exists either way and
        // every put would look like an update.
        BroadcastProcessor<V> subscribers = em.find(entityClass, id) == null ? added : updated;
        E entity = toEntity.apply(value);
        // The result is built from the managed entity returned by merge, so the caller and
        // subscribers see the persisted state rather than the passed-in value.
        V stored = toModel.apply(em.merge(entity));
        // Hooks into the current JTA transaction, so put needs an active transaction; without one,
        // registration throws IllegalStateException.
        Arc.container().instance(TransactionSynchronizationRegistry.class).get().registerInterposedSynchronization(new Synchronization() {
            @Override
            public void beforeCompletion() {
            }

            @Override
            public void afterCompletion(int status) {
                // Rolled-back writes emit nothing, so subscribers never see data that was not
                // stored.
                if (status == Status.STATUS_COMMITTED) {
                    // Puts can commit on several threads at once, and onNext on one processor must
                    // be called serially, so each emit locks its processor.
                    synchronized (subscribers) {
                        subscribers.onNext(stored);
                    }
                }
            }
        });
        return stored;
    }

    @Override
    public Multi<V> objectAdded() {
        return added;
    }

    @Override
    public Multi<V> objectUpdated() {
        return updated;
    }

    @Override
    public List<V> query(Map<String, Object> where, Map<String, Object> orderBy, Integer offset, Integer limit) {
        EntityManager em = repository.getEntityManager();
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<E> criteria = builder.createQuery(entityClass);
        Root<E> root = criteria.from(entityClass);
        // distinct is needed because conditions on collection attributes join their elements, and
        // a root row with two matching elements would otherwise be returned twice.
        criteria.select(root).distinct(true);
        if (where != null) {
            criteria.where(predicate(builder, root, where));
        }
        if (orderBy != null) {
            List<Order> orders = new ArrayList<>();
            // Keys are applied in the map's iteration order; only the exact string DESC sorts
            // descending, and anything else, including null or desc, sorts ascending. For example
            // {"start":"DESC","id":"ASC"} sorts by start newest first, then by id.
            orderBy.forEach((attribute, direction) -> orders.add("DESC".equals(String.valueOf(direction))
                    ? builder.desc(root.get(attribute))
                    : builder.asc(root.get(attribute))));
            criteria.orderBy(orders);
        }
        TypedQuery<E> query = em.createQuery(criteria);
        // Offset and limit act on the ordered, distinct result, so paging is stable only when
        // orderBy is given.
        if (offset != null) {
            query.setFirstResult(offset);
        }
        if (limit != null) {
            query.setMaxResults(limit);
        }
        return query.getResultList().stream().map(toModel).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private Predicate predicate(CriteriaBuilder builder, Root<E> root, Map<String, Object> where) {
        List<Predicate> predicates = new ArrayList<>();
        where.forEach((key, value) -> {
            switch (key) {
                case "and":
                    // and and or take a list of filter maps, each resolved recursively by
                    // predicate.
                    predicates.add(builder.and(predicates(builder, root, (List<Map<String, Object>>) value)));
                    break;
                case "or":
                    predicates.add(builder.or(predicates(builder, root, (List<Map<String, Object>>) value)));
                    break;
                case "not":
                    // not takes a single filter map, not a list.
                    predicates.add(builder.not(predicate(builder, root, (Map<String, Object>) value)));
                    break;
                // Any other key is an attribute whose value maps operator names to arguments;
                // several operators on one attribute are ANDed.
                default:
                    ((Map<String, Object>) value).forEach((condition, argument) -> predicates.add(condition(builder, root, key, condition, argument)));
            }
        });
        return builder.and(predicates.toArray(new Predicate[0]));
    }

    /**
     * Resolves each filter of an and or or list into one predicate, keeping the list's order.
     */
    private Predicate[] predicates(CriteriaBuilder builder, Root<E> root, List<Map<String, Object>> filters) {
        return filters.stream().map(filter -> predicate(builder, root, filter)).toArray(Predicate[]::new);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Predicate condition(CriteriaBuilder builder, Root<E> root, String attribute, String condition, Object argument) {
        // An attribute unknown to the entity's metamodel makes getAttribute throw
        // IllegalArgumentException.
        boolean collection = root.getModel().getAttribute(attribute).isCollection();
        if ("isNull".equals(condition)) {
            // On a collection, isNull means the collection is empty; true asks for null or empty,
            // and any other argument negates the test.
            Predicate isNull = collection ? builder.isEmpty(root.get(attribute)) : builder.isNull(root.get(attribute));
            return Boolean.TRUE.equals(argument) ? isNull : builder.not(isNull);
        }
        // Each condition on a collection makes a new left join, so two conditions on the same
        // collection may be met by two different elements.
        Expression path = collection ? root.join(attribute, JoinType.LEFT) : root.get(attribute);
        switch (condition) {
            case "equal":
            case "contains":
                // On a joined collection the path is one element, so contains and equal both match
                // rows with at least one equal element.
                return builder.equal(path, argument);
            case "in":
                return path.in((Collection<?>) argument);
            case "like":
                // The filter uses asterisks as wildcards, which become SQL percent signs: "proc*"
                // becomes "proc%".
                return builder.like(path, ((String) argument).replace('*', '%'));
            case "greaterThan":
                return builder.greaterThan(path, (Comparable) argument);
            case "greaterThanEqual":
                return builder.greaterThanOrEqualTo(path, (Comparable) argument);
            case "lessThan":
                return builder.lessThan(path, (Comparable) argument);
            case "lessThanEqual":
                return builder.lessThanOrEqualTo(path, (Comparable) argument);
            case "between":
                // Bounds come from the keys from and to and are inclusive at both ends.
                Map<String, Comparable> range = (Map<String, Comparable>) argument;
                return builder.between(path, range.get("from"), range.get("to"));
            default:
                throw new IllegalArgumentException("Unsupported condition " + condition + " on " + attribute);
        }
    }
}
