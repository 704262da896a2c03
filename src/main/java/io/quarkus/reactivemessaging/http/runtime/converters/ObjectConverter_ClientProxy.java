/*
 * Serves as the injectable proxy for the application-scoped object converter. Because it extends
 * the converter, it can be used wherever one is expected. Each public method looks up the current
 * instance in the application context through delegate() and forwards the call to it. While the
 * bean field is null, methods fall back to the inherited implementation.
 */
package io.quarkus.reactivemessaging.http.runtime.converters;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.lang.reflect.Type;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ObjectConverter_ClientProxy extends ObjectConverter implements ClientProxy {

    private final ObjectConverter_Bean bean;
    /**
     * Captured once from the container when the proxy is built, using the bean's application
     * scope, so the container must be running by then.
     */
    private final InjectableContext context;

    public ObjectConverter_ClientProxy(ObjectConverter_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ObjectConverter delegate() {
        // Looks up the bean's instance in the captured context on each call; the cast holds
        // because the bean creates this converter type.
        return (ObjectConverter) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    public Object arc_contextualInstance() {
        // Exposes the real instance behind the proxy, looked up the same way as for forwarded
        // calls.
        return this.delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public Message<?> convert(Message<?> message, Type type) {
        // A null bean means this constructor has not assigned it yet, for example during the
        // superclass constructor, so the inherited method runs instead of a lookup.
        if (this.bean != null) {
            return this.delegate().convert(message, type);
        } else {
            return super.convert(message, type);
        }
    }

    public int getPriority() {
        if (this.bean != null) {
            return this.delegate().getPriority();
        } else {
            return super.getPriority();
        }
    }

    public String toString() {
        if (this.bean != null) {
            return this.delegate().toString();
        } else {
            return super.toString();
        }
    }

    public Message<?> doConvert(Message<?> message, Type type) {
        if (this.bean != null) {
            return this.delegate().doConvert(message, type);
        } else {
            return super.doConvert(message, type);
        }
    }

    public boolean canConvert(Message<?> message, Type type) {
        if (this.bean != null) {
            return this.delegate().canConvert(message, type);
        } else {
            return super.canConvert(message, type);
        }
    }
}
