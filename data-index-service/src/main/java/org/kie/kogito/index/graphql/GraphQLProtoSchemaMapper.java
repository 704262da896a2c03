/*
 * On each domain-model registration, builds a new schema from the current one through
 * schemaManager.transform. It adds object types for the model's message and the messages inside
 * it, a "<Model>Argument" filter type and a "<Model>OrderBy" type. It also adds a Query field
 * named after the model and a data fetcher over the model's DomainStorage. The recursive helpers
 * share one map of the types built in this pass, keyed by name. While a type is being built, its
 * entry is a name-only reference, so that cycles stop. Types such as Pagination, StringArgument,
 * OrderBy, DateTime, JSON and KogitoMetadata are only referenced by name here.
 */
package org.kie.kogito.index.graphql;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.infinispan.protostream.descriptors.Descriptor;
import org.infinispan.protostream.descriptors.FieldDescriptor;
import org.infinispan.protostream.descriptors.JavaType;
import org.kie.kogito.index.postgresql.storage.DomainStorage;
import org.kie.kogito.persistence.protobuf.domain.DomainModelRegisteredEvent;

import graphql.Scalars;
import graphql.scalars.ExtendedScalars;
import graphql.schema.FieldCoordinates;
import graphql.schema.GraphQLArgument;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLInputObjectField;
import graphql.schema.GraphQLInputObjectType;
import graphql.schema.GraphQLInputType;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLSchema;

import static graphql.schema.GraphQLTypeReference.typeRef;

/**
 * Adds a domain model to the running schema: an object type for its message and each message it holds, a query named
 * after the model with {@code where}, {@code orderBy} and {@code pagination}, answered from the model's domain objects.
 */
@ApplicationScoped
public class GraphQLProtoSchemaMapper {

    /**
     * Fields of this message become the KogitoMetadata type, and isBuiltIn gives them neither a
     * filter nor an ordering.
     */
    private static final String KOGITO_METADATA = "org.kie.kogito.index.model.KogitoMetadata";

    @Inject
    GraphQLSchemaManager schemaManager;

    /**
     * The process is registered with the storage service only after the new schema is in place; if
     * building the schema throws, the model stays unregistered.
     */
    public void onDomainModelRegisteredEvent(@Observes DomainModelRegisteredEvent event) {
        Descriptor model = event.getModel();
        // Looked up once, outside the transform, and captured by the data fetcher through
        // storage::query.
        DomainStorage storage = schemaManager.getCacheService().getDomainStorage(model.getName());
        schemaManager.transform(schema -> {
            // Starts empty for each event, so a type already in the schema is reused through known
            // rather than built again.
            Map<String, GraphQLNamedType> types = new LinkedHashMap<>();
            objectType(model, schema, types);
            // The query always takes pagination; where and orderBy are added only when the model
            // yields those types.
            GraphQLFieldDefinition.Builder query = GraphQLFieldDefinition.newFieldDefinition().name(model.getName())
                    .type(GraphQLList.list(typeRef(model.getName())))
                    .argument(GraphQLArgument.newArgument().name("pagination").type(typeRef("Pagination")));
            // Null when no field of the message can be filtered. The and/or/not fields do not
            // count, so such a model gets no where argument at all.
            GraphQLInputObjectType where = inputType(model, true, schema, types);
            if (where != null) {
                query.argument(GraphQLArgument.newArgument().name("where").type(where));
            }
            GraphQLInputObjectType orderBy = orderByType(model, schema, types);
            if (orderBy != null) {
                query.argument(GraphQLArgument.newArgument().name("orderBy").type(orderBy));
            }
            // The existing Query type is rebuilt with the new field, and the data fetcher is bound
            // at the coordinates Query.<model name>.
            GraphQLObjectType queryType = schema.getQueryType().transform(builder -> builder.field(query));
            return GraphQLSchema.newSchema(schema).query(queryType).additionalTypes(new HashSet<>(types.values()))
                    .codeRegistry(schema.getCodeRegistry().transform(registry -> registry.dataFetcher(
                            FieldCoordinates.coordinates("Query", model.getName()), GraphQLSchemaManager.query(storage::query))))
                    .build();
        });
        schemaManager.getCacheService().registerDomainModel(event.getProcessId(), model.getName());
    }

