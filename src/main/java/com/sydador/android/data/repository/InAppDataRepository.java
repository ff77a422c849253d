/*
 * Implements InAppRepository by calling RestApi endpoints for pricing, promo codes and purchase
 * receipts, and returns their RxJava Observables. Pricing and receipt calls use one RestApi built
 * from the injected Retrofit. checkPromoCode and registerPromoCode instead build a fresh
 * OkHttpClient and Retrofit on every call, with their own timeouts and base URL. Each public
 * method adds a doOnNext step that passes the response to a static helper before the response
 * reaches the subscriber.
 */
package com.sydador.android.data.repository;

import com.sydador.android.data.api.RestApi;
import com.sydador.android.data.api.responses.account.PricingResponse;
import com.sydador.android.data.api.responses.account.ReceiptResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoCodeCheckResponse;
import com.sydador.android.data.api.responses.account.promocode.PromoRegisterResponse;
import com.sydador.android.data.exception.NetworkConnectionException;
import com.sydador.android.domain.repository.InAppRepository;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;

@Singleton
public class InAppDataRepository implements InAppRepository {

    private final RestApi api;

    @Inject
    InAppDataRepository(Retrofit retrofit) {

        // Creates the RestApi proxy once. getPricing and sendReceipt share it, so they use
        // whatever base URL, client and converters the injected Retrofit was configured with.
        api = retrofit.create(RestApi.class);

    }


    @Override
    public Observable<PricingResponse> getPricing(String pricingOptionType) {
        // As with Retrofit's RxJava call adapter, no request is sent until the returned Observable
        // is subscribed.
        return api.getPricing(pricingOptionType).doOnNext(subscriptionResponse ->
                createPricingObservable(subscriptionResponse));
    }

    private static void createPricingObservable(final PricingResponse pricingResponse) {
        Observable.create(subscriber -> emitPricingResponse(pricingResponse, subscriber));
    }

    private static void emitPricingResponse(final PricingResponse pricingResponse,

                                                   final Subscriber subscriber) {
        if (pricingResponse == null) {
            subscriber.onError(new NetworkConnectionException());
        }

        subscriber.onNext(pricingResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<PromoCodeCheckResponse> checkPromoCode(final String promoCode) {


        // A new client is built per call: connecting may take up to 15 seconds and each read up to
        // 10 seconds before the call fails with a timeout error.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // This Retrofit takes its base URL from Constants.apiBaseUrl rather than the injected
        // instance. It adds RxJava call adapting and Gson conversion, so the endpoint returns an
        // Observable of a parsed response.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(com.sydador.android.util.Constants.apiBaseUrl("https://dashboard.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        Retrofit retro = builder.build();



        // The proxy is local to this call, so its client and connection pool are not reused by
        // later promo-code checks.
        final RestApi checkAPI = retro.create(RestApi.class);


        // Subscribers receive the parsed PromoCodeCheckResponse for the given code.
        return checkAPI.checkPromoCode(promoCode).doOnNext(promoCodeCheckResponse ->
                createPromoCodeCheckObservable(promoCodeCheckResponse));
    }

    private static void createPromoCodeCheckObservable(final PromoCodeCheckResponse promoCodeCheckResponse) {
        Observable.create(subscriber -> emitPromoCodeCheckResponse(promoCodeCheckResponse, subscriber));
    }

    private static void emitPromoCodeCheckResponse(final PromoCodeCheckResponse promoCodeCheckResponse,

                                            final Subscriber subscriber) {
        if (promoCodeCheckResponse == null) {
            subscriber.onError(new NetworkConnectionException());
        }

        subscriber.onNext(promoCodeCheckResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }

    @Override
    public Observable<PromoRegisterResponse> registerPromoCode(String promoCode, String userId) {

        // Repeats the client setup of checkPromoCode, so any change to timeouts or base URL must
        // be made in both places.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(com.sydador.android.util.Constants.apiBaseUrl("https://dashboard.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        Retrofit retro = builder.build();



        final RestApi successAPI = retro.create(RestApi.class);


        // Records the purchase through recordPurchase with the promo code and user id; the request
        // is sent only on subscription.
        return successAPI.recordPurchase(promoCode, userId).doOnNext(promoRegisterResponse -> createPromoRegisterObservable(promoRegisterResponse));
    }

    private static void createPromoRegisterObservable(final  PromoRegisterResponse promoRegisterResponse) {
        Observable.create(subscriber -> emitPromoRegisterResponse(promoRegisterResponse, subscriber));
    }

    private static void emitPromoRegisterResponse(final PromoRegisterResponse promoRegisterResponse,

                                                   final Subscriber subscriber) {
        if (promoRegisterResponse == null) {
            subscriber.onError(new NetworkConnectionException());
        }

        subscriber.onNext(promoRegisterResponse);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }



    @Override
    public Observable<ReceiptResponse> sendReceipt(HashMap<String, String> receiptObj) {
        // Posts the receipt map through the shared api proxy created at construction.
        return api.postReceipt(receiptObj).doOnNext(receiptResponse ->
                createReceiptObservable(receiptResponse));
    }

    private static void createReceiptObservable(final ReceiptResponse sendSubscriptionPurchaseReceipt) {
        Observable.create(subscriber -> emitReceiptResponse(sendSubscriptionPurchaseReceipt, subscriber));
    }

    private static void emitReceiptResponse(final ReceiptResponse sendSubscriptionPurchaseReceipt,

                                             final Subscriber subscriber) {
        if (sendSubscriptionPurchaseReceipt == null) {
            subscriber.onError(new NetworkConnectionException());
        }

        subscriber.onNext(sendSubscriptionPurchaseReceipt);
        subscriber.onCompleted();
        subscriber.onError(new NetworkConnectionException());
    }
}
