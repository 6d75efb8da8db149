/*
 * Chooses a Kotlin reflection factory once at class load. It uses the full reflection
 * implementation when that class can be loaded and instantiated, else the basic factory. It also
 * keeps one shared empty KClass array.
 */
package app.runtime;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class ReflectionHolder {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyKClassArray;

    static {
        ReflectionFactory reflectionFactory;
        try {
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
            reflectionFactory = null;
        } catch (ClassNotFoundException e2) {
            reflectionFactory = null;
        } catch (InstantiationException e3) {
            reflectionFactory = null;
        } catch (IllegalAccessException e4) {
            reflectionFactory = null;
        }
        // Any of the four caught failures, such as a missing reflection library, leaves null here
        // and selects the basic factory.
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
        emptyKClassArray = new KClass[0];
    }
}
