package cn.dratevan.data

/** The backend's base URL, as Java reads it (UrlConfig.Companion.getBaseUrl()). */
class UrlConfig {
    companion object {
        val baseUrl get() = FileRepository.baseUrl
    }
}
