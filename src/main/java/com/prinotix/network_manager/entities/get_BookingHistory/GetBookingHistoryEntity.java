package com.prinotix.network_manager.entities.get_BookingHistory;

/**
 * No caller reads this reply, so it maps no key.
 */
public class GetBookingHistoryEntity {
}
