/*
 * Action run by FeedbackSaveFunction's Completable; it saves its token through the user data
 * source of the function's UserRepository.
 */
package com.zenrezo.core.data.repository;

public class FeedbackSaveAction implements io.reactivex.functions.Action{
    public final FeedbackSaveFunction feedbackSaveFunction;
    public final String token;

    public FeedbackSaveAction(FeedbackSaveFunction feedbackSaveFunction, String token) {
        this.feedbackSaveFunction = feedbackSaveFunction;
        this.token = token;
    }

    @Override
    public void run() {
        feedbackSaveFunction.userRepository.userDataSource.saveToken(token);
    }
}
