/*
 * Renders the image compressor dialog from a State holding an ImageCompressorUiState. The outer
 * instance draws a sized, rounded surface, then builds and invokes a second instance with classId
 * 1 to fill it. That inner pass draws a title row with a close button, then picks a loading view,
 * an error view with a retry action, or the success content from the current state. Every action
 * handed to the child views is built from the same view model and wrapped in remember, so it keeps
 * its identity across recompositions.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.MoreUILambda

// classId 0 draws the dialog surface, any other value draws the compressor screen inside it.
class ImageCompressorContentLambda(
    private val model: ImageCompressorViewModel,
    private val onQualityChange: (Int) -> Unit,
    private val onClose: () -> Unit,
    private val uiState: State<ImageCompressorUiState>,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Takes 95% of the available width and 90% of the height, so some of the backdrop
                // stays visible around the dialog.
                Surface(
                    modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.9f),
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 6.dp
                ) {
                    // A new classId 1 instance is built on each recomposition of the surface and
                    // called at once, sharing the same model, callbacks and state.
                    ImageCompressorContentLambda(model, onQualityChange, onClose, uiState, 1)()
                }
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Image Compressor",
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold
                        )
                        // onClose is used directly here and is also passed as the last argument to
                        // the success content below.
                        IconButton(onClick = onClose) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Reading uiState.value subscribes this composable to the State, so when a new
                    // value is set the body recomposes and takes the matching branch.
                    when (uiState.value) {
                        is ImageCompressorUiState.Loading -> {
                            LoadingView()
                        }
                        is ImageCompressorUiState.Error -> {
                            // The retry action uses classId 0, which calls loadImage on the model;
                            // keying remember on model keeps the same action object until the
                            // model instance changes.
                            ErrorView(
                                (uiState.value as ImageCompressorUiState.Error).message,
                                remember(model) { ImageCompressorActions(model, 0) }
                            )
                        }
                        is ImageCompressorUiState.Success -> {
                            // Each action is remembered with model as its key: MoreUILambda(17,
                            // model) fills the first callback slot, classId 1 toggles the original
                            // preview, and classId 2 resets quality to 100.
                            ImageCompressorContent(
                                uiState.value as ImageCompressorUiState.Success,
                                remember(model) { MoreUILambda(17, model) },
                                remember(model) { ImageCompressorActions(model, 1) },
                                remember(model) { ImageCompressorActions(model, 2) },
                                remember(model, onQualityChange, onClose) {
                                    ImageCompressorSearchLambda(
                                        model,
                                        onQualityChange,
                                        onClose
                                    )
                                },
                                onClose
                            )
                        }
                    }
                }
            }
        }
    }
}
