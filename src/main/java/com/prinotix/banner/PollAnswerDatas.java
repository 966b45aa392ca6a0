package com.prinotix.banner;

/**
 * One answer of a poll, carrying the poll's "my answer" values so each answer row can be bound on
 * its own. Percentage is numeric text.
 */
public class PollAnswerDatas {
    String answer_id, answer, votes, pollId, myAnswerStatus, myAnswerId, myAnswer, percentage;

    public PollAnswerDatas(String answer_id, String answer, String votes, String pollId, String myAnswerStatus,
                           String myAnswerId, String myAnswer, String percentage) {
        this.answer_id = answer_id;
        this.answer = answer;
        this.votes = votes;
        this.pollId = pollId;
        this.myAnswerStatus = myAnswerStatus;
        this.myAnswerId = myAnswerId;
        this.myAnswer = myAnswer;
        this.percentage = percentage;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getVotes() {
        return votes;
    }

    public String getPollId() {
        return pollId;
    }

    public String getMyAnswerStatus() {
        return myAnswerStatus;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getPercentage() {
        return percentage;
    }
}
