/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.prinotix.realm.Adapter;

public class RealmChatAdaper {
}
