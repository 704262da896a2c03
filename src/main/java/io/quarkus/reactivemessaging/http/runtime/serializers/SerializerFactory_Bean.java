package io.quarkus.reactivemessaging.http.runtime.serializers;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * @generated
 */
public class SerializerFactory_Bean implements InjectableBean, Supplier {

    private final java.util.Set types;
    private volatile SerializerFactory_ClientProxy proxy;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private SerializerFactory_ClientProxy proxy() {
        SerializerFactory_ClientProxy v = proxy;
        if (v == null) {
            v = new SerializerFactory_ClientProxy(this);
            proxy = v;
        }
        return v;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public SerializerFactory_Bean() {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            Object[] beanTypes = new Object[3];
            beanTypes[0] = Class.forName("io.quarkus.reactivemessaging.http.runtime.serializers.SerializerFactoryBase",
                    false, tccl);
            beanTypes[1] = Class.forName("io.quarkus.reactivemessaging.http.runtime.serializers.SerializerFactory", false,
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
        return "1dce84cdbeaa01661f3903ccba3da5f829aae6fe";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public SerializerFactory create(CreationalContext creationalContext) {
        return new SerializerFactory();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public SerializerFactory get(CreationalContext creationalContext) {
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
        return SerializerFactory.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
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
        return 907708609;
    }

}
