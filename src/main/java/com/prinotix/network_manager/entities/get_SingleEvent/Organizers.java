package com.prinotix.network_manager.entities.get_SingleEvent;

/**
 * No caller reads its fields, so it maps no key.
 */
public class Organizers {
}
