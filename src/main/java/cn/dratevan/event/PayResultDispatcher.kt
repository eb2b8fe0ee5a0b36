package cn.dratevan.event

/** The app's event bus (one object under two names). */
typealias PayResultDispatcher = cn.dratevan.util.PayResultDispatcher
