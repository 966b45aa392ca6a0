/*
 * Same title and Datum list as Speakers, with nothing added.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

public class Tabone extends Speakers {
}
