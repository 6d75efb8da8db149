// Stands in for Remote Config's internal ConfigContainer.
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
