// Stands in for Firebase components' Component: the factories of a component built from a value.
package com.google.firebase.components;

public class Component {
    public static Object qrt(Object value, ComponentContainer container) {
        return value;
    }

    public static Object qwe(Object value, ComponentContainer container) {
        return value;
    }

    public static Object qer(Object value, ComponentContainer container) {
        return value;
    }
}
