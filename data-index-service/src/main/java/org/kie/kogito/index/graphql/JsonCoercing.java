/*
 * Coerces the JSON scalar. On output, Jackson trees become plain maps, lists and values; a
 * variable input passes through unchanged; a literal in the query text is walked recursively into
 * maps, lists and Java values. Objects and arrays nest to any depth, one parseLiteral call per
 * level.
 */
package org.kie.kogito.index.graphql;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;

/**
 * The JSON scalar of variables, task inputs and outputs: any JSON value, out as it is stored and in as it is given.
 */
public class JsonCoercing implements Coercing<Object, Object> {

    /**
     * Shared by all instances, since ObjectMapper can be used from many threads once it is
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public Object serialize(Object value) {
        // convertValue turns a JsonNode into Maps, Lists and scalars that the GraphQL result
        // writer can output. Any other value is passed as it is.
        return value instanceof JsonNode ? MAPPER.convertValue(value, Object.class) : value;
    }

    @Override
    public Object parseValue(Object input) {
        // Variables were already decoded from the request's JSON, so they need no conversion.
        return input;
    }

    @Override
    public Object parseLiteral(Object input) {
        // The input must be a GraphQL literal Value; anything else fails this cast.
        Value<?> value = (Value<?>) input;
        if (value instanceof ObjectValue) {
            // LinkedHashMap keeps the fields in the order they were written in the query.
            Map<String, Object> object = new LinkedHashMap<>();
            ((ObjectValue) value).getObjectFields().forEach(field -> object.put(field.getName(), parseLiteral(field.getValue())));
            return object;
        }
        if (value instanceof ArrayValue) {
            List<Value> values = ((ArrayValue) value).getValues();
            return values.stream().map(this::parseLiteral).collect(Collectors.toList());
        }
        if (value instanceof StringValue) {
            return ((StringValue) value).getValue();
        }
        if (value instanceof IntValue) {
            // graphql-java gives a BigInteger here and a BigDecimal for FloatValue, so large or
            // precise numbers keep their full value.
            return ((IntValue) value).getValue();
        }
        if (value instanceof FloatValue) {
            return ((FloatValue) value).getValue();
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).isValue();
        }
        // Any other literal, such as null or an enum name, becomes null.
        return null;
    }
}
