/*
 * Completes the HTTP router setup. It creates a graceful shutdown handler and mounts the router
 * built in initializeRouter under /q/. It then collects three prioritised filters and hands
 * everything to finalizeRouter, along with the Vert.x supplier, the executor, and the main and
 * Mutiny routers. It reads many values other tasks stored in the StartupContext, including
 * proxykey77, proxykey78, proxykey156, proxykey56, proxykey58 and proxykey54, so those tasks must
 * have run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.finalizeRouter} step.
 */
public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    public VertxHttpProcessor$finalizeRouter1136011590() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, new Object[15]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[13] = Config.HttpBuildTimeConfig;
        results[14] = Config.HttpConfiguration;
        results[0] = new VertxHttpRecorder((HttpBuildTimeConfig) results[13], new RuntimeValue<>((HttpConfiguration) results[14]));
        // The shutdown handler is stored under proxykey158 so the same GracefulShutdownFilter can
        // be read back for the final finalizeRouter call. The next call mounts the proxykey156
        // router onto the proxykey77 router at /q/, so both must already be in the context.
        context.putValue("proxykey158", ((VertxHttpRecorder) results[0]).createGracefulShutdownHandler());
        ((VertxHttpRecorder) results[0]).mountFrameworkRouter((RuntimeValue) context.getValue("proxykey77"), (RuntimeValue) context.getValue("proxykey156"), "/q/");
        // Sized for exactly three filters. Each filter pairs a handler from the context with a
        // priority: proxykey25 gets 200, proxykey38 gets 100, and proxykey56 (CORS) gets 300.
        results[8] = new ArrayList<>(3);
        results[2] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)results[2]).setHandler((Handler) context.getValue("proxykey25"));
        ((Filters.SimpleFilter)results[2]).setPriority(200);
        // Slots 3, 5 and 7 are the same objects as slots 2, 4 and 6, so the filters added below
        // are the ones just configured.
        results[3] = results[2];
        results[4] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)results[4]).setHandler((Handler) context.getValue("proxykey38"));
        ((Filters.SimpleFilter)results[4]).setPriority(100);
        results[5] = results[4];
        results[6] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)results[6]).setHandler((Handler) context.getValue("proxykey56"));
        ((Filters.SimpleFilter)results[6]).setPriority(300);
        results[7] = results[6];
        // Filters are added in slot order 3, 5, 7, which gives priorities 200, 100, 300, so the
        // list order here does not follow priority.
        ArrayList<io.quarkus.vertx.http.runtime.filters.Filter> filters = (ArrayList<io.quarkus.vertx.http.runtime.filters.Filter>) results[8];
        filters.add((Filters.SimpleFilter)results[3]);
        filters.add((Filters.SimpleFilter)results[5]);
        filters.add((Filters.SimpleFilter)results[7]);
        results[9] = filters;
        results[10] = Config.LiveReloadConfig;
        results[11] = Optional.empty();
        // finalizeRouter also gets the root path "/", NORMAL launch mode, the literals false and
        // null, the empty Optional from slot 11, and the executor from proxykey54. proxykey54 is
        // the same key VertxCoreProcessor.build passed to configureVertx.
        results[12] = Config.ShutdownConfig;
        ((VertxHttpRecorder) results[0]).finalizeRouter((BeanContainer) context.getValue("proxykey138"), (Consumer) context.getValue("proxykey142"), (List) results[9], (Supplier) context.getValue("proxykey58"), (LiveReloadConfig) results[10], (Optional) results[11], (RuntimeValue) context.getValue("proxykey77"), (RuntimeValue) context.getValue("proxykey78"), "/", LaunchMode.valueOf("NORMAL"), false, null, (GracefulShutdownFilter) context.getValue("proxykey158"), (ShutdownConfig) results[12], (Executor) context.getValue("proxykey54"));
    }
}
