/*
 * Identical in shape to Speakers and Tabone and adds no fields.
 */
package com.prinotix.network_manager.entities.get_Events;

public class Tabtwo extends Speakers {
}
