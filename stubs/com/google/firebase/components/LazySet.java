// Stands in for Firebase components' LazySet: the set of providers of one type.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;

public class LazySet extends HashSet<Provider> {
}
