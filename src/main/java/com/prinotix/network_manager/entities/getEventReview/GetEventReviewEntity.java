package com.prinotix.network_manager.entities.getEventReview;

/**
 * No caller reads this reply, so it maps no key.
 */
public class GetEventReviewEntity {
}
