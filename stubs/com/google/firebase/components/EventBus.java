// Stands in for Firebase components' EventBus: only the member its library fragment calls.
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

public class EventBus {
    public static void qwe(Map.Entry handler, Event event) {
    }
}
