/*
 * Registers the application-scoped string converter with the container. It provides the bean's
 * types, creates plain converters on request and gives injection points a single lazily built
 * client proxy that reaches the real instance through the application context. Equality follows a
 * fixed identifier, and hashing uses a fixed constant.
 */
package io.quarkus.reactivemessaging.http.runtime.converters;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class StringConverter_Bean implements InjectableBean, Supplier {

    /**
     * Holds four classes resolved once in the constructor; unlike the Jackson-based converters, it
     * has no Jackson parent type.
     */
    private final Set types;
    /**
     * volatile makes a stored proxy safely visible to later readers in proxy().
     */
    private volatile StringConverter_ClientProxy proxy;

    // Lazily creates the client proxy shared by all injection points
    private StringConverter_ClientProxy proxy() {
        // One read of the field keeps the null check and the return in agreement.
        StringConverter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new StringConverter_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    public StringConverter_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Classes are located through the thread's context loader with initialization
            // disabled, so no static initializer runs here.
            this.types = Sets.of(Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.StringConverter", false, contextClassLoader),
                    Class.forName("javax.enterprise.inject.spi.Prioritized", false, contextClassLoader),
                    Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, contextClassLoader),
                    Class.forName("java.lang.Object", false, contextClassLoader));
        } catch (Throwable undeclared) {
            // The throw form ends the constructor for the compiler, letting the final types field
            // count as assigned.
            throw sneakyThrow(undeclared);
        }
    }

    public String getIdentifier() {
        // equals matches on this value, so no other bean may report it.
        return "d8f00268ba24351b9d0f697fc6066055aa41c631";
    }

    public Object get() {
        return this;
    }

    public StringConverter create(CreationalContext context) {
        // Builds the actual converter, ignoring the creational context.
        return new StringConverter();
    }

    public StringConverter get(CreationalContext context) {
        // Injection gets the shared proxy, not this new-instance path.
        return this.proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return StringConverter.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (o instanceof InjectableBean) {
                    // Any InjectableBean reporting this identifier is treated as equal.
                    return "d8f00268ba24351b9d0f697fc6066055aa41c631".equals(((InjectableBean) o).getIdentifier());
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
        // Fixed for the class, so instances that are equal by identifier also hash alike.
        return -316158038;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast vanishes after erasure, so the throwable passes through untouched.
        throw (T) thrown;
    }
}
