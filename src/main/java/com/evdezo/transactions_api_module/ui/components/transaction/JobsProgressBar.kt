/*
 * Shows up to five chips, one per transaction status (new, assigned, completed, in progress,
 * canceled), each labelled with its count, and hides the whole layout once no chip is visible.
 * Counts come from XML attributes at construction or from the public setters later. Every setter
 * follows one rule: a positive count shows the layout and its chip and writes the text, while null
 * or a count of zero or less hides the chip and asks checkRootVisibility whether the other four
 * chips are all hidden too.
 */
package com.evdezo.transactions_api_module.ui.components.transaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus
import com.evdezo.base_module.utilities.getString
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.toCommaSeparatedString
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.ViewJobsProgressBarBinding

class JobsProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewJobsProgressBarBinding
    /**
     * Declared before the init block, so it is already set when init calls the setters that format
     * with it.
     */
    private val progressTemplateFormat: String = getString(R.string.job_progress_template)

    init {
        createView(context)
        // Each attribute defaults to 0, so an unset attribute hides its chip.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.JobsProgressBar, 0, 0)

        // If all five counts are 0, each call hides its own chip; by the fifth call the other four
        // are already hidden, so the layout ends up hidden.
        setNewTransactionsCount(typedArray.getInt(R.styleable.JobsProgressBar_newTransactionsCount, 0))
        setAssignedTransactionsCount(typedArray.getInt(R.styleable.JobsProgressBar_assignedTransactionsCount, 0))
        setCanceledTransactionsCount(typedArray.getInt(R.styleable.JobsProgressBar_canceledTransactionsCount, 0))
        setCompletedTransactionsCount(typedArray.getInt(R.styleable.JobsProgressBar_completedTransactionsCount, 0))
        setInProgressTransactionsCount(typedArray.getInt(R.styleable.JobsProgressBar_inProgressTransactionsCount, 0))

        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle()
    }

    /**
     * Example: a count of 1200 shows the chip with the template filled by the count as a
     * comma-separated string and the new-transaction status label. A count of null, 0 or a
     * negative value hides the chip. The other setters differ only in which chip and status they
     * use.
     */
    fun setNewTransactionsCount(newTransactions: Int?) {
        val view = binding.chipNew
        if (newTransactions != null && newTransactions > 0) {
            setRootVisible()
            view.setVisible()
            view.text = String.format(
                progressTemplateFormat,
                newTransactions.toCommaSeparatedString(view.context),
                view.getString(
                    EnumBasicTransactionStatus.getStringValueResource(
                        EnumBasicTransactionStatus.NewTransaction
                    )
                )
            )
        } else {
            view.setGone()
            // The chip just hidden is left out of the list; only the other four decide whether the
            // layout is hidden.
            checkRootVisibility(binding.chipAssigned, binding.chipCompleted, binding.chipInProgress, binding.chipCanceled)
        }
    }

    fun setAssignedTransactionsCount(transactionsCount: Int?) {
        val view = binding.chipAssigned
        if (transactionsCount != null && transactionsCount > 0) {
            setRootVisible()
            view.setVisible()
            view.text = String.format(
                progressTemplateFormat,
                transactionsCount.toCommaSeparatedString(view.context),
                view.getString(
                    EnumBasicTransactionStatus.getStringValueResource(
                        EnumBasicTransactionStatus.AssignedTransaction
                    )
                )
            )
        } else {
            view.setGone()
            checkRootVisibility(binding.chipNew, binding.chipCompleted, binding.chipInProgress, binding.chipCanceled)
        }
    }

    fun setCompletedTransactionsCount(transactionCount: Int?) {
        val view = binding.chipCompleted
        if (transactionCount != null && transactionCount > 0) {
            setRootVisible()
            view.setVisible()
            view.text = String.format(
                progressTemplateFormat,
                transactionCount.toCommaSeparatedString(view.context),
                view.getString(
                    EnumBasicTransactionStatus.getStringValueResource(
                        EnumBasicTransactionStatus.CompletedTransaction
                    )
                )
            )
        } else {
            view.setGone()
            checkRootVisibility(binding.chipNew, binding.chipAssigned, binding.chipInProgress, binding.chipCanceled)
        }
    }

    fun setInProgressTransactionsCount(transactionCount: Int?) {
        val view = binding.chipInProgress
        if (transactionCount != null && transactionCount > 0) {
            setRootVisible()
            view.setVisible()
            view.text = String.format(
                progressTemplateFormat,
                transactionCount.toCommaSeparatedString(view.context),
                view.getString(
                    EnumBasicTransactionStatus.getStringValueResource(
                        EnumBasicTransactionStatus.InProgressTransaction
                    )
                )
            )
        } else {
            view.setGone()
            checkRootVisibility(binding.chipNew, binding.chipAssigned, binding.chipCompleted, binding.chipCanceled)
        }
    }

    fun setCanceledTransactionsCount(transactionCount: Int?) {
        val view = binding.chipCanceled
        if (transactionCount != null && transactionCount > 0) {
            setRootVisible()
            view.setVisible()
            view.text = String.format(
                progressTemplateFormat,
                transactionCount.toCommaSeparatedString(view.context),
                view.getString(
                    EnumBasicTransactionStatus.getStringValueResource(
                        EnumBasicTransactionStatus.CancelledTransaction
                    )
                )
            )
        } else {
            view.setGone()
            checkRootVisibility(binding.chipNew, binding.chipAssigned, binding.chipCompleted, binding.chipInProgress)
        }
    }

    private fun createView(context: Context): View {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = ViewJobsProgressBarBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

    /**
     * Both INVISIBLE and GONE count as hidden here. This method can only hide the layout; showing
     * it again is left to setRootVisible in the setters.
     */
    private fun checkRootVisibility(vararg chips: View) {
        val isAllChipsGone = chips.all {
            it.visibility != View.VISIBLE
        }
        if (isAllChipsGone) {
            setRootGone()
        }
    }

    private fun setRootVisible() {
        // This acts on the layout itself, not on a chip, so every chip is hidden along with it.
        setVisible()
    }

    private fun setRootGone() {
        setGone()
    }
}
