/*
 * Sets up logging at runtime startup. The recorder is built around the console runtime config
 * wrapped in a RuntimeValue. initializeLogging then receives the runtime and build-time log
 * configs, false, null, three new empty lists, the value stored under "proxykey50", and LaunchMode
 * NORMAL.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class LoggingResourceProcessor$setupLoggingRuntimeInit1298511324 implements io.quarkus.runtime.StartupTask {

    public LoggingResourceProcessor$setupLoggingRuntimeInit1298511324() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        // Eleven entries cover indices 0 to 10. Slot 1 is never written.
        Object[] slots = new Object[11];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[10] = io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig;
        slots[0] = new io.quarkus.runtime.logging.LoggingSetupRecorder(new io.quarkus.runtime.RuntimeValue<io.quarkus.runtime.console.ConsoleRuntimeConfig>(((io.quarkus.runtime.console.ConsoleRuntimeConfig) slots[10])));
        slots[2] = io.quarkus.runtime.generated.Config.LogConfig;
        slots[3] = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        // These are three separate ArrayLists, each also held by the next odd slot, so the three
        // list arguments are different objects and all are empty when passed.
        slots[4] = new java.util.ArrayList();
        slots[5] = slots[4];
        slots[6] = new java.util.ArrayList();
        slots[7] = slots[6];
        slots[8] = new java.util.ArrayList();
        // The call below picks the launch mode with LaunchMode.valueOf("NORMAL"), which throws
        // IllegalArgumentException unless the string matches an enum constant name exactly.
        slots[9] = slots[8];
        ((io.quarkus.runtime.logging.LoggingSetupRecorder) slots[0]).initializeLogging(((io.quarkus.runtime.logging.LogConfig) slots[2]), ((io.quarkus.runtime.logging.LogBuildTimeConfig) slots[3]), false, null, ((java.util.List) slots[5]), ((java.util.List) slots[7]), ((java.util.List) slots[9]), ((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey50")), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"));
    }

}
