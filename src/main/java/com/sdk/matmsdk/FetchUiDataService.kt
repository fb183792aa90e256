/*
 * Retrofit interface with two suspend calls whose URL is passed on each call. One is a GET that
 * sends client credentials and the API user name as headers. The other POSTs an AdminRequest body,
 * and the extension function fixes that POST to one endpoint.
 */
package com.sdk.matmsdk

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface FetchUiDataService {
    @GET
    suspend fun fetchUiDataWithCredentials(
        @Url url: String,
        @Header("client_id") clientID: String,
        @Header("client_secret") clientSecret: String,
        @Header("apiusername") apiUserName: String
    ): Response<AuthTestDataRes>

    @POST
    suspend fun fetchUiData(
        @Url url: String,
        @Body fetchUiDataReq: AdminRequest
    ): Response<UiResponse>
}

suspend fun FetchUiDataService.fetchUiData(fetchUiDataReq: AdminRequest): Response<UiResponse> {

    return this.fetchUiData(
        url = "https://sdui.example/matm/fetchData",
        fetchUiDataReq = fetchUiDataReq
    )
}
