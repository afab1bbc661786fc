package com.splunk.mint.a.d;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class c {
	

    // Returns "class.method:line" of the first stack frame whose class name starts with none of the given prefixes.
    public static String a(String[] packages) {
        // The first frame is this method's own, so it is returned unless one of the prefixes also
        // matches this class's name.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!b(element.getClassName(), packages)) {
                return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        // Null when every frame matches a prefix, or when the VM gives back an empty stack trace.
        return null;
    }

    // Finds a declared constructor of the named class whose parameter types match exactly.
    public static Constructor<?> a(String className, Class<?>[] constructorArgs) throws ClassNotFoundException {
        Class<?> _class = Class.forName(className);
        Constructor<?>[] declaredCotrs = _class.getDeclaredConstructors();

        for (Constructor<?> constructor : declaredCotrs) {
            boolean flag = false;
            Class<?>[] paramTypes = constructor.getParameterTypes();
            // Only exact type equality counts: no widening, boxing or subtype matching, so int and
            // Integer do not match.
            if (paramTypes.length == constructorArgs.length) {
                //loop and find out
                flag = true;
                for (int i = 0; i < paramTypes.length; i++) {
                    if (!paramTypes[i].equals(constructorArgs[i]))
                        flag = false;
                }

                if (flag) {
                    return constructor;
                }
            }
        }
        // Null when no constructor matches. A missing class throws from Class.forName instead.
        return null;
    }

    // Collects the class with all its superclasses and interfaces, leaving out Object.
    public static Set<Class<?>> a(Class<?> baseClass) {
        Set<Class<?>> superclasses = new HashSet<Class<?>>();
        // Recursion stops at null, which interfaces and primitives return as superclass, and at
        // Object. The set drops interfaces reached by more than one path.
        if (baseClass != null && !(baseClass.equals(Object.class))) {
            superclasses.add(baseClass);
            superclasses.addAll(a(baseClass.getSuperclass()));
            Class<?>[] interfaces = baseClass.getInterfaces();
            for (Class<?> interfaze : interfaces) {
                superclasses.addAll(a(interfaze));
            }
        }
        return superclasses;
    }

    // True if the class name contains any of the phrases.
    public static final boolean a(String className, String[] phrases) {
        for (String match : phrases) {
            if (className.contains(match))
                return true;
        }
        return false;
    }

    // Declared methods of the class and all its supertypes.
    public static Set<Method> b(Class<?> baseClass) {
        Set<Method> allMethods = new HashSet<Method>();
        Set<Class<?>> allClasses = a(baseClass);

        for (Class<?> eachClass : allClasses) {
            // Includes private methods. A method overridden in a subclass appears once per
            // declaring class, since Method equality includes the declaring class.
            Method methods[] = eachClass.getDeclaredMethods();
            for (Method aMethod : methods) allMethods.add(aMethod);
        }
        return allMethods;
    }

    // True if the class name starts with any of the phrases.
    private static final boolean b(String className, String[] phrases) {
        for (String match : phrases) {
            if (className.startsWith(match))
                return true;
        }
        return false;
    }

    // True if any class on the current stack contains one of the phrases.
    public static boolean b(String[] phrases) {
        // The stack also holds this class's frames, so a phrase contained in this class's name
        // always matches.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (a(element.getClassName(), phrases)) {
                return true;
            }
        }
        return false;
    }
}
