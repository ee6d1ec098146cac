/*
 * Shows nearby loads as a snapping card list, or, when there are none, an empty-state message with
 * a tappable link. onViewCreated first wires the snap helper, scroll listener and adapter, then
 * observes the activity-scoped NearbyLoadsViewModel, so the adapter exists before any list
 * arrives. Each non-empty update is stored in nearbyLoadsList and its shipments are pushed to the
 * adapter. A settled scroll sends the newly snapped index back to the same view model. Card taps
 * navigate to shipment details and log analytics using the stored list at the tapped index.
 */
package com.elvinex.carrier.ui.activities.home

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentNearbyLoadsBinding
import com.elvinex.carrier.model.NearbyLoad
import com.elvinex.carrier.ui.activities.home.nearby_loads_list.NearbyLoadsAdapter
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.OnSnapPositionChangeListener
import com.elvinex.carrier.utilities.getSnapPosition
import com.elvinex.carrier.view_models.NearbyLoadsViewModel
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments

class FragmentNearbyLoads : FragmentBase(), BindingView {
    private lateinit var binding: FragmentNearbyLoadsBinding
    private lateinit var adapter: NearbyLoadsAdapter
    /**
     * Scoped to the host activity, so the index set through setSelectedMarker reaches every other
     * observer of that same view model instance.
     */
    private val nearbyLoadsViewModel: NearbyLoadsViewModel by activityViewModels()
    /**
     * Set only when a non-empty list arrives. The click handler indexes it by adapter position,
     * which lines up because the adapter receives this same list mapped in order.
     */
    private lateinit var nearbyLoadsList: List<NearbyLoad>
    private lateinit var onSnapPositionChangeListener: OnSnapPositionChangeListener
    private val snapHelper: LinearSnapHelper by lazy {
        LinearSnapHelper()
    }
    /**
     * Last reported snap index. It starts at NO_POSITION so that the first settled position counts
     * as a change and gets reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun getContentBindingView(): View {
        binding = FragmentNearbyLoadsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContentView(): Int {
        return R.layout.fragment_nearby_loads
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initializeObservers()
    }

    private fun initView() {
        // Attaching the helper makes scrolling settle with one card snapped, and the scroll
        // listener below reads which card that is.
        snapHelper.attachToRecyclerView(binding.rvLoads)

        onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                nearbyLoadsViewModel.setSelectedMarker(position)
            }
        }

        binding.rvLoads.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only once scrolling stops, so a fling reports once, and only when the
                // snapped index differs from the last one. For example, settling on card 2 twice
                // in a row sends 2 once. The local snapPosition shadows the field, hence the this@
                // qualifier.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapPosition = snapHelper.getSnapPosition(binding.rvLoads)
                    if (this@FragmentNearbyLoads.snapPosition != snapPosition) {
                        onSnapPositionChangeListener.onSnapPositionChange(snapPosition)
                        this@FragmentNearbyLoads.snapPosition = snapPosition
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })

        val activity = requireActivity()
        val shipments = object : IDisplayShipments {
            override fun onClick(
                shipmentModel: TransactionModel,
                position: Int,
                type: EnumDisplayTransactionsType?
            ) {
                navigationHelper.navigateToShipmentDetails(shipmentModel, type)
                val originCity = shipmentModel.pickupLocation.city.name
                val dateTime = shipmentModel.pickupLocation.dateTime
                // Example: with 3 loads and a tap on the second card, this logs count 3, index 1
                // and nearbyLoadsList[1].distanceInKm.
                val nearbyLoadCount = nearbyLoadsList.size
                val nearbyIndex = position
                val nearbyDistance = nearbyLoadsList[position].distanceInKm
                Events.trackNearbyLoadClick(
                    originCity,
                    dateTime,
                    nearbyLoadCount,
                    nearbyIndex,
                    nearbyDistance
                )
            }

            override fun onStatusClicked(shipmentModel: TransactionModel, position: Int) {
            }

        }
        adapter = NearbyLoadsAdapter(activity, shipments)

        binding.rvLoads.adapter = adapter
    }

    private fun initializeObservers() {
        nearbyLoadsViewModel.getNearbyLoads().observe(viewLifecycleOwner) { nearbyLoads ->
            Log.d("Nearby Loads", "List update")
            // Null and empty lists both show the empty view and leave nearbyLoadsList as it was.
            if (nearbyLoads.isNullOrEmpty())
                showEmptyLoadsView()
            else {
                nearbyLoadsList = nearbyLoads
                fillNearbyCards(nearbyLoads.map { it.shipment })
            }
        }
    }

    private fun fillNearbyCards(list: List<TransactionModel>) {
        binding.cvEmptyView.visibility = View.GONE
        binding.rvLoads.visibility = View.VISIBLE
        adapter.setData(list)
        Events.trackViewNearbyLoads(list.size)
    }

    private fun showEmptyLoadsView() {
        binding.cvEmptyView.visibility = View.VISIBLE
        binding.rvLoads.visibility = View.GONE
        val emptyMsg = getString(R.string.nearby_empty_msg)
        val redirectMsg = getString(R.string.nearby_redirect_msg)
        val message = SpannableString(emptyMsg + redirectMsg)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigationHelper.goToMarketplace()
                Events.trackNearbyEmptyStateClickMarketplace()
            }
        }
        // Only the appended redirect text is clickable. With a 20-character emptyMsg and a
        // 10-character redirectMsg, the span covers characters 20 to 30.
        message.setSpan(
            clickableSpan,
            emptyMsg.length,
            message.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvEmptyMsg.text = message
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the pressed color.
        binding.tvEmptyMsg.movementMethod = LinkMovementMethod.getInstance()
        binding.tvEmptyMsg.highlightColor = Color.TRANSPARENT
        // Logged each time an empty or null list is observed, just as trackViewNearbyLoads is
        // logged for each non-empty one.
        Events.trackZeroNearbyLoads()
    }

    override fun onSuccess(response: String, apiCode: Int) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentNearbyLoads {
            val fragmentNearbyLoads = FragmentNearbyLoads()
            // The arguments bundle is empty, and nothing in this fragment reads its arguments.
            val bundle = Bundle()
            fragmentNearbyLoads.arguments = bundle
            return fragmentNearbyLoads
        }
    }
}
