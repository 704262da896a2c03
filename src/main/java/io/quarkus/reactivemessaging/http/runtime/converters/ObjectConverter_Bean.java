/*
 * Registers the application-scoped object converter with the container. It supplies the bean's
 * types, creates plain converter instances and gives injection points one lazily built client
 * proxy. That proxy later asks the application context for the real converter. Equality depends
 * only on a fixed identifier, and the hash is a fixed constant.
 */
package io.quarkus.reactivemessaging.http.runtime.converters;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ObjectConverter_Bean implements InjectableBean, Supplier {

    /**
     * Built once in the constructor from five classes, among them the converter, its Jackson-based
     * parent and Object; getTypes returns it directly.
     */
    private final Set types;
    /**
     * Kept volatile so a proxy stored by one thread is visible, fully constructed, to threads
     * reading it in proxy().
     */
    private volatile ObjectConverter_ClientProxy proxy;

    // Lazily creates the client proxy shared by all injection points
    private ObjectConverter_ClientProxy proxy() {
        // Reading the field into a local avoids seeing two different values between the check and
        // the return.
        ObjectConverter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ObjectConverter_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    public ObjectConverter_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // With initialize set to false, the classes are only located through the context
            // loader, not initialized.
            this.types = Sets.of(Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.ObjectConverter", false, contextClassLoader),
                    Class.forName("javax.enterprise.inject.spi.Prioritized", false, contextClassLoader),
                    Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, contextClassLoader),
                    Class.forName("java.lang.Object", false, contextClassLoader),
                    Class.forName("io.quarkus.reactivemessaging.http.runtime.converters.JacksonBasedConverter", false, contextClassLoader));
        } catch (Throwable undeclared) {
            // Framed as a throw so the compiler ends the constructor here, as the final types
            // field requires.
            throw sneakyThrow(undeclared);
        }
    }

    public String getIdentifier() {
        // equals compares this string, so it must be unique among beans.
        return "db4db999a92c5110c6d6c468430bec71d70e2d5b";
    }

    public Object get() {
        return this;
    }

    public ObjectConverter create(CreationalContext context) {
        // Creates a real converter for the context to hold; the creational context is not
        // consulted.
        return new ObjectConverter();
    }

    public ObjectConverter get(CreationalContext context) {
        // Returns the shared proxy, never a fresh converter, so all injection points go through
        // the one proxy.
        return this.proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ObjectConverter.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (o instanceof InjectableBean) {
                    // Matching the identifier is enough for equality, even between different
                    // InjectableBean objects.
                    return "db4db999a92c5110c6d6c468430bec71d70e2d5b".equals(((InjectableBean) o).getIdentifier());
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
        // Constant for the class, matching equals for its instances.
        return -1303259727;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the throwable propagates unchanged whether checked or
        // not.
        throw (T) thrown;
    }
}
