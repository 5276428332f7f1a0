/*
 * Serves as the InvocationHandler behind the Proxy that of creates. Each call on the proxy records
 * the method name in calls, stores its first argument in args, and returns the value set for that
 * name or a default for the return type. Tests read calls and args directly, or block in await
 * until a method has been called. Entries are keyed by method name alone, so overloads share one
 * entry and a later call's argument replaces an earlier one.
 */
package com.dravovan.timerenting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A contract's view for presenter tests: getters answer from given values, every call is recorded.
 */
public class FakeView implements InvocationHandler {
    public final Map<String, Object> values = new HashMap<>();
    public final List<String> calls = new ArrayList<>();
    public final Map<String, Object> args = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, FakeView fake) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, fake);
    }

    public FakeView set(String method, Object value) {
        values.put(method, value);
        return this;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] arguments) {
        calls.add(method.getName());
        if (arguments != null && arguments.length > 0) {
            args.put(method.getName(), arguments[0]);
        }
        // containsKey rather than a null check lets a test make a getter return null on purpose.
        if (values.containsKey(method.getName())) {
            return values.get(method.getName());
        }
        Class<?> returns = method.getReturnType();
        // A primitive return type needs a non-null value from the handler, so int gives 0 and
        // boolean gives false; String gives "" and every other type gives null.
        if (returns == int.class) return 0;
        if (returns == boolean.class) return false;
        return returns == String.class ? "" : null;
    }

    /** Waits until the view got the call, and returns its first argument. */
    public Object await(final String method) {
        Ui.waitFor(new Ui.Condition() {
            @Override
            public boolean holds() {
                return calls.contains(method);
            }
        });
        // The result is null both for a method called with no arguments and for one whose first
        // argument was null.
        return args.get(method);
    }
}
