package com.dralatec.quicklinkvpn.models;

/**
 * The ownData section of "global_json"; none of its values is read.
 */
public class OwnData {
}
