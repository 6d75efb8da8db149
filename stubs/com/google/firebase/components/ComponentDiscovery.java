// Stands in for Firebase components' ComponentDiscovery: only the member its library fragment calls.
package com.google.firebase.components;

public class ComponentDiscovery {
    public static Object qwe(String registrarName) {
        return null;
    }
}
