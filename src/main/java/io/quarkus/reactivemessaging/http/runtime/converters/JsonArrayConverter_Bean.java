/*
 * Registers the application-scoped JSON-array converter with the container. It records the types
 * the bean can be injected as and builds fresh converter instances on request. Injection points
 * get one lazily built client proxy instead of the instance itself, and that proxy later asks the
 * application context for the real converter. Equality rests on a fixed identifier and hashing on
 * a fixed constant, so any bean reporting the same identifier counts as equal to this one.
 */
package io.quarkus.reactivemessaging.http.runtime.converters;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class JsonArrayConverter_Bean implements InjectableBean, Supplier {

    /**
     * Resolved once in the constructor and handed out as-is by getTypes; here it holds five
     * classes, including the Jackson-based parent and Object.
     */
    private final Set types;
    /**
     * Marked volatile so a proxy written by one thread is seen fully built by other threads
     * reading it in proxy().
     */
    private volatile JsonArrayConverter_ClientProxy proxy;

    // Lazily creates the client proxy shared by all injection points
    private JsonArrayConverter_ClientProxy proxy() {
        // Reads the field once into a local so the null check and the returned value refer to the
        // same object.
        JsonArrayConverter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new JsonArrayConverter_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public JsonArrayConverter_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Passing false for initialize finds each class through the thread's context loader
            // without running its static initializers.
            this.types = Sets.of(Class.forName("javax.enterprise.inject.spi.Prioritized", false, contextClassLoader),
                    Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, contextClassLoader),
                    Class.forName("java.lang.Object", false, contextClassLoader),
                    Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.JsonArrayConverter", false,
                            contextClassLoader),
                    Class.forName(
                            "io.quarkus.reactivemessaging.http.runtime.converters.JacksonBasedConverter", false,
                            contextClassLoader));
        } catch (Throwable undeclared) {
            // sneakyThrow never returns normally; writing it as a throw lets the compiler treat
            // the constructor as ending here, which the final types field requires.
            throw sneakyThrow(undeclared);
        }
    }

    public String getIdentifier() {
        // equals compares this value, so it has to stay distinct from every other bean's
        // identifier.
        return "5b29b29a13675c26eeddb3da4721a7c231e0a3cc";
    }

    public Object get() {
        return this;
    }

    /**
     * Builds a plain converter, not a proxy; the creational context is ignored.
     */
    public JsonArrayConverter create(CreationalContext context) {
        return new JsonArrayConverter();
    }

    public JsonArrayConverter get(CreationalContext context) {
        // Callers receive the shared proxy, so every injection point reaches the single
        // application-scoped instance through it.
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return JsonArrayConverter.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (o instanceof InjectableBean) {
                    // Matching is by identifier alone, so a different InjectableBean object with
                    // the same identifier is equal to this one.
                    return "5b29b29a13675c26eeddb3da4721a7c231e0a3cc".equals(((InjectableBean) o).getIdentifier());
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant, so all instances of this bean class hash alike, in line with equals for
        // them.
        return -1497058479;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }

}
