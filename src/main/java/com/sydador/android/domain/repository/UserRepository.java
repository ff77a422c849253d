/*
 * Declares profile, verification and username-resend calls, each returning an Observable;
 * ResendUsernameUseCase_Factory passes an implementation to ResendUsernameUseCase.
 */
package com.sydador.android.domain.repository;

import com.sydador.android.data.api.responses.ResultResponse;
import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.data.api.responses.profile.ProfilesResponse;
import com.sydador.android.data.api.responses.profile.ProfilesUpdateResponse;

import java.util.HashMap;

import rx.Observable;

public interface UserRepository {

    Observable<ProfilesResponse> getProfiles(String userId);
    /**
     * Profile updates take an untyped map of values rather than a user id.
     */
    Observable<ProfilesUpdateResponse> updateProfiles(HashMap<String, Object> postValues);
    /**
     * requestVerification and resendVerification share a signature and response type, differing
     * only in name.
     */
    Observable<VerificationResponse> requestVerification(String userId);
    Observable<VerificationResponse> resendVerification(String userId);
    /**
     * This call is keyed by e-mail address, while the others take a user id.
     */
    Observable<ResultResponse> resendUsername(String email);
}
