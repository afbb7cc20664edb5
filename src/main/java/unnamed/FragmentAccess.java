/*
 * Lets classes outside the fragment's package call private methods and set private fields by name.
 * It walks from the object's runtime class up through its superclasses and uses the first match.
 * Failures come back as unchecked exceptions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches an object's private members for the file preview's callback classes, which live outside
 * the fragment's package.
 */
final class FragmentAccess {
    private FragmentAccess() { }

    static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Only the name and argument count are compared. Among same-named overloads with
                // equal counts, the pick follows getDeclaredMethods, whose order is unspecified,
                // and wrong argument types fail in invoke with IllegalArgumentException.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // A RuntimeException from the called method is rethrown unchanged; a
                        // checked exception or an Error is wrapped in IllegalStateException.
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name);
    }

    static void set(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // The nearest declared field wins, so a subclass field hides a superclass field of
                // the same name.
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }
}
