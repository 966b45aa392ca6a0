/*
 * Inherits Datum's three fields unchanged, so it reads title, about and photo.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

public class Datum__ extends Datum {
}
