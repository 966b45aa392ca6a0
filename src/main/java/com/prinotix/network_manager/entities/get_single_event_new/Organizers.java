package com.prinotix.network_manager.entities.get_single_event_new;

import java.io.Serializable;

/**
 * No caller reads its fields, so it maps no key.
 */
public class Organizers implements Serializable {
}
