package com.sydador.android.data.repository;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.api.responses.ResultResponse;
import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.data.api.responses.profile.ProfilesResponse;
import com.sydador.android.data.api.responses.profile.ProfilesUpdateResponse;
import com.sydador.android.data.exception.NetworkConnectionException;
import com.sydador.android.domain.repository.UserRepository;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;

/**
 * Kept as one injected instance. All calls share the RestApi proxy built in the constructor.
 */
@Singleton
public class UserDataRepository  implements UserRepository {

    private final RestApi restApi;

    /**
     * Constructor of the class
     */
    @Inject
    UserDataRepository(Retrofit retrofit) {
        // Built once here and reused by every request, rather than created again per call.
        this.restApi = retrofit.create(RestApi.class);
    }

    /**
     * Gets an {@link Observable} which will check email verification status.
     *
     * @param uid a user identifier.
     */
    @Override
    public Observable<VerificationResponse> requestVerification(String uid) {
        // flatMap passes each response through dispatchVerification, so subscribers receive what
        // checkVerification emits, and a null response as an error.
        return this.restApi.checkVerification(uid).flatMap(UserDataRepository::deliverVerification);
    }

    private static Observable<VerificationResponse> deliverVerification(VerificationResponse accountResponse) {
        return Observable.create(subscriber -> dispatchVerification(accountResponse, subscriber));
    }

    /**
     * A null response reaches onError only; any other is passed on by onNext and onCompleted.
     */
    static void dispatchVerification(VerificationResponse accountResponse, Subscriber subscriber) {
        if (accountResponse == null) {subscriber.onError(new NetworkConnectionException()); return;}
        subscriber.onNext(accountResponse);
        subscriber.onCompleted();
    }

    /**
     * Gets an {@link Observable} which will resend email verification.
     *
     * @param uid a user identifier.
     */
    @Override
    public Observable<VerificationResponse> resendVerification(String uid) {
        // The request body is a one-entry map under the key "uid". A null uid is stored as a null
        // value, because HashMap accepts null values.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("uid", uid);
        // Emits the postAccountState response unchanged, or an error for a null one.
        return this.restApi.postAccountState(properties).flatMap(UserDataRepository::deliverAccountVerification);
    }

    private static Observable<VerificationResponse> deliverAccountVerification(VerificationResponse accountResponse) {
        return Observable.create(subscriber -> dispatchAccountVerification(accountResponse, subscriber));
    }

    static void dispatchAccountVerification(VerificationResponse accountResponse, Subscriber subscriber) {
        if (accountResponse == null) {subscriber.onError(new NetworkConnectionException()); return;}
        subscriber.onNext(accountResponse);
        subscriber.onCompleted();
    }

    /**
     * Gets an {@link Observable} which will request profile data.
     *
     * @param uid a user identifier to request profile data.
     */
    @Override
    public Observable<ProfilesResponse> getProfiles(String uid) {
        // Emits the getProfile response as is. Any null check on getProfiles() happens only inside
        // dispatchProfiles.
        return this.restApi.getProfile(uid).flatMap(UserDataRepository::deliverProfiles);
    }

    private static Observable<ProfilesResponse> deliverProfiles(ProfilesResponse profiles) {
        return Observable.create(subscriber -> dispatchProfiles(profiles, subscriber));
    }

    private static void dispatchProfiles(ProfilesResponse profiles, Subscriber subscriber) {
        if (profiles.getProfiles() == null) {subscriber.onError(new NetworkConnectionException()); return;}
        subscriber.onNext(profiles);
        subscriber.onCompleted();
    }

    /**
     * Gets an {@link Observable} which will update profile data.
     *
     * @param userProperties user key-value map to be updated.
     */
    @Override
    public Observable<ProfilesUpdateResponse> updateProfiles(HashMap<String, Object> userProperties) {
        // The caller's map is passed straight to updateProfile. Its keys and values are not
        // checked or copied here.
        return this.restApi.updateProfile(userProperties).flatMap(UserDataRepository::deliverProfilesUpdate);
    }

    private static Observable<ProfilesUpdateResponse> deliverProfilesUpdate(ProfilesUpdateResponse profilesUpdateResponse) {
        return Observable.create(subscriber -> dispatchProfilesUpdate(profilesUpdateResponse, subscriber));
    }

    private static void dispatchProfilesUpdate(ProfilesUpdateResponse profilesUpdateResponse, Subscriber subscriber) {
        if (profilesUpdateResponse.getResult() == null) {subscriber.onError(new NetworkConnectionException()); return;}
        subscriber.onNext(profilesUpdateResponse);
        subscriber.onCompleted();
    }

    /**
     * Gets an {@link Observable} with the {@link ResultResponse} for the given e-mail address.
     *
     * @param email the user's e-mail address.
     */
    @Override
    public Observable<ResultResponse> resendUsername(String email) {
        // Delegates to resendUsername with email and returns its ResultResponse stream.
        return this.restApi.resendUsername(email).flatMap(UserDataRepository::deliverResult);
    }

    private static Observable<ResultResponse> deliverResult(ResultResponse resultResponse) {
        return Observable.create(subscriber -> dispatchResult(resultResponse, subscriber));
    }

    private static void dispatchResult(ResultResponse resultResponse, Subscriber subscriber) {
        if (resultResponse.getResult() == null) {subscriber.onError(new NetworkConnectionException()); return;}
        subscriber.onNext(resultResponse);
        subscriber.onCompleted();
    }
}
