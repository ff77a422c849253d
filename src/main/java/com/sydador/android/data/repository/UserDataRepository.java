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
        // doOnNext runs its callback once per emitted response and passes that same response on
        // unchanged, so subscribers receive exactly what checkVerification emits.
        return this.restApi.checkVerification(uid).doOnNext(UserDataRepository::deliverVerification);
    }

    private static void deliverVerification(VerificationResponse accountResponse) {
        Observable.create(subscriber -> dispatchVerification(accountResponse, subscriber));
    }

    /**
     * Calls onNext and onCompleted on every path. A null response also reaches onError first.
     */
    static void dispatchVerification(VerificationResponse accountResponse, Subscriber subscriber) {
        if (accountResponse == null) {subscriber.onError(new NetworkConnectionException());}
        subscriber.onNext(accountResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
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
        // Emits the postAccountState response unchanged. The doOnNext callback does not replace
        // it.
        return this.restApi.postAccountState(properties).doOnNext(UserDataRepository::deliverAccountVerification);
    }

    private static void deliverAccountVerification(VerificationResponse accountResponse) {
        Observable.create(subscriber -> dispatchAccountVerification(accountResponse, subscriber));
    }

    static void dispatchAccountVerification(VerificationResponse accountResponse, Subscriber subscriber) {
        if (accountResponse == null) {subscriber.onError(new NetworkConnectionException());}
        subscriber.onNext(accountResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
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
        return this.restApi.getProfile(uid).doOnNext(UserDataRepository::deliverProfiles);
    }

    private static void deliverProfiles(ProfilesResponse profiles) {
        Observable.create(subscriber -> dispatchProfiles(profiles, subscriber));
    }

    private static void dispatchProfiles(ProfilesResponse profiles, Subscriber subscriber) {
        if (profiles.getProfiles() == null) {subscriber.onError(new NetworkConnectionException());}
        subscriber.onNext(profiles);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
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
        return this.restApi.updateProfile(userProperties).doOnNext(UserDataRepository::deliverProfilesUpdate);
    }

    private static void deliverProfilesUpdate(ProfilesUpdateResponse profilesUpdateResponse) {
        Observable.create(subscriber -> dispatchProfilesUpdate(profilesUpdateResponse, subscriber));
    }

    private static void dispatchProfilesUpdate(ProfilesUpdateResponse profilesUpdateResponse, Subscriber subscriber) {
        if (profilesUpdateResponse.getResult() == null) {subscriber.onError(new NetworkConnectionException());}
        subscriber.onNext(profilesUpdateResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    /**
     * Gets an {@link Observable} with the {@link ResultResponse} for the given e-mail address.
     *
     * @param userData the user's e-mail address.
     */
    @Override
    public Observable<ResultResponse> deleteAccount(String userData) {
        // Delegates to resendUsername with userData and returns its ResultResponse stream
        // unchanged.
        return this.restApi.resendUsername(userData).doOnNext(UserDataRepository::deliverResult);
    }

    private static void deliverResult(ResultResponse resultResponse) {
        Observable.create(subscriber -> dispatchResult(resultResponse, subscriber));
    }

    private static void dispatchResult(ResultResponse resultResponse, Subscriber subscriber) {
        if (resultResponse.getResult() == null) {subscriber.onError(new NetworkConnectionException());}
        subscriber.onNext(resultResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }
}
