/*
 * Feeds the static methods of c small fixtures and checks their answers: a stack frame looked up
 * through a library-like frame, constructors found only for exact parameter types, the supertypes
 * and declared methods of a hierarchy that reaches one interface twice, and phrase matches against
 * a class name and against the running stack.
 */
package com.splunk.mint.a.d;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Set;

/** The reflection helpers of com.splunk.mint.a.d.c. */
public class ReflectionTest {

    /**
     * Sample reaches Named both through Base and through Labelled, so the expected supertype set
     * in supertypesAndTheirDeclaredMethods holds Named only once.
     */
    interface Named { String name(); }

    interface Labelled extends Named { }

    static class Base implements Named {
        public String name() { return "base"; }
        private void secret() { }
    }

    static class Sample extends Base implements Labelled {
        /**
         * Neither constructor is public, and one takes a primitive int; the exact-type lookups
         * probe both.
         */
        private Sample(int size) { }
        Sample(String name, Object value) { }
        @Override public String name() { return "sample"; }
    }

    /** A library frame between the caller and the helper. */
    static class Lib {
        /**
         * The names passed are those of c and Lib, and callerFrame expects the test method's own
         * frame, as class.method:line, which lies past both on the stack.
         */
        String call() { return c.a(new String[]{c.class.getName(), Lib.class.getName()}); }
    }

    @Test
    public void callerFrame() {
        assertTrue(new Lib().call().matches("com\\.splunk\\.mint\\.a\\.d\\.ReflectionTest\\.callerFrame:\\d+"));
        // With only an empty name, no frame is expected.
        assertNull(c.a(new String[]{""}));
    }

    @Test
    public void constructorLookupNeedsExactTypes() throws Exception {
        assertNotNull(c.a(Sample.class.getName(), new Class<?>[]{int.class}));
        assertNotNull(c.a(Sample.class.getName(), new Class<?>[]{String.class, Object.class}));
        // Integer is not int, and (String, String) is not (String, Object), so null is expected
        // here rather than a widened match; an unknown class name throws instead.
        assertNull(c.a(Sample.class.getName(), new Class<?>[]{Integer.class}));
        assertNull(c.a(Sample.class.getName(), new Class<?>[]{String.class, String.class}));
        assertThrows(ClassNotFoundException.class, () -> c.a("com.example.NoSuchClass", new Class<?>[0]));
    }

    @Test
    public void supertypesAndTheirDeclaredMethods() throws Exception {
        assertEquals(Set.of(Sample.class, Base.class, Labelled.class, Named.class), c.a(Sample.class));
        // Object gives an empty set, and the set expected for Sample leaves Object out too.
        assertEquals(Set.of(), c.a(Object.class));
        // containsAll allows more than these four; they include Base's private secret and the
        // interface's own method, so non-public and interface declarations are expected as well.
        assertTrue(c.b(Sample.class).containsAll(Set.of(Sample.class.getDeclaredMethod("name"),
                Base.class.getDeclaredMethod("name"), Base.class.getDeclaredMethod("secret"), Named.class.getDeclaredMethod("name"))));
    }

    @Test
    public void stackPhraseChecks() {
        // The class name contains yasom but not Splash, and true is expected only when yasom is
        // among the phrases.
        assertTrue(c.a("ma.yasom.can2019.activity.MainActivity", new String[]{"Splash", "yasom"}));
        assertFalse(c.a("ma.yasom.can2019.activity.MainActivity", new String[]{"Splash"}));
        // Frames of this test class are on the stack while it runs, and no SplashActivity frame
        // is.
        assertTrue(c.b(new String[]{"ReflectionTest"}));
        assertFalse(c.b(new String[]{"SplashActivity"}));
    }
}
