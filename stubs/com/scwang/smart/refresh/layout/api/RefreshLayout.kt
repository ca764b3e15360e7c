// Stands in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smart.refresh.layout.api)
package com.scwang.smart.refresh.layout.api

interface RefreshLayout
