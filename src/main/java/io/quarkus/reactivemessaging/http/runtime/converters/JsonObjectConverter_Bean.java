/*
 * Registers the application-scoped JSON-object converter with the container. It lists the types
 * the bean can be injected as and creates fresh converters when asked. Injection receives a single
 * lazily built client proxy, which later fetches the real instance from the application context.
 * Two beans are equal when they report the same fixed identifier, and hashing uses a fixed
 * constant.
 */
package io.quarkus.reactivemessaging.http.runtime.converters;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class JsonObjectConverter_Bean implements InjectableBean, Supplier {

    /**
     * Filled once in the constructor with five classes, the converter itself, its Jackson-based
     * parent and Object among them, and returned unchanged by getTypes.
     */
    private final Set types;
    /**
     * volatile publishes a newly built proxy safely to threads that read it later in proxy().
     */
    private volatile JsonObjectConverter_ClientProxy proxy;

    // Lazily creates the client proxy shared by all injection points
    private JsonObjectConverter_ClientProxy proxy() {
        // A single read of the field keeps the check and the return consistent with each other.
        JsonObjectConverter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new JsonObjectConverter_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    public JsonObjectConverter_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Each class is looked up through the thread's context loader with initialization
            // turned off, so static initializers do not run here.
            this.types = Sets.of(Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.JsonObjectConverter", false, contextClassLoader),
                    Class.forName("javax.enterprise.inject.spi.Prioritized", false, contextClassLoader),
                    Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, contextClassLoader),
                    Class.forName("java.lang.Object", false, contextClassLoader),
                    Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.JacksonBasedConverter", false, contextClassLoader));
        } catch (Throwable undeclared) {
            // Written as a throw so the compiler knows the constructor stops here and accepts the
            // final types field as assigned.
            throw sneakyThrow(undeclared);
        }
    }

    public String getIdentifier() {
        // The value equals relies on; it must not be shared with any other bean.
        return "67dfd5763fea6b500ab5ed1558e4f9a756bb5ea0";
    }

    public Object get() {
        return this;
    }

    public JsonObjectConverter create(CreationalContext context) {
        // Returns a real converter, not the proxy; the context parameter goes unused.
        return new JsonObjectConverter();
    }

    public JsonObjectConverter get(CreationalContext context) {
        // Hands out the shared proxy instead of a new instance, so every injection point reaches
        // the same application-scoped converter.
        return this.proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return JsonObjectConverter.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (o instanceof InjectableBean) {
                    // Only the identifier is compared, so any InjectableBean with this identifier
                    // counts as equal.
                    return "67dfd5763fea6b500ab5ed1558e4f9a756bb5ea0".equals(((InjectableBean) o).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Fixed for the class, so all of its instances share one hash, consistent with equals.
        return 2070099947;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast does nothing at runtime, so the throwable leaves exactly as
        // it was passed in.
        throw (T) thrown;
    }

}
