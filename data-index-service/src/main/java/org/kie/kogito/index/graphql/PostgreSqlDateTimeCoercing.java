package org.kie.kogito.index.graphql;

import java.time.ZonedDateTime;

import javax.enterprise.context.ApplicationScoped;

/**
 * The DateTime scalar of the PostgreSQL storage: a date-time given in a query stays a {@link ZonedDateTime}, which the
 * entity queries compare with the stored timestamps and the domain queries cast to {@code timestamptz}.
 */
@ApplicationScoped
public class PostgreSqlDateTimeCoercing extends DefaultDateTimeCoercing implements DateTimeCoercing {

    @Override
    protected Object convert(ZonedDateTime dateTime) {
        return dateTime;
    }
}
