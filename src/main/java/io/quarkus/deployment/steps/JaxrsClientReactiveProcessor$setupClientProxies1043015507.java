/*
 * Registers JSON message body writers and readers for the reactive REST client at startup, then
 * sets up client proxies. One recorder creates a Serialisers instance and stores it under
 * "proxykey146". For each of six serializer class names, it builds a bean factory using the bean
 * container read from "proxykey138" and stores that factory under its own key, "proxykey149"
 * through "proxykey154". Each factory is wrapped in a ResourceWriter or ResourceReader for
 * application/json at USER priority and registered for one Java type name. Writers are marked not
 * built in, and readers are marked built in.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class JaxrsClientReactiveProcessor$setupClientProxies1043015507 implements io.quarkus.runtime.StartupTask {

    public JaxrsClientReactiveProcessor$setupClientProxies1043015507() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        // Sixteen entries cover indices 0 to 15. Slot 1 is never written.
        Object[] slots = new Object[16];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder();
        // The Serialisers must exist first, because every registerWriter and registerReader call
        // below reads it back from "proxykey146".
        context.putValue("proxykey146", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).createSerializers());
        // The class name is passed as a string together with the bean container from
        // "proxykey138", which must already be in the context when this task runs. The new factory
        // is stored and then read straight back to set it on the writer.
        context.putValue("proxykey149", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        // This writer is registered for "java.lang.Object", accepts only the one media type given
        // below, and takes USER priority from javax.ws.rs.Priorities.
        slots[2] = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[2]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[2]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey149")));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[2]).setBuiltin(false);
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[2]).setPriority(javax.ws.rs.Priorities.USER);
        // slots[3] refers to the same writer object. registerWriter receives the Java type as the
        // string "java.lang.Object", not as a Class.
        slots[3] = slots[2];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerWriter(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "java.lang.Object", ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[3]));
        // The same steps repeat for JsonArray with a Vert.x writer class. The factory gets its own
        // key, "proxykey150", so no two writers share a factory.
        context.putValue("proxykey150", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        slots[4] = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[4]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[4]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey150")));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[4]).setBuiltin(false);
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[4]).setPriority(javax.ws.rs.Priorities.USER);
        slots[5] = slots[4];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerWriter(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "io.vertx.core.json.JsonArray", ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[5]));
        // Third writer, for JsonObject, with its factory stored under "proxykey151".
        context.putValue("proxykey151", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        slots[6] = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[6]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[6]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey151")));
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[6]).setBuiltin(false);
        ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[6]).setPriority(javax.ws.rs.Priorities.USER);
        slots[7] = slots[6];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerWriter(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "io.vertx.core.json.JsonObject", ((org.jboss.resteasy.reactive.common.model.ResourceWriter) slots[7]));
        // The readers follow the same pattern as the writers, except that each one calls
        // setBuiltin(true). This first reader, for java.lang.Object, uses a Jackson reader class
        // from the server package.
        context.putValue("proxykey152", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("org.jboss.resteasy.reactive.server.jackson.JacksonBasicMessageBodyReader", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        slots[8] = new org.jboss.resteasy.reactive.common.model.ResourceReader();
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[8]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[8]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey152")));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[8]).setBuiltin(true);
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[8]).setPriority(javax.ws.rs.Priorities.USER);
        slots[9] = slots[8];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerReader(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "java.lang.Object", ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[9]));
        // Reader for JsonArray, with its factory stored under "proxykey153".
        context.putValue("proxykey153", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        slots[10] = new org.jboss.resteasy.reactive.common.model.ResourceReader();
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[10]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[10]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey153")));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[10]).setBuiltin(true);
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[10]).setPriority(javax.ws.rs.Priorities.USER);
        slots[11] = slots[10];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerReader(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "io.vertx.core.json.JsonArray", ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[11]));
        // Reader for JsonObject, with its factory stored under "proxykey154".
        context.putValue("proxykey154", ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader", ((io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey138"))));
        slots[12] = new org.jboss.resteasy.reactive.common.model.ResourceReader();
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[12]).setMediaTypeStrings(java.util.Collections.singletonList("application/json"));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[12]).setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) context.getValue("proxykey154")));
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[12]).setBuiltin(true);
        ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[12]).setPriority(javax.ws.rs.Priorities.USER);
        slots[13] = slots[12];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).registerReader(((org.jboss.resteasy.reactive.common.core.Serialisers) context.getValue("proxykey146")), "io.vertx.core.json.JsonObject", ((org.jboss.resteasy.reactive.common.model.ResourceReader) slots[13]));
        // slots[15] refers to this same empty HashMap. The second argument is
        // Collections.emptyMap(), so setupClientProxies receives no entries in either map here.
        slots[14] = new java.util.HashMap();
        slots[15] = slots[14];
        ((io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder) slots[0]).setupClientProxies(((java.util.HashMap) slots[15]), java.util.Collections.emptyMap());
    }

}
