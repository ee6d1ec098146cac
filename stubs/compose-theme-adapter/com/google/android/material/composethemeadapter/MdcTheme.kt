/*
 * Stand-in for MDC compose-theme-adapter (not served by any registry): MdcTheme hands its work to
 * accompanist-themeadapter-material's MdcTheme, which reads the same view-system theme.
 */
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** Material (Compose) theme built from the context's Material Components theme. */
@Composable
fun MdcTheme(
    context: Context = LocalContext.current,
    readColors: Boolean = true,
    readTypography: Boolean = true,
    readShapes: Boolean = true,
    setTextColors: Boolean = false,
    setDefaultFontFamily: Boolean = false,
    content: @Composable () -> Unit
) {
    com.google.accompanist.themeadapter.material.MdcTheme(
        context = context,
        readColors = readColors,
        readTypography = readTypography,
        readShapes = readShapes,
        setTextColors = setTextColors,
        setDefaultFontFamily = setDefaultFontFamily,
        content = content
    )
}
