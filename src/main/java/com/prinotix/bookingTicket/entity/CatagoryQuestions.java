package com.prinotix.bookingTicket.entity;

import java.io.Serializable;

/**
 * One question of a ticket category, carried in TicketUserDatas and CatagoryDatas. Serializable,
 * because TicketUserDatas travels in Intent extras.
 */
public class CatagoryQuestions implements Serializable {
}
