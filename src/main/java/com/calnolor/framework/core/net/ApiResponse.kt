package com.calnolor.framework.core.net

import com.calnolor.framework.core.model.BaseResult

/** The {"code", "msg", "data"} reply envelope under the name the requests use. */
open class ApiResponse<T> : BaseResult<T>()
