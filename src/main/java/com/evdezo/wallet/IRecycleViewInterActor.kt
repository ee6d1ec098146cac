package com.evdezo.wallet

import android.view.View

/** What the wallet's list tells its screen, and what the screen's tutorial does to the list. */
interface IRecycleViewInterActor {
    /** The first group was expanded; the view is its first transaction's container. */
    fun onFirstItemExpanded(itemView: View)

    /** Expands (or collapses) the group whose row this is, as a tap on it does. */
    fun expandCardAction(itemView: View) {
        itemView.performClick()
    }
}
