package cn.dratevan.network

/** The print backend (one repository under several names). */
typealias FileRepository = cn.dratevan.data.FileRepository
