/*
 * Declares NetworkLocation, an empty class with no fields, constructors or methods.
 */
package com.prinotix.GPSLocation;

public class NetworkLocation {
}
