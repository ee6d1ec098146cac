/*
 * Produces the located carriers for the map as a flow with at most one emission, adding
 * transaction details to in-progress carriers. An empty input list gives one empty list and makes
 * no calls. Otherwise tracking and transaction lookups run inside a callbackFlow on the IO
 * dispatcher. Any failure while fetching or mapping a transaction cancels the flow rather than
 * emitting a partial list.
 */
package com.evdezo.carrierlist.repositories

import com.evdezo.carrierlist.apis.TransactionApi
import com.evdezo.carrierlist.mappers.TransactionMapper
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.RemoteTransaction
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class CarriersListForMapRepository(
    private val trackCarriersLocationRepositories: TrackCarriersLocationRepositories,
    private val transactionApi: TransactionApi
){

    //Emits the carriers with a location, running the network calls on the IO dispatcher
    fun getCarriersForMap(carrierList: List<Carrier>, getCarriersRequest: GetCarriersRequest): Flow<List<Carrier>> {
        return if (carrierList.isEmpty()) {
            flowOf(emptyList())
        } else {
            callbackFlow<List<Carrier>> {
                // Carriers whose location time is empty are dropped, so only located carriers
                // reach the map.
                trackCarriersLocationRepositories.trackCarriersLocation(carrierList,getCarriersRequest).filter {
                        carrier -> carrier.carrierLocation.locationTime.isNotEmpty()
                }.also {
                    val carrierWithLocation: List<Carrier> = it
                    runCatching {
                        val mapper = TransactionMapper()
                        carrierWithLocation.forEach { carrier: Carrier ->
                            if(carrier.carrierLocation.status == EnumCarrierStatus.IN_PROGRESS
                                && carrier.carrierLocation.transactionKey.isNotEmpty()){
                                // Only carriers that are IN_PROGRESS and have a non-empty
                                // transaction key get a lookup; the result is written onto the
                                // carrier itself.
                                carrier.carrierLocation.transaction = mapper.convert(getTransactionStatus(carrier.carrierLocation.transactionKey))
                            }
                        }
                    }.onSuccess {
                        trySendBlocking(carrierWithLocation)
                    }.onFailure {
                        // One failed lookup discards the whole list; the original error is kept as
                        // the cause.
                        cancel(CancellationException("API Error").apply { initCause(it) })
                    }
                }
                // callbackFlow requires awaitClose, which also keeps the flow open after the
                // emission until the collector stops.
                awaitClose {
                    //nothing to release when the flow is closed
                }
            }.flowOn(Dispatchers.IO)//This block will always execute on the IO dispatcher
        }
    }

    private suspend fun getTransactionStatus(transactionKey: String): RemoteTransaction {
        return transactionApi.getTransaction(transactionKey)
    }
}
