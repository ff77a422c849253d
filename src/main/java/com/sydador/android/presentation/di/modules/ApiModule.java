/*
 * Builds the networking chain as app-wide singletons: one OkHttpClient feeds the Retrofit
 * instance, which in turn produces the RestApi implementation.
 */
package com.sydador.android.presentation.di.modules;

import com.sydador.android.data.api.RestApi;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

  @Singleton
  @Provides
  OkHttpClient createOkHttpClient() {
    // Connect attempts fail after 15 seconds, and each read waits at most 10 seconds for data, not
    // for the whole response.
    return new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
  }

  @Singleton
  @Provides
  Retrofit createRetrofit(OkHttpClient okHttpClient) {
    // RestApi methods may return RxJava types and have JSON bodies mapped by Gson, and their
    // requests go through the shared client.
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
        .baseUrl(com.sydador.android.util.Constants.apiBaseUrl("https://api.videoservice.example/"))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient);

    return retrofitBuilder.build();
  }

  @Singleton
  @Provides
  RestApi createRestApi(Retrofit retrofit) {
    return retrofit.create(RestApi.class);
  }

}