    /**
     * True for a type in the live schema and for any entry of this pass, placeholders included.
     */
    private static boolean known(String name, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        return schema.getType(name) != null || types.containsKey(name);
    }

    private static GraphQLOutputType objectType(Descriptor message, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        // A known name returns a reference at once, so a message shared by several fields is built
        // once.
        if (!known(message.getName(), schema, types)) {
            GraphQLObjectType.Builder type = GraphQLObjectType.newObject().name(message.getName());
            // Placeholder put in before the fields are walked. A field whose type is this message,
            // directly or through a cycle, finds the name known and returns a reference instead of
            // recursing. For example, Node { Node next } stops on the second visit.
            types.put(message.getName(), typeRef(message.getName()));
            for (FieldDescriptor field : message.getFields()) {
                GraphQLOutputType fieldType = outputType(field, schema, types);
                type.field(GraphQLFieldDefinition.newFieldDefinition().name(field.getName()).type(field.isRepeated() ? GraphQLList.list(fieldType) : fieldType));
            }
            types.put(message.getName(), type.build());
        }
        // Always a reference by name, even for a type built just now; the built type reaches the
        // schema through the types map.
        return typeRef(message.getName());
    }

    private static GraphQLOutputType outputType(FieldDescriptor field, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        // Mapping: INT to Int, LONG to Long, FLOAT and DOUBLE to Float, BOOLEAN to Boolean. Any
        // other Java type, strings included, becomes String.
        switch (field.getJavaType()) {
            case INT:
                return Scalars.GraphQLInt;
            case LONG:
                return ExtendedScalars.GraphQLLong;
            case FLOAT:
            case DOUBLE:
                return Scalars.GraphQLFloat;
            case BOOLEAN:
                return Scalars.GraphQLBoolean;
            case MESSAGE:
                // Checked before the message switch, so kogito.Date and kogito.Instant become
                // DateTime rather than object types.
                if (isDate(field)) {
                    return typeRef("DateTime");
                }
                switch (field.getMessageType().getFullName()) {
                    case "kogito.Serializable":
                        return typeRef("JSON");
                    case KOGITO_METADATA:
                        return typeRef("KogitoMetadata");
                    default:
                        return objectType(field.getMessageType(), schema, types);
                }
            // Covers STRING and every Java type not listed above.
            default:
                return Scalars.GraphQLString;
        }
    }

    /**
     * Only the root type gets the and/or/not combinators, which refer to the type itself. Nested
     * types hold only field filters. The method returns null when no field could be filtered, and
     * the parent then leaves that field out.
     */
    private static GraphQLInputObjectType inputType(Descriptor message, boolean root, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        String name = message.getName() + "Argument";
        // stands for the type while its fields are built, so that a message holding itself, or a cycle of them, refers back to it
        types.put(name, typeRef(name));
        GraphQLInputObjectType.Builder type = GraphQLInputObjectType.newInputObject().name(name);
        if (root) {
            type.field(inputField("and", GraphQLList.list(typeRef(name)))).field(inputField("or", GraphQLList.list(typeRef(name))))
                    .field(inputField("not", typeRef(name)));
        }
        boolean filters = false;
        for (FieldDescriptor field : message.getFields()) {
            GraphQLInputType filter = filterType(field, schema, types);
            if (filter != null) {
                type.field(inputField(field.getName(), filter));
                filters = true;
            }
        }
        // The placeholder is removed whatever the outcome. For a nested type, filterType then puts
        // in the built type. The root type is never put in the map; it reaches the schema as the
        // type of the where argument.
        types.remove(name);
        return filters ? type.build() : null;
    }

