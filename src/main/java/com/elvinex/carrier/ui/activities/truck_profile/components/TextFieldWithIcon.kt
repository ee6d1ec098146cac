/*
 * Builds Compose Material text fields with a leading icon. TextFieldWithIcon keeps its own
 * editable value, runs each edit through an optional formatter, reports the result, and shows an
 * error caption when given an error string resource. ClickableTextFieldWithIcon only displays the
 * caller's text and forwards taps to a callback.
 */
package com.elvinex.carrier.ui.activities.truck_profile.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elvinex.carrier.R

@Composable
fun TextFieldWithIcon(
    label: String,
    text: String,
    @StringRes iconResourceId: Int,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onTextChanged: (String) -> Unit = {},
    @StringRes errorMsg: Int? = null,
    onFormatText: ((TextFieldValue) -> TextFieldValue)? = null,
    textStyle: TextStyle = LocalTextStyle.current
) {
    // Remembered without a key, so the value is seeded from text only on first composition; later
    // text arguments do not replace it, while cursor and selection persist between recompositions.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text)) }
    // Each edit passes through onFormatText when given, is stored, and only then reported, so
    // onTextChanged gets the formatted string; an uppercasing formatter turns typed "ab" into "AB"
    // on screen and in the callback. Disabled fields are drawn at half opacity.
    TextField(
        value = textFieldValue,
        onValueChange = { newText ->
            textFieldValue = onFormatText?.invoke(newText) ?: newText
            onTextChanged(textFieldValue.text)
        },
        enabled = enabled,
        readOnly = readOnly,
        label = { Text(text = label) },
        leadingIcon = { FaIcon(iconResourceId) },
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f),
        colors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = colorResource(R.color.colorAccent),
            cursorColor = colorResource(R.color.colorAccent),
            focusedLabelColor = colorResource(R.color.colorAccent)
        ),
        textStyle = textStyle,
        isError = errorMsg != null,
    )
    // A non-null errorMsg both sets the field's error state and adds this caption, indented 16dp;
    // null shows neither.
    errorMsg?.let { id ->
        val msg = stringResource(id = id)
        Text(
            text = msg,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.error,
            modifier = androidx.compose.ui.Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * The field is disabled, so it never takes focus or typing and onValueChange does nothing; the
 * value is read from text on every recomposition, and taps reach doOnClick through the clickable
 * modifier.
 */
@Composable
fun ClickableTextFieldWithIcon(
    label: String,
    text: String,
    @StringRes iconResourceId: Int,
    doOnClick: () -> Unit = {},
    readOnly: Boolean = false
) {
    // Remembered so click interaction state survives recomposition; the light-gray ripple replaces
    // the default indication.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(
        color = Color.LightGray
    )
    TextField(
        value = text,
        onValueChange = { },
        enabled = false,
        readOnly = readOnly,
        label = { Text(text = label) },
        leadingIcon = { FaIcon(iconResourceId) },
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = { doOnClick() }
            ),
        colors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = colorResource(R.color.colorAccent),
            cursorColor = colorResource(R.color.colorAccent),
            focusedLabelColor = colorResource(R.color.colorAccent)
        ),
    )
}

@Preview
@Composable
fun PreviewTextFieldWithIcon() {
    // Passes only the required arguments, so the preview shows an enabled field with no error or
    // formatter.
    TextFieldWithIcon(
        label = "Label",
        text = "Text",
        iconResourceId = R.string.fa_vehicle_type
    )
}
