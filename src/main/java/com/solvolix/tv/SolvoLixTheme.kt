package com.solvolix.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import designtokens.TvDesignComposables

/** The app's theme (TvDesignComposables.RenderScreen) around [content]. */
@Composable
fun SolvoLixTheme(content: @Composable () -> Unit) {
    TvDesignComposables.RenderScreen(rememberComposableLambda(-1536925027, true, content), currentComposer, 0)
}
