/*
 * Mutable, setter-filled counterpart of Question with one extra answer field, so a question can
 * carry one attendee's reply. It has no Gson annotations, so JSON read into it would need the keys
 * ticketId, eventId and createAt, not Question's ticket_id, event_id and create_at. All eight
 * fields are Strings, so Java serialization writes the whole object.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import java.io.Serializable;

/**
 * One question as one attendee answers it; answer stays null until set.
 */
public class TicketdataUsersQuestions implements Serializable {
    private String id;
    private String ticketId;
    private String eventId;
    private String question;
    private String type;
    private String data;
    private String createAt;
    /**
     * This is the only field Question lacks; passing null to setAnswer puts the question back into
     * its unanswered state.
     */
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
