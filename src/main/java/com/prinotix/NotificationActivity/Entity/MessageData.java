package com.prinotix.NotificationActivity.Entity;

/**
 * No caller reads its fields, so it maps no key.
 */
public class MessageData {
}
