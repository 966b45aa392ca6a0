/*
 * Reuses Ad from get_single_event_new unchanged and adds no fields.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.prinotix.network_manager.entities.get_single_event_new.Ad;

public class EventAds extends Ad {
}
