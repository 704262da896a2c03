/*
 * Registers HTTP routes in two stages. First it adds /jobs, /tasks and /processes to the main
 * router from proxykey77, each path twice. The first route on each path uses the body handler from
 * proxykey76 and the second uses the handler from proxykey82, all as NORMAL routes. It then
 * creates a second router with initializeRouter and stores it as proxykey156, which finalizeRouter
 * later mounts under /q/. Six health routes and two metrics routes go on that router as BLOCKING
 * routes. Two more BLOCKING routes go on the main router, using route functions and handlers taken
 * from the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Startup task that replays the recorded {@code VertxHttpProcessor.initializeRouter} step.
 */
public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    public VertxHttpProcessor$initializeRouter1092737031() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, new Object[44]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[42] = Config.HttpBuildTimeConfig;
        results[43] = Config.HttpConfiguration;
        // A single recorder instance registers every route in this task. Slots 42 and 43 hold the
        // configs it is built from.
        results[0] = new VertxHttpRecorder((HttpBuildTimeConfig) results[42], new RuntimeValue<>((HttpConfiguration) results[43]));
        // Each route is a BasicRoute with only its path set, passed to addRoute as a Function. The
        // copy in the next odd slot is the same object.
        results[2] = new BasicRoute();
        ((BasicRoute)results[2]).setPath("/jobs");
        results[3] = results[2];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[3], (Handler) context.getValue("proxykey76"), HandlerType.valueOf("NORMAL"));
        // /jobs is registered a second time with the proxykey82 handler, after the proxykey76
        // handler on the same path. /tasks and /processes repeat this pair identically.
        results[4] = new BasicRoute();
        ((BasicRoute)results[4]).setPath("/jobs");
        results[5] = results[4];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[5], (Handler) context.getValue("proxykey82"), HandlerType.valueOf("NORMAL"));
        // /tasks follows the same two-route pattern as /jobs, both on proxykey77.
        results[6] = new BasicRoute();
        ((BasicRoute)results[6]).setPath("/tasks");
        results[7] = results[6];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[7], (Handler) context.getValue("proxykey76"), HandlerType.valueOf("NORMAL"));
        results[8] = new BasicRoute();
        ((BasicRoute)results[8]).setPath("/tasks");
        results[9] = results[8];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[9], (Handler) context.getValue("proxykey82"), HandlerType.valueOf("NORMAL"));
        results[10] = new BasicRoute();
        ((BasicRoute)results[10]).setPath("/processes");
        results[11] = results[10];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[11], (Handler) context.getValue("proxykey76"), HandlerType.valueOf("NORMAL"));
        results[12] = new BasicRoute();
        ((BasicRoute)results[12]).setPath("/processes");
        results[13] = results[12];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) results[13], (Handler) context.getValue("proxykey82"), HandlerType.valueOf("NORMAL"));
        // Routes added before this line go on proxykey77. The /health and /metrics routes after it
        // go on the new router stored here as proxykey156. The two exceptions go back on
        // proxykey77.
        context.putValue("proxykey156", ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) context.getValue("proxykey58")));
        // Each health path gets its own newly built SmallRye handler and is BLOCKING, unlike the
        // NORMAL routes above.
        results[14] = new BasicRoute();
        ((BasicRoute)results[14]).setPath("/health");
        results[15] = results[14];
        results[16] = new SmallRyeHealthHandler();
        results[17] = results[16];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[15], (Handler) results[17], HandlerType.valueOf("BLOCKING"));
        results[18] = new BasicRoute();
        ((BasicRoute)results[18]).setPath("/health/live");
        results[19] = results[18];
        results[20] = new SmallRyeLivenessHandler();
        results[21] = results[20];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[19], (Handler) results[21], HandlerType.valueOf("BLOCKING"));
        results[22] = new BasicRoute();
        ((BasicRoute)results[22]).setPath("/health/ready");
        results[23] = results[22];
        results[24] = new SmallRyeReadinessHandler();
        results[25] = results[24];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[23], (Handler) results[25], HandlerType.valueOf("BLOCKING"));
        results[26] = new BasicRoute();
        ((BasicRoute)results[26]).setPath("/health/group");
        results[27] = results[26];
        results[28] = new SmallRyeHealthGroupHandler();
        results[29] = results[28];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[27], (Handler) results[29], HandlerType.valueOf("BLOCKING"));
        results[30] = new BasicRoute();
        ((BasicRoute)results[30]).setPath("/health/well");
        results[31] = results[30];
        results[32] = new SmallRyeWellnessHandler();
        results[33] = results[32];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[31], (Handler) results[33], HandlerType.valueOf("BLOCKING"));
        // Last of the six health routes: /health, /health/live, /health/ready, /health/group,
        // /health/well and /health/started.
        results[34] = new BasicRoute();
        ((BasicRoute)results[34]).setPath("/health/started");
        results[35] = results[34];
        results[36] = new SmallRyeStartupHandler();
        // The next two routes go on the main router proxykey77. Their route functions
        // (proxykey129, proxykey131) and handlers (proxykey127, proxykey130) are read from the
        // context rather than built here, so they rely on earlier tasks having stored them.
        results[37] = results[36];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[35], (Handler) results[37], HandlerType.valueOf("BLOCKING"));
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) context.getValue("proxykey129"), (Handler) context.getValue("proxykey127"), HandlerType.valueOf("BLOCKING"));
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey77"), (Function) context.getValue("proxykey131"), (Handler) context.getValue("proxykey130"), HandlerType.valueOf("BLOCKING"));
        results[38] = new BasicRoute();
        ((BasicRoute)results[38]).setPath("/metrics/*");
        results[39] = results[38];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[39], (Handler) context.getValue("proxykey145"), HandlerType.valueOf("BLOCKING"));
        // The exact /metrics path is added after the wildcard route and has its own handler, from
        // proxykey147.
        results[40] = new BasicRoute();
        ((BasicRoute)results[40]).setPath("/metrics");
        results[41] = results[40];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey156"), (Function) results[41], (Handler) context.getValue("proxykey147"), HandlerType.valueOf("BLOCKING"));
    }
}
