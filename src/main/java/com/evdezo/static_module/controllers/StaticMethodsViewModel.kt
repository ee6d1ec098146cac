package com.evdezo.static_module.controllers

import com.evdezo.base_module.base.BaseViewModel

/**
 * How the last statics request ended: its API code on success (the lists are then in the app's
 * preferences), or its error code on failure.
 */
class StaticMethodsViewModel : BaseViewModel()
