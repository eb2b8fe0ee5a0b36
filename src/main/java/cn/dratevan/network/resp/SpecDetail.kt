package cn.dratevan.network.resp

typealias SpecDetail = cn.dratevan.entity.SpecDetail
