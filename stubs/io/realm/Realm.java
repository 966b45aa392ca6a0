// Stand-in for Realm (the served AAR holds only native code): the app names the type and calls nothing on it.
package io.realm;

public class Realm {
}
