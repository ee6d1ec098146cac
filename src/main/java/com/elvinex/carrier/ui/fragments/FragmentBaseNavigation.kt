package com.elvinex.carrier.ui.fragments

import android.content.Context
import com.elvinex.carrier.view.GPSTrackingListener
import com.elvinex.carrier.view.IMapBadgeChangeListener

abstract class FragmentBaseNavigation : FragmentBase() {
  //region variables
  /**
   * Listener of activity to track continuous location of current user
   */
  protected var gpsTrackingListener: GPSTrackingListener? = null

  /**
   * Listener of activity to notify new notifications in activity
   */
  protected var mapBadgeListener: IMapBadgeChangeListener? = null

  /**
   * Navigation fragments show the host toolbar on every start, including returns from the back
   * stack.
   */
  override fun onStart() {
    super.onStart()
    fragmentNavigationListener?.showToolbar()
  }

  override fun onAttach(context: Context) {
    // The base call runs first so helpers and base listeners are set before these optional ones.
    super.onAttach(context)

    if (context is GPSTrackingListener) {
      gpsTrackingListener = context
    }

    if (context is IMapBadgeChangeListener) {
      mapBadgeListener = context
    }
  }

  override fun onDetach() {
    super.onDetach()

    gpsTrackingListener = null
    mapBadgeListener = null
  }
}
