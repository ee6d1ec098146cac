package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.components.TrucksList
import com.evdezo.base_module.model.BaseModel
import com.evdezo.trucks.presentation.model.TruckUiModel

@Composable
@Preview
fun DefaultPreview() {
  // Three identical sample trucks fill the preview list, with empty lists and a no-op lambda, so
  // previewing triggers no behavior.
  TrucksList(listOf(TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf()),
      TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf()), TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf())), {})
}
