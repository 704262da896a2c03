package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

/**
 * @generated
 */
public class QuarkusWorkerPoolRegistry_Bean implements InjectableBean, Supplier {

    private final java.util.Set types;
    private volatile QuarkusWorkerPoolRegistry_ClientProxy proxy;
    private final java.util.function.Supplier injectProviderSupplier1;
    private final java.util.function.Supplier injectProviderSupplier3;
    private final java.util.function.Supplier injectProviderSupplier2;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private QuarkusWorkerPoolRegistry_ClientProxy proxy() {
        QuarkusWorkerPoolRegistry_ClientProxy v = proxy;
        if (v == null) {
            v = new QuarkusWorkerPoolRegistry_ClientProxy(getIdentifier());
            proxy = v;
        }
        return v;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public QuarkusWorkerPoolRegistry_Bean(
            java.util.function.Supplier injectProviderSupplier1) {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            // Initialize injection providers
            this.injectProviderSupplier1 = injectProviderSupplier1;
            java.util.Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] typeArguments = new Type[1];
            java.lang.reflect.Type type = Class.forName("org.eclipse.microprofile.config.Config", false,
                    Thread.currentThread().getContextClassLoader());
            typeArguments[0] = type;
            type = new ParameterizedTypeImpl(
                    Class.forName("javax.enterprise.inject.Instance", false,
                            Thread.currentThread().getContextClassLoader()),
                    typeArguments);
            Set annotations = new HashSet();
            annotations.add(InjectLiteral.INSTANCE);
            Member member;
            member = Reflections.findField(WorkerPoolRegistry.class,
                    "configInstance");
            InstanceProvider provider = new InstanceProvider(type,
                    qualifiers,
                    this,
                    annotations,
                    member,
                    -1);
            this.injectProviderSupplier2 = new FixedValueSupplier(provider);
            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            typeArguments = new Type[1];
            type = Class.forName("io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder", false,
                    Thread.currentThread().getContextClassLoader());
            typeArguments[0] = type;
            type = new ParameterizedTypeImpl(
                    Class.forName("javax.enterprise.inject.Instance", false,
                            Thread.currentThread().getContextClassLoader()),
                    typeArguments);
            annotations = new HashSet();
            annotations.add(InjectLiteral.INSTANCE);
            member = Reflections.findField(WorkerPoolRegistry.class,
                    "executionHolder");
            provider = new InstanceProvider(type,
                    qualifiers,
                    this,
                    annotations,
                    member,
                    -1);
            this.injectProviderSupplier3 = new FixedValueSupplier(provider);
            Object[] beanTypes = new Object[3];
            beanTypes[0] = Class.forName("io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry", false,
                    tccl);
            beanTypes[1] = Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry", false,
                    tccl);
            beanTypes[2] = Class.forName("java.lang.Object", false, tccl);
            this.types = Sets.of(beanTypes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public String getIdentifier() {
        return "3fdff1fbbaeac8d9c0efef835c1d3644f34deb3d";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public QuarkusWorkerPoolRegistry create(CreationalContext creationalContext) {
        try {
            QuarkusWorkerPoolRegistry instance = new QuarkusWorkerPoolRegistry();
            // Initialize injections
            // Field injections
            try {
                InjectableReferenceProvider ipp;
                CreationalContext childrenCtx;
                ipp = (InjectableReferenceProvider) injectProviderSupplier1.get();
                childrenCtx = CreationalContextImpl.child(ipp, creationalContext);
                instance.executionHolder = (ExecutionHolder) ipp.get(childrenCtx);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder",
                        e);
            }
            try {
                InjectableReferenceProvider ipp;
                CreationalContext childrenCtx;
                ipp = (InjectableReferenceProvider) injectProviderSupplier2.get();
                childrenCtx = CreationalContextImpl.child(ipp, creationalContext);
                Object ipv = ipp.get(childrenCtx);
                Reflections.writeField(WorkerPoolRegistry.class, "configInstance", instance, ipv);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.configInstance",
                        e);
            }
            try {
                InjectableReferenceProvider ipp;
                CreationalContext childrenCtx;
                ipp = (InjectableReferenceProvider) injectProviderSupplier3.get();
                childrenCtx = CreationalContextImpl.child(ipp, creationalContext);
                Object ipv = ipp.get(childrenCtx);
                Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", instance, ipv);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.executionHolder",
                        e);
            }

            instance.init();
            return instance;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public QuarkusWorkerPoolRegistry get(CreationalContext creationalContext) {
        return proxy();
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return QuarkusWorkerPoolRegistry.class;
    }

    @Override
    public boolean isAlternative() {
        return true;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1307456218;
    }

}
