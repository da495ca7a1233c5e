/*
 * Presenter for the profile form: it records the gender and relationship status the user picks
 * and, on each pick, tells the view to clear that field's error. Both choices stay null until
 * picked.
 */
package me.melnedor.base.ui.screens.profile.register;

import com.zenrezo.core.domain.model.User;

import me.melnedor.base.subscriber.SubscriptionHolder;

/**
 * Keeps what the profile form picks. It is retained with its fragment; subscriber holds the
 * requests it has running, none until one is sent.
 */
public class ProfileRegisterPresenter {

    public final ProfileRegisterView view;
    public SubscriptionHolder subscriber;
    public User.Gender gender;
    public User.RelationshipStatus relationshipStatus;

    public ProfileRegisterPresenter(ProfileRegisterView view) {
        this.view = view;
    }

    public void onGenderSelected(User.Gender gender) {
        this.gender = gender;
        // Clearing the error right after storing the choice means a form flagged for a missing
        // gender drops the flag as soon as one is chosen.
        view.clearGenderError();
    }

    public void onRelationshipStatusSelected(User.RelationshipStatus relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
        view.clearRelationshipError();
    }
}
