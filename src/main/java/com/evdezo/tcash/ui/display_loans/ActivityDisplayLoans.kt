/*
 * Shows the loans of the borrowers whose keys arrive in the intent, and opens a tapped one in the
 * details screen. onCreate reads the app name and Mixpanel token extras, which the lazy repository
 * and the tap handler depend on, then sets a LoansAdapter on the list and observes the view model.
 * A delivered list hides the progress bar and shows the message only when it is empty. A failure
 * hides the progress bar and shows the failure text.
 */
package com.evdezo.tcash.ui.display_loans

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.tcash.R
import com.evdezo.tcash.databinding.ActivityDisplayLoansBinding
import com.evdezo.tcash.ui.base.ActivityBaseTCash
import com.evdezo.tcash.ui.loan_details.ActivityLoanDetails
import com.evdezo.tcash.ui.loan_details.LoanDetailsInjection

/**
 * The borrowers' T-Cash loans (extras: "enumAppName", "BorrowersListKeys", "MixpanelToken"). A loan
 * opens in ActivityLoanDetails.
 */
class ActivityDisplayLoans : ActivityBaseTCash() {
    private lateinit var binding: ActivityDisplayLoansBinding
    private lateinit var enumAppName: EnumAppName
    private lateinit var mixpanelToken: String
    /**
     * lazy so it is built on first use, after onCreate has set enumAppName; reading it earlier
     * would throw, because the lateinit field would still be unset.
     */
    private val repository by lazy { LoanDetailsInjection.inject(this, enumAppName) }

    /**
     * The factory passes the borrower keys from the intent, or an empty list when that extra is
     * absent; the view model is created on the first read, the observe call in onCreate.
     */
    private val viewModel by viewModels<DisplayLoansViewModel> {
        viewModelFactory {
            initializer { DisplayLoansViewModel(repository, intent.getStringArrayListExtra("BorrowersListKeys").orEmpty()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisplayLoansBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both extras are required: !! throws if either is missing, so the screen cannot start
        // without them.
        enumAppName = intent.extras?.getParcelable("enumAppName")!!
        mixpanelToken = intent.extras?.getString("MixpanelToken")!!
        initializeMixpanel(mixpanelToken = mixpanelToken)

        // The adapter's handler passes the tapped loan whole as a Parcelable extra, together with
        // the same app name and token.
        val adapter = LoansAdapter(this, repository.enumLocale, repository.currencyResource) { loan ->
            startActivity(
                Intent(this, ActivityLoanDetails::class.java)
                    .putExtra("LoanModel", loan)
                    .putExtra("enumAppName", enumAppName as Parcelable)
                    .putExtra("MixpanelToken", mixpanelToken)
            )
        }
        binding.recyclerView.adapter = adapter

        viewModel.loans.observe(this) { loans ->
            binding.progressBar.visibility = View.GONE
            adapter.submitList(loans)
            binding.tvMessage.visibility = if (loans.isEmpty()) View.VISIBLE else View.GONE
        }
        // failed starts false, so this observer's first call does nothing; only true hides the
        // progress bar and replaces tvMessage's text with the failure message.
        viewModel.failed.observe(this) { failed ->
            if (failed) {
                binding.progressBar.visibility = View.GONE
                binding.tvMessage.setText(R.string.loans_failed)
                binding.tvMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The Up arrow enabled in onCreate is handled as Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun getScreenTimerEvent(): String {
        return "Time on Loans Page"
    }
}
