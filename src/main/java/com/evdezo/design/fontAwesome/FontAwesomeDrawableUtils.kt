/*
 * Data-binding adapters build a FontDrawable from an icon string and attach it, either as a
 * MaterialButton's icon or as a TextView compound drawable. The Int overload resolves the string
 * resource and an optional color resource, then hands off to the String overload. That overload
 * derives the solid/lite flags from IconStyle, chooses the color, applies an optional size and
 * places the icon on one side of the text. A missing style or position falls back to Regular and
 * Start.
 */
package com.evdezo.design.fontAwesome

import android.os.Build
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.button.MaterialButton

@BindingAdapter(requireAll = false, value = ["faIcon", "isSolid", "isLite"])
fun MaterialButton.setFaIcon(faString: String, isSolid: Boolean, isLite: Boolean) {
  val fontDrawable = FontDrawable(context, faString, isSolid, isLite)
  // Colors the icon with the button's current icon tint list.
  fontDrawable.setTextColor(iconTint)
  icon = fontDrawable
}

@BindingAdapter(requireAll = false, value = ["faIcon", "isSolid", "isLite"])
fun TextView.setFaIcon(faString: String, isSolid: Boolean, isLite: Boolean) {
  val drawable = FontDrawable(context, faString, isSolid, isLite)

  // compoundDrawableTintList exists only from API 23. When it is set it wins; otherwise the icon
  // uses the text color so it matches the label.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && compoundDrawableTintList != null) {
    drawable.setTextColor(compoundDrawableTintList)
  } else {
    drawable.setTextColor(currentTextColor)
  }

  // Puts the icon on the start side (left in LTR, right in RTL), using its intrinsic size as its
  // bounds.
  setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

@BindingAdapter(
    requireAll = false, value = ["faIcon", "style", "position", "color", "iconSize"])
fun TextView.setFaIcon(
    faString: Int,
    style: IconStyle? = IconStyle.Regular,
    position: IconPosition? = IconPosition.Start,
    @ColorRes colorRes: Int? = null,
    iconSize: Float? = null
) {
  // Resolves the color resource to an ARGB int. A null colorRes passes through as null, so the
  // String overload falls back to the tint list or the text color.
  if (colorRes != null) {
    setFaIcon(context.getString(faString), style, position, ContextCompat.getColor(context, colorRes), iconSize)
  } else {
    setFaIcon(context.getString(faString), style, position, colorRes, iconSize)
  }
}

@BindingAdapter(
    requireAll = false, value = ["faIcon", "style", "position", "color", "iconSize"])
fun TextView.setFaIcon(
    faString: String,
    style: IconStyle? = IconStyle.Regular,
    position: IconPosition? = IconPosition.Start,
    @ColorInt color: Int? = null,
    iconSize: Float? = null
) {
  val icon =
      when (style) {
        IconStyle.Solid -> FontDrawable(context, faString, isSolid = true, isLite = false)
        IconStyle.Lite -> FontDrawable(context, faString, isSolid = false, isLite = true)
        else -> FontDrawable(context, faString, isSolid = false, isLite = false)
      }

  // Color priority is tint list (API 23+), then the explicit color, then the text color. An
  // explicit color is therefore ignored whenever a tint list is set.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && compoundDrawableTintList != null) {
    icon.setTextColor(compoundDrawableTintList)
  } else if (color != null) {
    icon.setTextColor(color)
  } else {
    icon.setTextColor(currentTextColor)
  }

  // When iconSize is null, the drawable's size is left untouched.
  if (iconSize != null) icon.setTextSize(iconSize)

  // A null position or Start places the icon before the text.
  when (position) {
    IconPosition.Top -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
    IconPosition.End -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    IconPosition.Bottom -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, icon)
    else -> setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
  }
}

// Under another JVM name, so Java's setFaIcon(view, name, style, position, color, size) calls
// (data binding) still resolve to the TextView extension above.
@JvmName("setFaIconOfView")
fun setFaIcon(view: TextView, iconName: String, iconStyle: IconStyle?, iconPosition: IconPosition?, iconSize: Float?, iconColor: Int?) =
    view.setFaIcon(iconName, iconStyle, iconPosition, iconColor, iconSize)
