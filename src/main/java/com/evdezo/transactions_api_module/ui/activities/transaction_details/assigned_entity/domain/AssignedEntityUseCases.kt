/*
 * Two use cases implement IGetAssignedEntityInfoUseCase, each turning its input into a domain
 * model through AssignedEntityDomainMapper. Each runs on the coroutine context it is given, so the
 * caller picks the dispatcher. The carrier one works from a carrier already in hand; the partner
 * one works from an id it may look up. Two more log the same "Call Carrier" event, one to Mixpanel
 * and one through LogHelper to Fabric and Facebook.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain

import android.app.Activity
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileRepository
import com.evdezo.transactions_api_module.model.CarrierBaseModel
import com.evdezo.transactions_api_module.model.CarrierModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Who is assigned to a load (its carrier or its partner), as the details screen shows it. */
interface IGetAssignedEntityInfoUseCase {
    /**
     * The return type is non-null, so an empty assignment must still come back as a model.
     */
    suspend operator fun invoke(): AssignedEntityDomainModel<*>
}

class GetAssignedCarrierInfoUseCase(
    private val assignedCarrier: CarrierModel?,
    private val dataMapper: AssignedEntityDomainMapper,
    private val coroutineContext: CoroutineContext,
) : IGetAssignedEntityInfoUseCase {
    override suspend fun invoke() = withContext(coroutineContext) {
        // A null carrier reaches the mapper as null; otherwise it is wrapped in CarrierBaseModel
        // first.
        dataMapper.mapAssignedCarrierToDomainModel(assignedCarrier?.let { CarrierBaseModel(it) })
    }
}

/** The partner's public profile is fetched only when the load names a partner. */
class GetAssignedPartnerInfoUseCase(
    private val assignedPartnerId: String?,
    private val publicProfileRepository: PublicProfileRepository,
    private val dataMapper: AssignedEntityDomainMapper,
    private val coroutineContext: CoroutineContext,
) : IGetAssignedEntityInfoUseCase {
    override suspend fun invoke() = withContext(coroutineContext) {
        // A null or empty id skips the repository and hands the mapper null; for example, "" makes
        // no profile call.
        dataMapper.mapAssignedPartnerToDomainModel(
            assignedPartnerId?.takeIf { it.isNotEmpty() }?.let { publicProfileRepository.getPartnerPublicProfile(it) }
        )
    }
}

/** Logs the call to the assigned carrier to Mixpanel, with the load's status. */
class LogDetailsCallCarrierEventUseCase(private val mixpanelAPI: MixpanelAPI, private val statusValue: String) {
    /**
     * Sends one property, "Load status", carrying the status string fixed at construction.
     */
    operator fun invoke() = MixPanelLogHelper.mixPanelEvents(
        mixpanelAPI, CALL_CARRIER, arrayListOf(MixPanelEventRequest("Load status", statusValue))
    )
}

class FabricAndFacebookCallCarrierEventLogUseCase {
    operator fun invoke(activity: Activity) = LogHelper.fabricAndFacebookEvents(activity, CALL_CARRIER)
}

/**
 * Shared by both loggers, so Mixpanel, Fabric and Facebook record the call under one event name.
 */
private const val CALL_CARRIER = "Call Carrier"
