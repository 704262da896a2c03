package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * THIS IS A GENERATED CLASS DO NOT EDIT
 */
public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new ArcRecorder();
        Object routerSupplier = ((ArcRecorder) results[0])
                .createSupplier(
                        (RuntimeValue) context.getValue("proxykey77"));
        context.putValue("proxykey121", routerSupplier);
        Object mutinyRouterSupplier = ((ArcRecorder) results[0])
                .createSupplier(
                        (RuntimeValue) context.getValue("proxykey78"));
        context.putValue("proxykey122", mutinyRouterSupplier);
        Object graphQLClientSupplier = ((ArcRecorder) results[0])
                .createSupplier(
                        (RuntimeValue) context.getValue("proxykey94"));
        context.putValue("proxykey123", graphQLClientSupplier);
        results[2] = new HashMap<>();
        results[3] = results[2];
        ((Map) results[3]).put(
                "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                context.getValue("proxykey63"));
        ((Map) results[3]).put(
                "io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey58"));
        ((Map) results[3]).put(
                "io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey122"));
        ((Map) results[3]).put(
                "io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey61"));
        ((Map) results[3]).put(
                "io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey121"));
        ((Map) results[3]).put(
                "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey47"));
        ((Map) results[3]).put(
                "io_quarkus_smallrye_graphql_client_runtime_GraphQLClientSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey123"));
        ((Map) results[3]).put(
                "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
                context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) results[3]).put(
                "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                context.getValue("proxykey62"));
        ((Map) results[3]).put(
                "io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey70"));
        ((Map) results[3]).put(
                "io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb",
                context.getValue("proxykey52"));
        ((Map) results[3]).put(
                "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey73"));
        ((ArcRecorder) results[0])
                .initRuntimeSupplierBeans((Map) results[3]);

    }
}
