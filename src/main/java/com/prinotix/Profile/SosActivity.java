/*
 * Declares an empty class with no fields or methods.
 */
package com.prinotix.Profile;

public class SosActivity {
}
