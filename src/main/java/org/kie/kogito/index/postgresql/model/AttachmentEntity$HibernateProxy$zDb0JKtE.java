/*
 * Stands in for an AttachmentEntity by sending every getter, setter and identity method it
 * overrides, plus the HibernateProxy hooks and clone, to Hibernate's InterceptorDispatcher. Each
 * call passes the proxy itself, a Method resolved once in the static block, the packed arguments,
 * a fallback result and the per-instance interceptor. What comes back is cast to the overridden
 * method's return type, or dropped for setters, so the interceptor decides every returned value.
 * The interceptor arrives only through $$_hibernate_set_interceptor after construction. Every
 * failure goes out unwrapped through rethrow.
 */
package org.kie.kogito.index.postgresql.model;

import java.lang.reflect.Method;
import java.time.ZonedDateTime;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class AttachmentEntity$HibernateProxy$zDb0JKtE extends AttachmentEntity implements HibernateProxy, ProxyConfiguration {
    /**
     * Null from construction until $$_hibernate_set_interceptor runs. Each forwarded call reads it
     * again, so replacing it redirects all later calls.
     */
    private Interceptor $$_hibernate_interceptor;
    private static final Method toStringMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    /**
     * Each Method handle is final and assigned exactly once in the static block, so every instance
     * of the class shares it.
     */
    private static final Method getContentMethod;
    private static final Method setIdMethod;
    private static final Method getIdMethod;
    private static final Method getNameMethod;
    private static final Method setUpdatedAtMethod;
    private static final Method setUpdatedByMethod;
    private static final Method getUpdatedAtMethod;
    private static final Method setContentMethod;
    private static final Method getUpdatedByMethod;
    private static final Method setUserTaskMethod;
    private static final Method setNameMethod;
    private static final Method getUserTaskMethod;

    @Override
    public String toString() {
        try {
            return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        try {
            return ProxyConfiguration.InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            // The fallback is false, not null, because the result is unboxed from Boolean; a null
            // here would end in NullPointerException.
            return (Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            // 0 serves as the fallback for the same reason: the Integer result is unboxed.
            return (Integer) ProxyConfiguration.InterceptorDispatcher.intercept(this, hashCodeMethod, new Object[0], 0, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getName() {
        try {
            return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getNameMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setName(String name) {
        try {
            // Setters pass null as the fallback and ignore whatever dispatch returns. Any state
            // change comes only from the interceptor.
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setNameMethod, new Object[]{name}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getId() {
        try {
            return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getIdMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getContent() {
        try {
            return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getContentMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getUpdatedBy() {
        try {
            return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getUpdatedByMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setUpdatedBy(String updatedBy) {
        try {
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setUpdatedByMethod, new Object[]{updatedBy}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ZonedDateTime getUpdatedAt() {
        try {
            // If the interceptor returns a value that is not a ZonedDateTime, the cast throws
            // ClassCastException here, in the caller's thread.
            return (ZonedDateTime) ProxyConfiguration.InterceptorDispatcher.intercept(this, getUpdatedAtMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setUpdatedAt(ZonedDateTime updatedAt) {
        try {
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setUpdatedAtMethod, new Object[]{updatedAt}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public UserTaskInstanceEntity getUserTask() {
        try {
            // This getter returns whatever object the interceptor gives back, cast to
            // UserTaskInstanceEntity.
            return (UserTaskInstanceEntity) ProxyConfiguration.InterceptorDispatcher.intercept(this, getUserTaskMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setUserTask(UserTaskInstanceEntity userTask) {
        try {
            // The argument goes into the array as is. A null userTask is forwarded like any other
            // value.
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setUserTaskMethod, new Object[]{userTask}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setId(String id) {
        try {
            // setId goes through the interceptor like the other setters, so the interceptor sees
            // changes to the identifier.
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setIdMethod, new Object[]{id}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setContent(String content) {
        try {
            ProxyConfiguration.InterceptorDispatcher.intercept(this, setContentMethod, new Object[]{content}, null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object writeReplace() {
        try {
            // writeReplace is routed like the rest, so Java serialization writes out whatever the
            // dispatcher returns instead of this proxy.
            return ProxyConfiguration.InterceptorDispatcher.intercept(this, writeReplaceMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public LazyInitializer getHibernateLazyInitializer() {
        try {
            // The result is cast to LazyInitializer, so the interceptor must answer this method
            // with one.
            return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher.intercept(this, getHibernateLazyInitializerMethod, new Object[0], null, $$_hibernate_interceptor);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Takes no arguments and does no work besides the implicit AttachmentEntity constructor. Calls
     * made before the interceptor setter pass a null interceptor to the dispatcher.
     */
    public AttachmentEntity$HibernateProxy$zDb0JKtE() {
    }

    @Override
    public void $$_hibernate_set_interceptor(Interceptor interceptor) {
        $$_hibernate_interceptor = interceptor;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast is erased, the original throwable is thrown unchanged. T is inferred as
        // an unchecked type at each call site, so methods need not declare checked exceptions they
        // may throw.
        throw (T) thrown;
    }

    // Resolves the intercepted methods once.
    static {
        try {
            // Assignment order does not matter, since each handle is independent. A single failed
            // lookup aborts the whole block, and the JVM then wraps the failure in
            // ExceptionInInitializerError.
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            setUpdatedByMethod = AttachmentEntity.class.getMethod("setUpdatedBy", String.class);
            setIdMethod = AttachmentEntity.class.getMethod("setId", String.class);
            getUpdatedAtMethod = AttachmentEntity.class.getMethod("getUpdatedAt");
            setContentMethod = AttachmentEntity.class.getMethod("setContent", String.class);
            // getMethod matches exact parameter types, so the ZonedDateTime class must be the one
            // the setter declares.
            setUpdatedAtMethod = AttachmentEntity.class.getMethod("setUpdatedAt", ZonedDateTime.class);
            getIdMethod = AttachmentEntity.class.getMethod("getId");
            getContentMethod = AttachmentEntity.class.getMethod("getContent");
            // Object.clone is protected, so only getDeclaredMethod can find it; getMethod sees
            // public members only.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            toStringMethod = Object.class.getMethod("toString");
            getUserTaskMethod = AttachmentEntity.class.getMethod("getUserTask");
            setNameMethod = AttachmentEntity.class.getMethod("setName", String.class);
            setUserTaskMethod = AttachmentEntity.class.getMethod("setUserTask", UserTaskInstanceEntity.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            // Unlike clone and toString, equals and hashCode are looked up on AttachmentEntity.
            // getMethod returns the public method visible from that class, whether declared there
            // or inherited.
            equalsMethod = AttachmentEntity.class.getMethod("equals", Object.class);
            getUpdatedByMethod = AttachmentEntity.class.getMethod("getUpdatedBy");
            hashCodeMethod = AttachmentEntity.class.getMethod("hashCode");
            getNameMethod = AttachmentEntity.class.getMethod("getName");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
