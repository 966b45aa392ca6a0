/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinotix.ContactDatas;

public class ContactDetails {
}
