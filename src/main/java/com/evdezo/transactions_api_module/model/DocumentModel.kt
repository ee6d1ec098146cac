package com.evdezo.transactions_api_module.model

import com.evdezo.base_module.utilities.enums.EnumDocType

/**
 * A document of a load: where it is and what kind it is.
 */
class DocumentModel(
    var link: String = "",
    var enumDocType: EnumDocType = EnumDocType.None
)
