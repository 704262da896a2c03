/*
 * Turns date-times between their ISO-8601 text and ZonedDateTime for GraphQL: results are written
 * with ISO_OFFSET_DATE_TIME, and inputs from variables or literals are parsed, then passed through
 * convert. Every path goes through the one parse helper, which throws the exception type expected
 * at that stage. Subclasses change only what an input becomes, by overriding convert.
 */
package org.kie.kogito.index.graphql;

import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

/**
 * The DateTime scalar: ISO-8601 date-times with a zone or offset, in and out; anything else is an error. A date-time
 * given in a query becomes what {@link #convert(ZonedDateTime)} makes of it: by default its ISO-8601 text.
 */
public class DefaultDateTimeCoercing implements Coercing<Object, String> {

    @Override
    public String serialize(Object value) {
        if (value instanceof ZonedDateTime) {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((ZonedDateTime) value);
        }
        if (value instanceof OffsetDateTime) {
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((OffsetDateTime) value);
        }
        // A date-time already held as text is parsed and formatted again, so the output always has
        // one form. For example, "2020-01-01T10:00+02:00" is answered as
        // "2020-01-01T10:00:00+02:00", and text that does not parse is a serialize error.
        if (value instanceof String) {
            return serialize(parse((String) value, CoercingSerializeException::new));
        }
        throw new CoercingSerializeException("Expected a date-time but was " + value);
    }

    @Override
    public Object parseValue(Object input) {
        if (input instanceof String) {
            // Variables arrive as strings. Parse failures become CoercingParseValueException,
            // which GraphQL reports as a bad variable.
            return convert(parse((String) input, CoercingParseValueException::new));
        }
        throw new CoercingParseValueException("Expected an ISO-8601 date-time string but was " + input);
    }

    @Override
    public Object parseLiteral(Object input) {
        if (input instanceof StringValue) {
            return convert(parse(((StringValue) input).getValue(), CoercingParseLiteralException::new));
        }
        throw new CoercingParseLiteralException("Expected an ISO-8601 date-time string but was " + input);
    }

    /**
     * By default the input goes back to ISO_OFFSET_DATE_TIME text, which drops any region id such
     * as "[Europe/Paris]" and keeps only the offset.
     */
    protected Object convert(ZonedDateTime dateTime) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime);
    }

    /**
     * ZonedDateTime.parse requires an offset or zone. A bare date or local date-time fails, and
     * the parse error is kept as the cause of the caller's exception type.
     */
    private static <E extends RuntimeException> ZonedDateTime parse(String value, java.util.function.BiFunction<String, Throwable, E> error) {
        try {
            return ZonedDateTime.parse(value);
        } catch (DateTimeParseException e) {
            throw error.apply("Not an ISO-8601 date-time with zone: " + value, e);
        }
    }
}
