package com.elvinex.carrier.ui.activities.home

import androidx.fragment.app.Fragment

/**
 * Keeps the public no-argument constructor the framework needs to recreate fragments.
 */
class FragmentHome : Fragment()
