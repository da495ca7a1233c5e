/*
 * Creates a child contact on the server. The full name, the birthday formatted with
 * Iso8601DateFormat, the kinship and gender translated to API codes, and additionalInfo go to
 * createUserChild in one call. All translation happens in buildCompletable, so bad contact data
 * fails the build itself rather than the subscription.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class CreateUserChild extends CompletableUseCase {

    public Contact child;

    public ConfigRepository repository;

    public CreateUserChild(Contact child, ConfigRepository repository,
            Scheduler subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.child = child;
        this.repository = repository;
    }

    @Override
    public Completable buildCompletable() {
        RestApiManager restClient = ((UserRepository) repository).dependencies.restClient;
        String name = child.getFullName();
        String birthDate = new Iso8601DateFormat().format(child.getBirthday());

        // Translate the relationship into the code the API expects
        String relationship;
        // Kinship values are matched exactly and case-sensitively. For example, "nibling" becomes
        // "nephew_niece", "other" becomes "others", and an unlisted value such as "cousin" leaves
        // relationship null, which is still sent. A null kinship makes this string switch throw
        // NullPointerException.
        switch (child.kinship) {
            case "child":
                relationship = "child";
                break;
            case "nibling":
                relationship = "nephew_niece";
                break;
            case "grandchild":
                relationship = "grandchild";
                break;
            case "other":
                relationship = "others";
                break;
            default:
                relationship = null;
                break;
        }

        // Translate the gender into the API's one-letter code
        String gender;
        // Only "male" and "female" map to Completable code, so "Male" or any other value is sent as null. A
        // null gender throws NullPointerException.
        switch (child.getGender()) {
            // The gender code is the second value sent after the name and birth date. An unmatched
            // gender reaches the API as a null argument in that position.
            case "male":
                gender = "H";
                break;
            case "female":
                gender = "M";
                break;
            default:
                gender = null;
                break;
        }

        return restClient.getApi().createUserChild(name, birthDate, gender, relationship, child.additionalInfo);

    }

}
