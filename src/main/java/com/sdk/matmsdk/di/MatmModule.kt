package com.sdk.matmsdk.di

import com.sdk.matmsdk.AuthTestViewModel
import com.sdk.matmsdk.DataUseCase
import com.sdk.matmsdk.FetchUiDataService
import com.sdk.matmsdk.TransactionApiRepository
import com.sdk.matmsdk.TransactionRepository
import com.sdk.matmsdk.UiDataUseCase
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The SDK's objects: the server service, its repository, the use cases and the screens' view model. */
object MatmModule {
    /** When the system property backend.url is set, every call keeps its path and goes to that server instead. */
    private val backendUrl = Interceptor { chain ->
        val request = chain.request()
        // Read on every request, so setting the property later takes effect on the next call.
        val base = System.getProperty("backend.url")?.let { HttpUrl.parse(it) }
        if (base == null) chain.proceed(request) else chain.proceed(
            request.newBuilder().url(
                request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                    .encodedPath(base.encodedPath().trimEnd('/') + request.url().encodedPath()).build()
            ).build()
        )
    }

    val matmModule = module {
        single<FetchUiDataService> {
            Retrofit.Builder()
                .baseUrl("https://sdui.example/")
                .client(OkHttpClient.Builder().addInterceptor(backendUrl).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FetchUiDataService::class.java)
        }
        // One repository for the whole process.
        single<TransactionRepository> { TransactionApiRepository(get()) }
        // Each injection gets a new use case.
        factory { UiDataUseCase(get()) }
        factory { DataUseCase(get()) }
        // Both constructor arguments are resolved from this module.
        viewModel { AuthTestViewModel(get(), get()) }
    }
}
