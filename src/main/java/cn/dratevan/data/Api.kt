package cn.dratevan.data

/** The backend under its other names, as Java calls them. */
object Api {
    object FileRepository {
        @JvmStatic
        fun getBaseUrl() = cn.dratevan.data.FileRepository.baseUrl
    }
}
