/*
 * Three states the profile screen observes: loading, success, or an error carrying its cause.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile

sealed class ProfileUiState {

  object Loading : ProfileUiState()

  object Success : ProfileUiState()

  class Error(val throwable: Throwable) : ProfileUiState()
}
