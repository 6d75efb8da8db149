// Stands in for Firebase's events.Event.
package com.google.firebase.events;

public class Event {
}
