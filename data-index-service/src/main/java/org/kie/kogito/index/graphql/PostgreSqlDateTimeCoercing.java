package org.kie.kogito.index.graphql;

import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.enterprise.context.ApplicationScoped;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

/**
 * The DateTime scalar: ISO-8601 date-times with a zone or offset, held as {@link ZonedDateTime} as the entities store them.
 */
@ApplicationScoped
public class PostgreSqlDateTimeCoercing implements Coercing<ZonedDateTime, String> {

    @Override
    public String serialize(Object value) {
        if (value instanceof ZonedDateTime) {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((ZonedDateTime) value);
        }
        if (value instanceof OffsetDateTime) {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((OffsetDateTime) value);
        }
        if (value instanceof String) {
            return serialize(parse((String) value, CoercingSerializeException::new));
        }
        throw new CoercingSerializeException("Expected a date-time but was " + value);
    }

    @Override
    public ZonedDateTime parseValue(Object input) {
        if (input instanceof String) {
            return parse((String) input, CoercingParseValueException::new);
        }
        throw new CoercingParseValueException("Expected an ISO-8601 date-time string but was " + input);
    }

    @Override
    public ZonedDateTime parseLiteral(Object input) {
        if (input instanceof StringValue) {
            return parse(((StringValue) input).getValue(), CoercingParseLiteralException::new);
        }
        throw new CoercingParseLiteralException("Expected an ISO-8601 date-time string but was " + input);
    }

    private static <E extends RuntimeException> ZonedDateTime parse(String value, java.util.function.BiFunction<String, Throwable, E> error) {
        try {
            return ZonedDateTime.parse(value);
        } catch (DateTimeParseException e) {
            throw error.apply("Not an ISO-8601 date-time with zone: " + value, e);
        }
    }
}
