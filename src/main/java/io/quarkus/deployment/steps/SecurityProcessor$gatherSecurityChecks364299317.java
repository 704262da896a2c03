package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        Object[] results = new Object[12];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new SecurityCheckRecorder();
        results[2] = new String[] {
                "" };
        SecurityCheckRecorder recorder = (SecurityCheckRecorder) results[0];
        SecurityCheck rolesAllowedCheck = recorder
                .rolesAllowed((String[]) results[2]);
        context.putValue("proxykey96", rolesAllowedCheck);
        results[3] = new String[] {
                "" };
        SecurityCheck rolesAllowedInterceptCheck = recorder
                .rolesAllowed((String[]) results[3]);
        context.putValue("proxykey97", rolesAllowedInterceptCheck);
        SecurityCheck permitAllCheck = recorder
                .permitAll();
        context.putValue("proxykey98", permitAllCheck);
        SecurityCheck permitAllInterceptCheck = recorder
                .permitAll();
        context.putValue("proxykey99", permitAllInterceptCheck);
        SecurityCheck authenticatedCheck = recorder
                .authenticated();
        context.putValue("proxykey100", authenticatedCheck);
        SecurityCheck authenticatedInterceptCheck = recorder
                .authenticated();
        context.putValue("proxykey101", authenticatedInterceptCheck);
        SecurityCheck denyAllCheck = recorder
                .denyAll();
        context.putValue("proxykey102", denyAllCheck);
        SecurityCheck denyAllInterceptCheck = recorder
                .denyAll();
        context.putValue("proxykey103", denyAllInterceptCheck);
        RuntimeValue builder = recorder
                .newBuilder();
        context.putValue("proxykey105", builder);
        results[4] = new String[] {
        };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>",
                (String[]) results[4],
                (SecurityCheck) context.getValue("proxykey102"));
        results[5] = new String[] {
                "javax.interceptor.InvocationContext" };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept",
                (String[]) results[5],
                (SecurityCheck) context.getValue("proxykey103"));
        results[6] = new String[] {
        };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>",
                (String[]) results[6],
                (SecurityCheck) context.getValue("proxykey96"));
        results[7] = new String[] {
                "javax.interceptor.InvocationContext" };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept",
                (String[]) results[7],
                (SecurityCheck) context.getValue("proxykey97"));
        results[8] = new String[] {
        };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>",
                (String[]) results[8],
                (SecurityCheck) context.getValue("proxykey98"));
        results[9] = new String[] {
                "javax.interceptor.InvocationContext" };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept",
                (String[]) results[9],
                (SecurityCheck) context.getValue("proxykey99"));
        results[10] = new String[] {
        };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>",
                (String[]) results[10],
                (SecurityCheck) context.getValue("proxykey100"));
        results[11] = new String[] {
                "javax.interceptor.InvocationContext" };
        recorder.addMethod(
                (RuntimeValue) context.getValue("proxykey105"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept",
                (String[]) results[11],
                (SecurityCheck) context.getValue("proxykey101"));
        recorder
                .create(
                        (RuntimeValue) context.getValue("proxykey105"));

    }
}
