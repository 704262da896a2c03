package org.kie.kogito.index.graphql;

import graphql.schema.Coercing;

/**
 * The coercing of the DateTime scalar, as the storage in use wants the date-times of queries.
 */
public interface DateTimeCoercing extends Coercing<Object, String> {
}
