/*
 * Only the Text handles clicks. Because clickable precedes padding in the chain, the touch area
 * includes the 16/12 dp padding, while the divider stays outside it. The caller's modifier applies
 * to the whole column, which always fills the width.
 */
package com.ef.mediahub.feature.presentation.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ef.mediahub.feature.data.model.GroupInfo

/**
 * One clickable row of GroupsScreen showing the group's name, followed by a divider like the rows
 * of GalleryScreen.
 */
@Composable
fun GroupItem(group: GroupInfo, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = group.groupName,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            fontSize = 24.sp
        )
        // Inset by 8 dp, less than the text's 16 dp padding, so the line reaches past where the
        // text starts.
        Divider(
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color.Gray
        )
    }
}
