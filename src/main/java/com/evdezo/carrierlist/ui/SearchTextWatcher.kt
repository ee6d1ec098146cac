/*
 * Toggles the search view's close, back and search icons as the query changes and starts a
 * debounced search for long enough queries.
 */
package com.evdezo.carrierlist.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evdezo.design.databinding.SearchViewBinding

class SearchTextWatcher(
    private val searchViewBinding: SearchViewBinding,
    private val handleOnTextChangedDebounced: (String) -> Unit,
    private val fragment: CarriersMapFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            searchViewBinding.faClose.visibility = View.GONE
            searchViewBinding.faBack.visibility = View.VISIBLE
            // Clearing the text sends an empty query, which skips the length check below.
            handleOnTextChangedDebounced("")
        } else {
            searchViewBinding.faClose.visibility = View.VISIBLE
            searchViewBinding.faSearch.visibility = View.INVISIBLE
        }

        // For "ab" nothing is searched; for "abc" the pending job is cancelled, old results are
        // cleared and the query is sent.
        if (!s.isBlank() && s.length > 2) {
            fragment.searchJob?.cancel()
            fragment.carriersListSearchAdapter.submitList(emptyList())
            handleOnTextChangedDebounced(s.toString())
        }
    }

}
