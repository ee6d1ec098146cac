/*
 * A search bar built on a FrameLayout lets the user switch between an idle search icon and an
 * active state with back and close icons. Typed text goes through a debounced flow in the
 * lifecycle scope of the view tree, and the results go to a single OnInteractionListener. Focus
 * changes and icon clicks drive which icons are visible, and clearing the field resets the text
 * and focus.
 */
package com.evdezo.design.components.search_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evdezo.design.R
import com.evdezo.design.databinding.SearchViewBinding
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.design.utils.hideKeyBoard
import com.evdezo.design.utils.observeTextChanges
import com.evdezo.design.utils.showKeyBoard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleRes: Int = 0
) : FrameLayout(context,attrs,defStyleRes) {
	
	private val binding: SearchViewBinding = SearchViewBinding.inflate(LayoutInflater.from(context), this, true)
	private var interactionListener: OnInteractionListener? = null
	internal var scope: CoroutineScope? = null
	
	init {
		context.obtainStyledAttributes(attrs, R.styleable.SearchView).apply {
			binding.edSearch.hint = getString(R.styleable.SearchView_hint)
			recycle()
			initIcons()
			initClickListeners()
			// The lifecycle owner can only be found once the view is attached, so setup waits for
			// attach when needed; if no owner exists, scope stays null and the text flow is never
			// collected, though the editor and focus listeners are still installed.
			if (isAttachedToWindow) {
				scope = this@SearchView.findViewTreeLifecycleOwner()?.lifecycleScope
				initSearchEditText()
			} else {
				doOnAttach{
					scope = this@SearchView.findViewTreeLifecycleOwner()?.lifecycleScope
					initSearchEditText()
				}
			}
		}
	}
	
	private fun initIcons() {
		UtilitiesText.useFontAwesome(context, binding.faClose, EnumFontType.Solid)
		UtilitiesText.useFontAwesome(context, binding.faSearch, EnumFontType.Solid)
		UtilitiesText.useFontAwesome(context, binding.faBack, EnumFontType.Solid)
	}
	
	private fun initClickListeners() {
		// Close only empties the field and notifies the listener; the back icon stays visible, so
		// the bar remains in its active state.
		binding.faClose.setOnClickListener{
			clearSearchEditText()
			binding.edSearch.hideKeyBoard()
			interactionListener?.onCloseClicked()
		}
		// Back restores the idle state: only the search icon shows.
		binding.faBack.setOnClickListener{
			binding.apply {
				faBack.visibility = View.GONE
				faClose.visibility = View.GONE
				faSearch.visibility = View.VISIBLE
			}
			clearSearchEditText()
			binding.edSearch.hideKeyBoard()
			interactionListener?.onBackClicked()
		}
		binding.faSearch.setOnClickListener{
			binding.apply {
				faSearch.visibility = View.GONE
				faBack.visibility = View.VISIBLE
				edSearch.requestFocus()
				edSearch.showKeyBoard()
			}
		}
	}
	
	/**
	 * Clearing focus here keeps the focus listener from immediately showing the back icon again
	 * after a reset.
	 */
	private fun clearSearchEditText() {
		binding.edSearch.apply {
			isEnabled = true
			text.clear()
			clearFocus()
		}
	}
	
	internal fun initSearchEditText() {
		scope?.launch{
			// Debounced text changes; only the latest query is handled
			binding.edSearch.observeTextChanges(500L)
				.collectLatest { query ->
					if (query.isNullOrEmpty()) {
						binding.faClose.visibility = View.GONE
						interactionListener?.onTextEmpty()
					} else {
						binding.faClose.visibility = View.VISIBLE
						interactionListener?.onTextChange(query)
					}
				}
		}
		// The keyboard's search key (the field's imeOptions) searches the typed text.
		binding.edSearch.setOnEditorActionListener { field, actionId, _ ->
			(actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH).also { if (it) interactionListener?.doSearch(field.text) }
		}
		// Only gaining focus changes the icons, and INVISIBLE keeps the search icon's space,
		// unlike GONE in the search click handler.
		binding.edSearch.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				binding.faSearch.visibility = View.INVISIBLE
				binding.faBack.visibility = View.VISIBLE
			}
		}
	}
	
	/**
	 * Only one listener is held; a new call replaces the old one, and events before any call are
	 * dropped.
	 */
	fun setInteractionListener(listener: OnInteractionListener) {
		interactionListener = listener
	}
	
	/*region[Callbacks]*/
	
	interface OnInteractionListener {
		
		fun doSearch(searchQuery: CharSequence)
		fun onTextChange(searchQuery: CharSequence)
		fun onTextEmpty()
		fun onCloseClicked()
		fun onBackClicked()
		
	}
	/*endregion*/
}
