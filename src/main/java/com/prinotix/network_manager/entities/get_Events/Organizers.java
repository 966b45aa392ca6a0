package com.prinotix.network_manager.entities.get_Events;

/**
 * No caller reads its fields, so it maps no key.
 */
public class Organizers {
}
