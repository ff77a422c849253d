/*
 * Declares pricing, receipt and promo-code calls as Observables for the domain layer;
 * SendReceiptUseCase forwards its stored map to sendReceipt.
 */
package com.sydador.android.domain.repository;

import com.sydador.android.data.api.responses.account.PricingResponse;
import com.sydador.android.data.api.responses.account.ReceiptResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoCodeCheckResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoRegisterResponse;

import java.util.HashMap;

import rx.Observable;

public interface InAppRepository {

    Observable<PricingResponse> getPricing(String pricingOptionType);
    /**
     * Receives the map held by SendReceiptUseCase unchanged, as passed to setReceiptDetails.
     */
    Observable<ReceiptResponse> sendReceipt(HashMap<String, String> postValue);
    /**
     * Takes the code first and the user id second.
     */
    Observable<PromoRegisterResponse> registerPromoCode(String promoCode, String userId);
    /**
     * Unlike registerPromoCode, this call takes only the code, not a user id.
     */
    Observable<PromoCodeCheckResponse> checkPromoCode(String promoCode);

}
