package io.quarkus.reactivemessaging.http.runtime.serializers;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

/**
 * @generated
 */
public class SerializerFactory_ClientProxy extends SerializerFactory implements ClientProxy {

    private final SerializerFactory_Bean bean;
    private final InjectableContext context;

    public SerializerFactory_ClientProxy(SerializerFactory_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private SerializerFactory delegate() {
        return (SerializerFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    public void initAdditionalSerializers() {
        if (bean != null)
            delegate().initAdditionalSerializers();
        else
            super.initAdditionalSerializers();
    }

    public <T> Serializer<T> getSerializer(java.lang.String name, T payload) {
        if (bean != null)
            return delegate().getSerializer(name, payload);
        else
            return super.getSerializer(name, payload);
    }

    public java.lang.String toString() {
        if (bean != null)
            return delegate().toString();
        else
            return super.toString();
    }

    public void addSerializer(java.lang.String name, Serializer<?> serializer) {
        if (bean != null)
            delegate().addSerializer(name, serializer);
        else
            super.addSerializer(name, serializer);
    }

}
