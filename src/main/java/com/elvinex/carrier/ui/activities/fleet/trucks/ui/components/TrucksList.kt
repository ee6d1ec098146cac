/*
 * Compose lists of trucks: one plain list and two paging lists that show a small spinner below the
 * rows and call loadMore each time the last row comes into view. The paging lists take their
 * LazyListState from rememberForeverLazyListState. It restores the scroll position from saved
 * instance state, or else from a file-level map that is written when a list leaves composition.
 * OnBottomReached watches that same state for the bottom edge. The radio variant also keeps the
 * selected key in local state and hands it to every row.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elvinex.carrier.R
import com.evdezo.base_module.model.BaseModel
import com.evdezo.trucks.presentation.model.TruckUiModel
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun TrucksList(
    trucks: List<TruckUiModel>,
    onTruckClicked: (TruckUiModel) -> Unit
) {
    LazyColumn {
        items(trucks) { truck ->
            TruckCard(truck = truck, onTruckClicked)
        }
    }
}

@Composable
fun InfiniteTrucksList(
    trucks: List<TruckUiModel>,
    onClick: (TruckUiModel) -> Unit,
    loadMore: () -> Unit,
    showLoadingMore: Boolean = false
) {
    // The fixed key means every InfiniteTrucksList shares one saved scroll position, separate from
    // the radio list's.
    val listState = rememberForeverLazyListState("trucks list")
    Column {
        // weight(1f) gives the list only the height left over, so the spinner below it stays on
        // screen.
        LazyColumn(modifier = Modifier.weight(1f), state = listState) {
            items(trucks) { truck ->
                TruckCard(truck = truck, onClick)
            }
        }
        if (showLoadingMore) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colorResource(id = R.color.colorAccent),
                    strokeWidth = 2.dp
                )
            }
        }
    }
    listState.OnBottomReached {
        loadMore()
    }
}

@Composable
fun LazyListState.OnBottomReached(
    loadMore: () -> Unit
) {
    // right when this call is attached to a composable, remembers if the list has reached the end, and
    // triggers recompositions only when the value changes (derivedStateOf)
    val shouldLoadMore = remember {
        derivedStateOf {
            // With no visible items, for example an empty list, this counts as the bottom, so
            // loadMore fires at once.
            val lastVisibleItem = this.layoutInfo.visibleItemsInfo.lastOrNull()
                ?: return@derivedStateOf true
            // when the the index of the last item is the last index in the items in the list,
            // it means we've reached the bottom, and we return true, we simply return false otherwise.
            lastVisibleItem.index == this.layoutInfo.totalItemsCount - 1
        }
    }
    // The key is the remembered state object, which stays the same across recompositions, so one
    // collector runs for as long as the list is composed.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .collect {
                if (it) {
                    loadMore()
                }
            }
    }
}

@Composable
fun InfiniteTrucksListWithRadioButtons(
    trucks: List<TruckUiModel>,
    onClick: (TruckUiModel) -> Unit,
    loadMore: () -> Unit,
    showLoadingMore: Boolean = false,
    selectedOptionKey: String
) {
    val listState = rememberForeverLazyListState("radio trucks list")
    // This is seeded once from selectedOptionKey. After that it changes only through
    // onOptionSelected, because remember has no key.
    val (selectedOption, onOptionSelected) = remember {
        mutableStateOf(selectedOptionKey)
    }
    Column {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .selectableGroup(),
            state = listState
        ) {
            items(trucks) { truck ->
                TruckRadioButton(
                    truck = truck,
                    onTruckClicked = onClick,
                    selectedRadioButtonKey = selectedOption,
                    onOptionSelected = onOptionSelected,
                )
                // Each row gets its own divider, indented 16dp from the start.
                Divider(color = Color.LightGray, thickness = 1.dp, startIndent = 16.dp)
            }
        }
        if (showLoadingMore) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colorResource(id = R.color.colorAccent),
                    strokeWidth = 2.dp
                )
            }
        }
    }
    listState.OnBottomReached {
        loadMore()
    }
}

/**
 * A plain in-memory map that outlives any composition but not the process. It is keyed by list
 * name and holds the last position each list had when it left composition.
 */
private val SaveMap = mutableMapOf<String, KeyParams>()

@Composable
fun rememberForeverLazyListState(
    key: String,
    params: String? = "",
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {
    // Instance state saved by LazyListState.Saver takes priority. This block runs only when
    // nothing was saved, and it then falls back to SaveMap.
    val scrollState = rememberSaveable(saver = LazyListState.Saver) {
        val keyParams = SaveMap[key]
            .takeIf { it?.params == params }
        val index = keyParams?.index ?: initialFirstVisibleItemIndex
        val offset = keyParams?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        LazyListState(index, offset)
    }
    DisposableEffect(Unit) {
        // The position is written here, when the list leaves composition, so the next list under
        // the same key can start from it.
        onDispose {
            val index = scrollState.firstVisibleItemIndex
            val scrollOffset = scrollState.firstVisibleItemScrollOffset
            SaveMap[key] = KeyParams(params, index, scrollOffset)
        }
    }
    return scrollState
}

@Preview
@Composable
fun PreviewTrucksList() {
    val list = listOf(
        TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", emptyList()),
        TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", emptyList()),
        TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", emptyList())
    )
    // Preview with three identical sample trucks and a click handler that does nothing.
    TrucksList(trucks = list) {
    }
}

@Preview
@Composable
fun PreviewTrucksListWithRadioButtons() {
    val trucks = listOf(
        TruckUiModel("key1", "123 / ABC", BaseModel("key", "Open Jumbo"), "17-08-2022", emptyList()),
        TruckUiModel("key2", "456 / ABC", BaseModel("key", "Pickup"), "17-08-2022", emptyList()),
        TruckUiModel("key3", "789 / ABC", BaseModel("key", "Closed"), "17-08-2022", emptyList())
    )
    // Preview with the first of three trucks preselected by its key and paging turned off.
    InfiniteTrucksListWithRadioButtons(
        trucks = trucks,
        onClick = {},
        loadMore = {},
        showLoadingMore = false,
        selectedOptionKey = "key1"
    )
}