    private static GraphQLInputType filterType(FieldDescriptor field, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        // Among repeated fields, only strings can be filtered, through StringArrayArgument; any
        // other repeated field gets no filter.
        if (field.isRepeated()) {
            return field.getJavaType() == JavaType.STRING ? typeRef("StringArrayArgument") : null;
        }
        switch (field.getJavaType()) {
            case STRING:
                return typeRef("StringArgument");
            // FLOAT and DOUBLE fall to the default and get no filter, although they appear in the
            // output type as Float.
            case INT:
            case LONG:
                return typeRef("NumericArgument");
            case BOOLEAN:
                return typeRef("BooleanArgument");
            case MESSAGE:
                if (isDate(field)) {
                    return typeRef("DateArgument");
                }
                if (isBuiltIn(field)) {
                    return null;
                }
                String name = field.getMessageType().getName() + "Argument";
                // An existing "<Name>Argument" is reused, whether it is in the schema, built in
                // this pass, or a placeholder during a cycle. Otherwise it is built now, and a
                // message with nothing to filter gives this field no filter.
                if (!known(name, schema, types)) {
                    GraphQLInputObjectType nested = inputType(field.getMessageType(), false, schema, types);
                    if (nested == null) {
                        return null;
                    }
                    types.put(name, nested);
                }
                return typeRef(name);
            default:
                return null;
        }
    }

    /**
     * Repeated fields are skipped. Every other non-message field takes OrderBy, and a nested
     * message takes its own "<Name>OrderBy". For example, Travel { string name; Address address;
     * repeated string tags } gives TravelOrderBy { name: OrderBy, address: AddressOrderBy }. The
     * method returns null when no field can be ordered.
     */
    private static GraphQLInputObjectType orderByType(Descriptor message, GraphQLSchema schema, Map<String, GraphQLNamedType> types) {
        String typeName = message.getName() + "OrderBy";
        GraphQLInputObjectType.Builder type = GraphQLInputObjectType.newInputObject().name(typeName);
        types.put(typeName, typeRef(typeName));
        boolean fields = false;
        for (FieldDescriptor field : message.getFields()) {
            if (field.isRepeated()) {
                continue;
            }
            GraphQLInputType order = null;
            // Unlike filtering, every non-message Java type, floats and enums included, can be
            // ordered.
            if (field.getJavaType() != JavaType.MESSAGE || isDate(field)) {
                order = typeRef("OrderBy");
            } else if (!isBuiltIn(field)) {
                String name = field.getMessageType().getName() + "OrderBy";
                if (!known(name, schema, types)) {
                    GraphQLInputObjectType nested = orderByType(field.getMessageType(), schema, types);
                    if (nested != null) {
                        types.put(name, nested);
                    }
                }
                // The nested field is kept only if its type now exists in this pass (built or a
                // cycle placeholder) or in the schema.
                order = types.containsKey(name) || schema.getType(name) != null ? typeRef(name) : null;
            }
            if (order != null) {
                type.field(inputField(field.getName(), order));
                fields = true;
            }
        }
        types.remove(typeName);
        return fields ? type.build() : null;
    }

    private static boolean isDate(FieldDescriptor field) {
        // Each caller reaches this only for MESSAGE fields. In the orderByType condition, the ||
        // stops before the call for any other type.
        String message = field.getMessageType().getFullName();
        return message.equals("kogito.Date") || message.equals("kogito.Instant");
    }

    // the built-in Kogito types, which have no filter or ordering of their own
    private static boolean isBuiltIn(FieldDescriptor field) {
        // The prefix also matches kogito.Date and kogito.Instant, so callers test isDate first to
        // keep dates filterable and orderable.
        String message = field.getMessageType().getFullName();
        return message.startsWith("kogito.") || message.equals(KOGITO_METADATA);
    }

    private static GraphQLInputObjectField inputField(String name, GraphQLInputType type) {
        return GraphQLInputObjectField.newInputObjectField().name(name).type(type).build();
    }
}
