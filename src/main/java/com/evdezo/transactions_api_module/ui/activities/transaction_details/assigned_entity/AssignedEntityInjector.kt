/*
 * Builds the use cases behind one transaction's assigned-entity screen, and carries their inputs
 * as a Parcelable. provideUseCase picks one of two paths: the carrier path maps the transaction's
 * own carrier, and the partner path loads a public profile through a repository. Both paths share
 * one lazily built domain mapper. Only the four constructor values go into a parcel, so the lazy
 * fields are rebuilt after unparcelling.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileDataModelMapper
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileRepository
import com.evdezo.identity_module.driver_detailed_profile.GetDriverDetailedProfileUseCaseImpl
import com.evdezo.identity_module.driver_detailed_profile.repository.GetDriverDetailedProfileRepository
import com.evdezo.identity_module.driver_detailed_profile.repository.GetDriverDetailedProfileRepositoryImpl
import com.evdezo.identity_module.driver_detailed_profile.repository.remote.DriverDetailedProfileRemoteDataSource
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.AssignedEntityDomainMapper
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.FabricAndFacebookCallCarrierEventLogUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.GetAssignedCarrierInfoUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.GetAssignedPartnerInfoUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.IGetAssignedEntityInfoUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.LogDetailsCallCarrierEventUseCase

class AssignedEntityInjector  constructor(private val transaction: TransactionModel,
                                          private val enumAppName: EnumAppName,
                                          private val mixPanelToken: String,
                                          private val enumAssignedEntityType: EnumAssignedEntityType)
    : Parcelable {

    /**
     * Created on first use, then reused by every carrier and partner use case this instance
     * builds.
     */
    private val domainMapper: AssignedEntityDomainMapper by lazy { AssignedEntityDomainMapper() }

    /**
     * Only the partner path needs this, through the data model mapper, so the carrier path never
     * builds it.
     */
    private val moshi: Moshi by lazy { Moshi.Builder().build() }

    private val dataModelMapper: PublicProfileDataModelMapper by lazy {
        PublicProfileDataModelMapper(moshi)
    }

    /**
     * The when is an expression over the enum, so adding a constant stops compilation until it
     * gets a branch here. The context is only used on the partner path.
     */
    fun provideUseCase(context: Context): IGetAssignedEntityInfoUseCase {
        return when (enumAssignedEntityType) {
            EnumAssignedEntityType.CARRIER -> provideGetAssignedCarrierInfoUseCase() as IGetAssignedEntityInfoUseCase
            EnumAssignedEntityType.PARTNER -> provideGetAssignedPartnerInfoUseCase(context, enumAppName) as IGetAssignedEntityInfoUseCase
        }
    }

    /**
     * The status label is resolved from the transaction's shift status once, when this is called,
     * and passed in as a fixed value. A later status change needs a new call.
     */
    fun provideMixPanelLogUseCase(context: Context): LogDetailsCallCarrierEventUseCase {
        val mixpanelAPI = MixpanelAPI.getInstance(context, mixPanelToken)
        val statusValue = EnumShipmentStatus.getStatusValue(context, transaction.enumShiftStatus)
        return LogDetailsCallCarrierEventUseCase(mixpanelAPI, statusValue)
    }

    fun provideFabricAndFacebookLogUseCase(): FabricAndFacebookCallCarrierEventLogUseCase {
        return FabricAndFacebookCallCarrierEventLogUseCase()
    }

    /**
     * There is no repository here: the carrier comes straight from the transaction this injector
     * was given.
     */
    private fun provideGetAssignedCarrierInfoUseCase(): GetAssignedCarrierInfoUseCase {
        return GetAssignedCarrierInfoUseCase(
                assignedCarrier = transaction.carrierModel,
                dataMapper = domainMapper,
                coroutineContext = LayerDispatcherProvider.domainLayer)
    }

    /**
     * The enumAppName parameter shadows the constructor property, and provideUseCase passes the
     * property in. Each call makes a new repository and API helper. Repository work runs on the
     * data-layer dispatcher, and use case work on the domain-layer one.
     */
    private fun provideGetAssignedPartnerInfoUseCase(context: Context,
                                                     enumAppName: EnumAppName):
            GetAssignedPartnerInfoUseCase {
        return GetAssignedPartnerInfoUseCase(
                assignedPartnerId = transaction.partnerKey,
                publicProfileRepository = PublicProfileRepository(
                        APIHelper(context, EnumAppName.getPrefName(enumAppName)),
                        LayerDispatcherProvider.dataLayer,
                        dataModelMapper),
                dataMapper = domainMapper,
                coroutineContext = LayerDispatcherProvider.domainLayer)
    }

    /**
     * This does not use the constructor values. The base link and app name given here configure a
     * Retrofit instance, which implements the remote data source interface that the repository and
     * use case wrap.
     */
    fun provideGetDriverDetailedProfileUseCase(context: Context,
                                               enumAppName: EnumAppName,
                                               baseLink: String):
            GetDriverDetailedProfileUseCaseImpl {
        val apiBuilder = RetrofitFactory.create(context, enumAppName, baseLink)
        val remoteDataSource =
                apiBuilder.create(DriverDetailedProfileRemoteDataSource::class.java)
        val repository: GetDriverDetailedProfileRepository =
                GetDriverDetailedProfileRepositoryImpl(remoteDataSource)
        return GetDriverDetailedProfileUseCaseImpl(repository)
    }

    /**
     * Fields are written in the exact order the Creator reads them, so changing one order without
     * the other misreads the parcel. The entity type is stored by constant name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(transaction, flags)

        out.writeParcelable(enumAppName, flags)

        out.writeString(mixPanelToken)

        out.writeString(enumAssignedEntityType.name)

    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AssignedEntityInjector> {
        /**
         * Each !! turns a null read into a NullPointerException. valueOf throws
         * IllegalArgumentException for a name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): AssignedEntityInjector =
                AssignedEntityInjector(
                transaction = parcel.readParcelable<TransactionModel>(
                        AssignedEntityInjector::class.java.classLoader)!!,
                enumAppName = parcel.readParcelable<EnumAppName>(
                        AssignedEntityInjector::class.java.classLoader)!!,
                mixPanelToken =  parcel.readString()!!,
                enumAssignedEntityType = EnumAssignedEntityType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<AssignedEntityInjector?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignedEntityInjector> = Creator()
    }
}
