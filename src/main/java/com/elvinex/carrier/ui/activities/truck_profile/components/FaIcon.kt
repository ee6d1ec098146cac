/*
 * Draws one icon glyph as centred text: it reads the glyph from a string resource and sets it in
 * the typeface that FontManager returns for the chosen font type.
 */
package com.elvinex.carrier.ui.activities.truck_profile.components

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.FontManager

@Composable
fun FaIcon(
    @StringRes iconResourceId: Int,
    enumFontType: EnumFontType = EnumFontType.Regular,
    color: Color = Color.Unspecified
) {
    val context = LocalContext.current
    val typeface = FontManager.getTypeface(context, enumFontType)
    // `remember` has no keys, so the family is built on first composition only, and `!!` throws if
    // FontManager returns no typeface.
    val fontFamily = remember { FontFamily(typeface!!) }

    // MdcTheme takes its Material theme from the context's View-based theme, so Text uses those
    // defaults wherever no explicit value is passed.
    MdcTheme {
        Text(
            stringResource(iconResourceId),
            color = color,
            textAlign = TextAlign.Center,
            style = TextStyle(fontFamily = fontFamily)
        )
    }
}

@Preview
@Composable
fun PreviewFaIcon() {
    // This uses the default Regular font type and an unspecified colour.
    FaIcon(R.string.fa_vehicle_type)
}
