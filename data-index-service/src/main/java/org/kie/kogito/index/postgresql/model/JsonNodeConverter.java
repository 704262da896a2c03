/*
 * A JPA converter that stores a JSON value as text and reads it back into a Jackson tree. Null
 * stays null in both directions, and stored text that does not parse as JSON fails the read.
 */
package org.kie.kogito.index.postgresql.model;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stores a JSON value (process variables, task inputs and outputs) as text.
 */
@Converter
public class JsonNodeConverter implements AttributeConverter<JsonNode, String> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public String convertToDatabaseColumn(JsonNode value) {
        // JsonNode.toString writes the tree as JSON text, so the column holds text that readTree
        // can parse back.
        return value == null ? null : value.toString();
    }

    @Override
    public JsonNode convertToEntityAttribute(String value) {
        try {
            return value == null ? null : MAPPER.readTree(value);
        } catch (JsonProcessingException e) {
            // The parse error is kept as the cause. Loading the entity fails rather than yielding
            // a partial value.
            throw new IllegalStateException("Stored JSON is not valid", e);
        }
    }
}
