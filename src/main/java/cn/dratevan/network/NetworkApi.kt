package cn.dratevan.network

/** The print backend (one repository under several names). */
typealias NetworkApi = cn.dratevan.data.FileRepository
