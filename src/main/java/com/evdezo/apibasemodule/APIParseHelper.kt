package com.evdezo.apibasemodule

import com.evdezo.base_module.utilities.helper.BaseModelParseHelper

/**
 * Base of the modules' response parsers: JSON text into Gson trees and {key, name} models.
 */
open class APIParseHelper : BaseModelParseHelper()
