package com.evdezo.design.components.boundry_counter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdezo.design.R
import com.evdezo.design.databinding.AssignPartnerLoadsBinding
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.design.utils.toLocalizedString

/**
 * A custom view that allows the user to set a value within a defined range.
 *
 * It consists of a main value display, with increment and decrement buttons, and a separator.
 * The increment/decrement buttons are enabled or disabled based on the current value and the
 * defined min/max boundaries.
 */
class RangedStepCounter @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

  // ViewBinding for the inflated layout
  private var binding: AssignPartnerLoadsBinding? = null

  /** The minimum allowed value of the counter. */
  private var mMinValue = 0

  /** The step size for incrementing or decrementing the counter. */
  private var mStep = 1

  /** The maximum allowed value of the counter. */
  private var mMaxValue = 1

  /** The current value of the counter. */
  private var mCurrentValue = mMinValue

  /** The Font Awesome icon for the increment button. */
  private var mIncrementIcon = ""

  /** The size of the increment icon. */
  private var mIncrementIconSize = 0f

  /** The color of the increment icon. */
  private var mIncrementIconColor = 0

  /** The Font Awesome icon for the decrement button. */
  private var mDecrementIcon = ""

  /** The size of the decrement icon. */
  private var mDecrementIconSize = 0f

  /** The color of the decrement icon. */
  private var mDecrementIconColor = 0

  /** The separator character/string between the current and max value. */
  private var mSeparator = ""

  /** Listener that gets called when the data is updated. */
  private var onDataUpdated: ((Int) -> Unit)? = null

  /**
   * Defaults are assigned first because obtainAndInitializeAttr falls back to them for attributes
   * missing from XML. Inflation must come before the later steps, which do nothing while binding
   * is null. Button validation runs last because setting a click listener makes a view clickable
   * again.
   */
  init {
    // Default values for attributes

    // Set [mIncrementIcon] by default
    mIncrementIcon = resources.getString(R.string.fa_increment)
    mIncrementIconSize = 12f
    mIncrementIconColor = resources.getColor(R.color.black)

    // Set [mDecrementIcon] by default
    mDecrementIcon = resources.getString(R.string.fa_decrement)
    mDecrementIconSize = 12f
    mDecrementIconColor = resources.getColor(R.color.black)

    // Set [mSeparator] by default
    mSeparator = "/"

    // Inflate the layout and bind views
    inflateView(context)

    // Get attributes from XML
    obtainAndInitializeAttr(context, attrs)

    // Set content view for the layout
    setContentView()

    // Set Actions
    setClickListeners()

    // Control the Increment and Decrement buttons
    validateControlButtons()
  }

  /**
   * Sets the new limits for the counter.
   *
   * @param minValue The new minimum value.
   * @param maxValue The new maximum value.
   */
  fun setLimits(minValue: Int, maxValue: Int) {
    // The current value is not clamped here; it stays as is even if the new range excludes it.
    setMinValue(minValue)
    setMaxValue(maxValue)

    validateControlButtons()
  }

  /**
   * Sets the current value of the counter.
   *
   * @param updatedCurrentValue The value to set.
   */
  fun setCurrentValue(updatedCurrentValue: Int) = binding?.run {
    // Check if new value in boundary
    if (validateUpdatedCurrentValue(updatedCurrentValue)) {
      // Out-of-range values are dropped with no view update or listener call. The listener fires
      // for programmatic sets as well as button clicks.
      mCurrentValue = updatedCurrentValue

      tvValue.text = mCurrentValue.toLocalizedString(context)

      // Set Data listeners
      notifyOnDataUpdateListener()

      // Control the buttons
      validateControlButtons()
    }
  }

  /**
   * Sets a listener to be notified when the counter's value is updated.
   *
   * @param onDataUpdated A function that provides the new value.
   */
  fun setOnDataUpdatedListener(onDataUpdated: (Int) -> Unit) {
    // Only one listener is kept; a new one replaces the previous one.
    this.onDataUpdated = onDataUpdated
  }

  /** Removes the data update listener. */
  fun removeOnDataUpdatedListener() {
    onDataUpdated = null
  }

  /**
   * Inflates the layout and initializes the view binding.
   *
   * @param context The context to inflate the view in.
   */
  private fun inflateView(context: Context) {
    val inflater = LayoutInflater.from(context)
    // Attaching to this layout makes the inflated views its children.
    binding = AssignPartnerLoadsBinding.inflate(inflater, this, true)
  }

  /**
   * Obtains the custom attributes from the XML layout.
   *
   * @param context The context.
   * @param attrs The attribute set.
   */
  private fun obtainAndInitializeAttr(context: Context, attrs: AttributeSet) {
    // Using with TypedArray & Styleable to get the attributes
    val typedArray = context.theme.obtainStyledAttributes(
      attrs, R.styleable.RangedStepCounter, 0, 0
    )

    // An exception skips the remaining attributes, which keep their defaults; the TypedArray is
    // still recycled in finally.
    try {
      mStep = typedArray.getInteger(R.styleable.RangedStepCounter_step, mStep)

      mMinValue = typedArray.getInteger(R.styleable.RangedStepCounter_minValue, mMinValue)

      mMaxValue = typedArray.getInteger(R.styleable.RangedStepCounter_maxValue, mMaxValue)

      // The fallback is the minValue read above. So minValue 5 without initialValue starts the
      // counter at 5.
      mCurrentValue =
        typedArray.getInteger(R.styleable.RangedStepCounter_initialValue, mMinValue)

      mIncrementIcon =
        typedArray.getString(R.styleable.RangedStepCounter_incrementIcon) ?: mIncrementIcon
      mIncrementIconSize =
        typedArray.getFloat(R.styleable.RangedStepCounter_incrementIconSize, mIncrementIconSize)
      mIncrementIconColor =
        typedArray.getColor(R.styleable.RangedStepCounter_incrementIconColor, mIncrementIconColor)

      mDecrementIcon =
        typedArray.getString(R.styleable.RangedStepCounter_decrementIcon) ?: mDecrementIcon
      mDecrementIconSize =
        typedArray.getFloat(R.styleable.RangedStepCounter_decrementIconSize, mDecrementIconSize)
      mDecrementIconColor =
        typedArray.getColor(R.styleable.RangedStepCounter_decrementIconColor, mDecrementIconColor)

      mSeparator = typedArray.getString(R.styleable.RangedStepCounter_separator) ?: mSeparator
    } catch (e: Exception) {
    } finally {
      typedArray.recycle()
    }
  }

  /** Sets the initial state of the views with values from the attributes. */
  private fun setContentView() {
    binding?.run {
      // Set [decrementIcon]
      tvDecrement.setFaIcon(
        mDecrementIcon, IconStyle.Solid, color = mDecrementIconColor, iconSize = mDecrementIconSize
      )

      // Set [incrementIcon]
      tvIncrement.setFaIcon(
        mIncrementIcon, IconStyle.Solid, color = mIncrementIconColor, iconSize = mIncrementIconSize
      )

      // Set [separator] Text
      tvSeparator.text = mSeparator

      // Get [currentValue]
      tvValue.text = mCurrentValue.toLocalizedString(context)

      // Get [maxValue]
      tvMaxValue.text = mMaxValue.toLocalizedString(context)
    }
  }

  /** Sets click listeners for the increment and decrement buttons. */
  private fun setClickListeners() {
    binding?.run {
      tvIncrement.setOnClickListener {
        // The candidate value is checked by setCurrentValue. For example, current 9, step 3 and
        // max 10 give 12, which is rejected and leaves 9.
        setCurrentValue(updateCurrentValue { current, step -> current + step })
      }
      tvDecrement.setOnClickListener {
        setCurrentValue(updateCurrentValue { current, step -> current - step })
      }
    }
  }

  /** Validates the state of the increment/decrement buttons and enables/disables them accordingly. */
  private fun validateControlButtons() = binding?.run {
    // Branch order matters: min == max must be caught before the at-minimum branch, which would
    // enable increment. With min 0, max 10 and step 3, values 3 to 7 enable both buttons, 0
    // enables only increment, and 8 to 10 enable only decrement.
    when {
      // A full step is still possible in both directions
      mCurrentValue in mMinValue + mStep..mMaxValue - mStep -> {
        controlAction(true, tvIncrement)
        controlAction(true, tvDecrement)
      }
      // When the min and max limits are the same value
      mCurrentValue == mMinValue && mCurrentValue == mMaxValue -> {
        controlAction(false, tvDecrement)
        controlAction(false, tvIncrement)
      }
      // When the current value is within one step of the min range
      mCurrentValue < mMinValue + mStep -> {
        controlAction(false, tvDecrement)
        controlAction(mCurrentValue + mStep <= mMaxValue, tvIncrement)
      }
      // When the current value is near or at the max range
      else -> {
        controlAction(false, tvIncrement)
        controlAction(true, tvDecrement)
      }
    }
  }

  /**
   * Calculates the new value based on the current value and the given operation.
   *
   * @param operation The operation to perform (increment or decrement).
   * @return The updated value.
   */
  private fun updateCurrentValue(operation: (Int, Int) -> Int) = operation(mCurrentValue, mStep)

  /**
   * Validates that the new value is within the defined min and max range.
   *
   * @param newValue The value to validate.
   * @return True if the value is valid, false otherwise.
   */
  private fun validateUpdatedCurrentValue(newValue: Int) = newValue <= mMaxValue && mMinValue <= newValue

  /**
   * Sets the minimum value of the counter.
   *
   * @param minValue The new minimum value.
   */
  private fun setMinValue(minValue: Int) {
    // Only the maximum is shown on screen, so no view changes here.
    mMinValue = minValue
  }

  /**
   * Sets the maximum value of the counter.
   *
   * @param maxValue The new maximum value.
   */
  private fun setMaxValue(maxValue: Int) = binding?.run {
    // Set the new Max value
    mMaxValue = maxValue

    // Update the UI with new maxValue
    tvMaxValue.text = mMaxValue.toLocalizedString(context)
  }

  /**
   * Enables or disables a control button (increment/decrement).
   *
   * @param isEnabled Whether to enable or disable the button.
   * @param actionView The button view to modify.
   */
  private fun controlAction(isEnabled: Boolean, actionView: View) {
    // Disabling only dims the view and stops clicks; isEnabled is left unchanged.
    actionView.alpha = if (isEnabled) 1.0f else 0.2f
    actionView.isClickable = isEnabled
  }

  /** Notifies the listener that the data has been updated. */
  private fun notifyOnDataUpdateListener() {
    onDataUpdated?.invoke(mCurrentValue)
  }
}
