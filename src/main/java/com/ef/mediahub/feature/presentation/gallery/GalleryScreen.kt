/*
 * Renders a full-size list with one tappable text row for every GroupType value. The tapped value
 * goes back to the caller through onItemClick, and the screen keeps no state of its own.
 */
package com.ef.mediahub.feature.presentation.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ef.mediahub.feature.data.model.GroupType

@Composable
fun GalleryScreen(
    modifier: Modifier = Modifier,
    onItemClick: (GroupType) -> Unit
) {
    // The caller's modifier applies only to this Column, and each row builds a fresh Modifier.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One clickable row per group type, separated by dividers
        GroupType.values().forEach {
            // Because clickable comes before padding, the 16dp by 12dp padding falls inside the
            // tap area, so the whole padded row responds.
            Text(
                text = it.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(it) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                fontSize = 24.sp
            )
            // Each divider is inset 8dp per side and also follows the last row.
            Divider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.Gray
            )
        }
    }
}
