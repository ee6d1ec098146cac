package com.evdezo.addcarrier.uploaddocuments

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper

/** APIHelper's GET, by the names the documents' view models call it with. */
internal fun APIHelper.getData(
    requestBody: Map<String, Any?>,
    headerMap: Map<String, Any?>,
    url: String,
    callingID: Int,
    callback: ViewAPIHelper
) = getData(HashMap(requestBody), HashMap(headerMap), url, callingID, callback)
