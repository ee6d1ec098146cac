package com.evdezo.transactions_api_module.model

import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumDocType
import kotlinx.parcelize.Parcelize

/**
 * A document of a load: where it is and what kind it is (handed to the gallery in an intent).
 */
@Parcelize
class DocumentModel(
    var link: String = "",
    var enumDocType: EnumDocType = EnumDocType.None
) : Parcelable
