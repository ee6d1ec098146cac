package com.evdezo.transactions_api_module.model

import com.evdezo.base_module.model.BaseModel

/**
 * A deposit paid on a load: its type, amount and status key.
 */
class DepositModel(
    var depositTypeBaseModel: BaseModel = BaseModel(),
    var value: String = "",
    var status: String = ""
)
