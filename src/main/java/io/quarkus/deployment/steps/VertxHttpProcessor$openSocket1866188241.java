/*
 * Starts the HTTP server with the Vert.x supplier from proxykey58, the ShutdownContext and the
 * supplier from proxykey43. graphql-ws is the only WebSocket sub-protocol. The whole body is
 * wrapped so that any throwable, checked or not, leaves deploy_0 unchanged and undeclared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.openSocket} step.
 */
public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    public VertxHttpProcessor$openSocket1866188241() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        try {
            results[4] = Config.HttpBuildTimeConfig;
            results[5] = Config.HttpConfiguration;
            results[0] = new VertxHttpRecorder((HttpBuildTimeConfig) results[4], new RuntimeValue<>((HttpConfiguration) results[5]));
            // A one-element list, sized for the single sub-protocol added next.
            results[2] = new ArrayList<>(1);
            List websocketSubProtocols = (List) results[2];
            websocketSubProtocols.add("graphql-ws");
            // startServer gets NORMAL launch mode and the literal flags false, true and false. Its
            // Vert.x supplier and proxykey43 supplier come from the context, so those entries must
            // already be stored.
            results[3] = websocketSubProtocols;
            ((VertxHttpRecorder) results[0]).startServer((Supplier) context.getValue("proxykey58"), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.valueOf("NORMAL"), false, true, (Supplier) context.getValue("proxykey43"), (List) results[3], false);
        } catch (Throwable t) {
            // rethrow always throws, so this throw is never reached. It only lets the catch block
            // end in a throw statement.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable propagates as is. Callers may infer T as RuntimeException and so need no
        // throws clause.
        throw (T) thrown;
    }
}
