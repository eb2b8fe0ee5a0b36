package cn.dratevan.api

/** The backend's account calls, as Java calls them (FileRepository.INSTANCE). */
object FileRepository {
    fun sendSmsCode(mobile: String, type: String) = cn.dratevan.data.FileRepository.sendSmsCode(mobile, type)

    fun resetPassword(mobile: String, smsCode: String, password: String, passwordAgain: String, token: String) =
        cn.dratevan.data.FileRepository.resetPassword(mobile, smsCode, password, passwordAgain, token)
}
